/*
 * Checks the messages tab against the replacement server. A conversation row opens the chat page,
 * a like shows in the author's likes list, and the fans list pages in older fans and refreshes to
 * the newest. openList presses a header button of the tab, asserts the list type that the started
 * ListActivity was given, and only then builds the screen.
 */
package jallelix.app.android.contact;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.impl.UserLikeModleImpl;
import jallelix.app.android.video.FeedTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MessageFragmentTest extends ServerTest {

    /** Opens the notification list behind the messages tab's header button. */
    private static ListActivity openList(int button, int listType) {
        Screens.tab(2).findViewById(button).performClick();
        Intent intent = Screens.started(ListActivity.class);
        // A missing extra reads as 0 and fails the check.
        assertEquals(listType, intent.getIntExtra("list_type", 0));
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }


    @Test
    public void conversationRowOpensTheChatPage() throws Exception {
        UserInfo me = logIn("13700000001");
        long friend = server.addUser("13700000002", "小王");
        // Seeds a message between the friend and me for the inbox to show.
        server.messages.chat(friend, me.getId(), "晚上见");

        RecyclerView inbox = (RecyclerView) Screens.tab(2).findViewById(R.id.recycler_view);
        // Waiting for the message text first means the inbox has loaded before the name row is
        // tapped.
        Screens.row(inbox, "晚上见");
        Screens.row(inbox, "小王").performClick();
        IMActivity im = Robolectric.buildActivity(IMActivity.class, Screens.started(IMActivity.class)).setup().get();
        assertEquals("小王", ((TextView) im.findViewById(R.id.title)).getText().toString());
        assertEquals("https://www.im-service.example/shortvideo/im/index?user_id=" + me.getId() + "&to_user_id=" + friend,
                shadowOf((WebView) im.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void likeShowsInTheAuthorsLikesList() throws Exception {
        long author = server.addUser("13700000003", "小李");
        int video = server.addVideo(author, "海边", new byte[]{1});
        UserInfo fan = logIn("13700000004");
        Screens.Done liked = new Screens.Done();
        // The like goes through the app's own model call, and liked.await() holds until its
        // callback fires.
        new UserLikeModleImpl().add(UserToken.getDefault().getToken(), video, liked);
        liked.await();

        // The author logs in to read their own likes.
        logIn("13700000003");
        ListActivity likes = openList(R.id.btn_good, ListActivity.LIST_TYPE_GOODER);
        assertEquals("赞", ((TextView) likes.findViewById(R.id.title)).getText().toString());
        View row = Screens.row((RecyclerView) likes.findViewById(R.id.recycler_view), fan.getNickName());
        assertNotNull(Screens.withText(row, "赞了你的作品"));
    }

    @Test
    public void fansListLoadsMoreAndRefreshes() throws Exception {
        UserInfo star = logIn("13700000010");
        // This makes 21 fans, with mobiles ending 11 to 31, each following through the app's own
        // call.
        for (int i = 11; i <= 31; i++) {
            logIn("137000000" + i);
            Screens.follow(star.getId());
        }
        logIn("13700000010");
        ListActivity fans = openList(R.id.btn_fan, ListActivity.LIST_TYPE_FANS);
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.recycler_view);
        View layout = fans.findViewById(R.id.swipe_fresh);
        // The first page holds 20 of the 21 fans, with the newest first.
        Screens.count(list, 20);
        assertNotNull(Screens.withText(Screens.row(list, "用户0031"), "关注了我"));

        // Row 19 is 用户0012. Pulling up from the end loads the 21st fan, 用户0011.
        list.scrollToPosition(19);
        Screens.row(list, "用户0012");
        FeedTest.pull(layout, -200);
        Screens.count(list, 21);
        list.scrollToPosition(20);
        Screens.row(list, "用户0011");

        // A 22nd fan follows while the list is still open.
        logIn("13700000032");
        Screens.follow(star.getId());
        logIn("13700000010");
        list.scrollToPosition(0);
        Screens.row(list, "用户0031");
        FeedTest.pull(layout, 200);
        Screens.row(list, "用户0032");
        // The refresh replaces the list with the first page, so it is back to 20 rows, now
        // including 用户0032.
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
