/*
 * Checks the profile screen of another user. The test follows and unfollows, checks the counts
 * line, and checks that the message button opens a chat. It also checks that the works tab asks
 * for a page again after it fails, and stops after the last page. A profile is reopened to read
 * counts back from the server rather than from the screen that changed them. The static open and
 * awaitRows helpers are public, so other tests can use them.
 */
package jallelix.app.android.user;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.contact.IMActivity;
import jallelix.app.android.video.player.VideosPlayActivity;

import static jallelix.app.android.user.UserFragmentTest.tabList;
import static jallelix.app.android.user.UserFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserDetailActivityTest extends ServerTest {

    /** Opens the profile of userId, as toDetail does, once its header has loaded. */
    public static UserDetailActivity open(long userId, final String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("user_id", userId);
        final UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header has loaded once user_name, found anywhere in the window, shows the
                // expected name.
                return name.equals(text(detail.getWindow().getDecorView(), R.id.user_name));
            }
        });
        return detail;
    }

    public static void awaitRows(final RecyclerView list, final int rows) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for layout as well as the count, so the rows can be read through
                // getChildAt.
                return list.getAdapter().getItemCount() == rows && !list.isLayoutRequested();
            }
        });
    }

    @Test
    public void followFromTheProfileCountsAndOpensTheChat() throws Exception {
        long author = server.addUser("13700000011", "拍客");
        server.addVideo(author, "日落", new byte[]{1});
        logIn("13700000012");

        final UserDetailActivity detail = open(author, "拍客");
        assertEquals("0关注   0粉丝   0获赞", text(detail.findViewById(android.R.id.content), R.id.follow_fans_like_txt));
        ViewPager pager = detail.findViewById(R.id.uc_viewpager);
        // Both tabs show one row for the author's single video.
        awaitRows(tabList(pager, 0), 1);
        awaitRows(tabList(pager, 1), 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.follow_btn).getVisibility());

        detail.findViewById(R.id.follow_btn).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A follow swaps follow_btn for follow_layout.
                return detail.findViewById(R.id.follow_layout).getVisibility() == View.VISIBLE;
            }
        });
        // A fresh profile reads the fan count from the server, which now shows 1粉丝.
        UserDetailActivity again = open(author, "拍客");
        assertEquals("0关注   1粉丝   0获赞", text(again.findViewById(android.R.id.content), R.id.follow_fans_like_txt));
        assertEquals(View.VISIBLE, again.findViewById(R.id.follow_layout).getVisibility());

        again.findViewById(R.id.message_btn).performClick();
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets the author id as a string: author + "" turns, for example, 5 into "5".
        assertEquals(author + "", chat.getStringExtra("toUserId"));

        // Unfollows on the first profile, which still shows follow_layout, and waits for
        // follow_btn to come back.
        detail.findViewById(R.id.unfollow_btn).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.follow_btn).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("0关注   0粉丝   0获赞", text(open(author, "拍客").findViewById(android.R.id.content), R.id.follow_fans_like_txt));
    }

    @Test
    public void worksTabStopsAskingAfterTheLastPage() throws Exception {
        long author = server.addUser("13700000021", "高产");
        // Twenty-one videos make a full page of 20 and a last page of one.
        for (int i = 0; i < 21; i++) {
            server.addVideo(author, "第" + i + "条", new byte[]{1});
        }
        logIn("13700000022");
        UserDetailActivity detail = open(author, "高产");
        final RecyclerView works = tabList((ViewPager) detail.findViewById(R.id.uc_viewpager), 0);
        awaitRows(works, 20);

        // a page that fails is asked again on the next scroll
        server.failNext("userWorks");
        works.scrollToPosition(19);
        // The failed page shows the server's error as a toast.
        awaitToast("Server Error");
        // Scrolling away and idling the main looper lets the next scroll to 19 count as a new
        // reach of the end, which asks for the page again.
        works.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        works.scrollToPosition(19);
        awaitRows(works, 21);
        // Scrolling to the last row after the short final page must not ask for a further page,
        // which the number extra checks.
        works.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        works.getChildAt(0).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideosPlayActivity.class.getName(), play.getComponent().getClassName());
        // the pages asked so far: the first and the last
        assertEquals(2, play.getIntExtra("number", 0));
    }
}
