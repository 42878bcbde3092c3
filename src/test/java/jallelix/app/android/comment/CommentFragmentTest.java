/*
 * Drives the comment sheet of VideosPlayActivity against the replacement server: posting and
 * replying, expanding hidden replies, liking, the sheet coming back after the screen is recreated,
 * refusing a reply to one's own comment, and a post with no login. play starts the screen from an
 * intent list of Videos. openSheet taps the comment button, and shownSheet takes the newest
 * fragment as the sheet and waits for its first answer. row scrolls before reading a holder. send
 * types into the input dialog and waits for the row count to grow. logIn between sends switches
 * which user the next call speaks for.
 */
package jallelix.app.android.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.video.player.VideosPlayActivity;

import static jallelix.app.android.video.FeedTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentFragmentTest extends ServerTest {

    /** The play screen of the videos, as GridVideoFragment and SearchVideoFragment start it. */
    private static ActivityController<VideosPlayActivity> play(int... videoIds) {
        ArrayList<IVideo> videos = new ArrayList<IVideo>();
        for (int videoId : videoIds) {
            // Only the id is set on each Video passed in the intent.
            Video video = new Video();
            video.setVid(videoId);
            videos.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosPlayActivity.class);
        intent.putExtra("videoList", videos);
        ActivityController<VideosPlayActivity> play = Robolectric.buildActivity(VideosPlayActivity.class, intent).setup();
        // Idling runs what setup posted to the main looper before the screen is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return play;
    }

    /** Opens the comment sheet from comment_btn and waits for its first page. */
    private static Dialog openSheet(VideosPlayActivity activity) throws Exception {
        activity.findViewById(R.id.comment_btn).performClick();
        return shownSheet(activity);
    }

    /** The sheet the screen shows, once its first page is in. */
    private static Dialog shownSheet(VideosPlayActivity activity) throws Exception {
        // Idling lets the tap's work run, so the sheet's fragment is in the manager before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The newest fragment is taken as the sheet; the cast fails if it is of another kind.
        final Dialog sheet = ((CommentFragment) fragments.get(fragments.size() - 1)).getDialog();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait, since a video without comments never gets rows and
                // shows the empty text instead.
                return list(sheet).getAdapter().getItemCount() > 0 || sheet.findViewById(R.id.empty_toast).getVisibility() == View.VISIBLE;
            }
        });
        return sheet;
    }

    private static TextView header(Dialog sheet) {
        return (TextView) sheet.findViewById(R.id.comment_count);
    }

    private static RecyclerView list(Dialog sheet) {
        return (RecyclerView) sheet.findViewById(R.id.recycler_view);
    }

    private static View row(Dialog sheet, int position) {
        // RecyclerView only holds view holders for rows laid out on screen. Scrolling and then
        // idling lays the row out, so the lookup does not come back null.
        list(sheet).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list(sheet).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Dialog sheet, int position, int id) {
        return ((TextView) row(sheet, position).findViewById(id)).getText().toString();
    }

    /** Taps the view, types the text into the CommentDialog it opens and sends it; waits for a new row. */
    private static void send(final Dialog sheet, View tap, String content) throws Exception {
        // The count is taken before sending, so the wait below can see the new row.
        final int rows = list(sheet).getAdapter().getItemCount();
        typeAndSend(tap, content);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(sheet).getAdapter().getItemCount() > rows;
            }
        });
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    private static void typeAndSend(View tap, String content) {
        tap.performClick();
        // The tap has just opened the input dialog, so it is the latest one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText(content);
        input.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void postReplyExpandAndLike() throws Exception {
        long owner = server.addUser("13911000001", "作者");
        int videoId = server.addVideo(owner, "风景", new byte[]{1});
        // The viewer, not the owner, posts first.
        logIn("13911000002");
        VideosPlayActivity activity = play(videoId).get();
        Dialog sheet = openSheet(activity);
        assertEquals("0条评论", header(sheet).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.empty_toast).getVisibility());

        send(sheet, sheet.findViewById(R.id.click_comment), "好看");
        assertEquals("1条评论", header(sheet).getText().toString());
        assertTrue(text(sheet, 0, R.id.comment).startsWith("好看"));
        // The count on the play screen underneath rises with the post too.
        assertEquals("1", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());

        // The users alternate, so each reply goes to someone else's comment. A reply to one's own
        // comment is refused, as replyingToOwnCommentSendsNothing shows.
        logIn("13911000001");
        send(sheet, row(sheet, 0), "谢谢");
        assertTrue(text(sheet, 1, R.id.comment).startsWith("谢谢"));
        logIn("13911000002");
        send(sheet, row(sheet, 1), "不客气");
        logIn("13911000001");
        send(sheet, row(sheet, 2), "再见");
        assertTrue(text(sheet, 3, R.id.comment).startsWith("再见"));
        // While the sheet stays open, its header has counted each comment sent: one post and three
        // replies make 4.
        assertEquals("4条评论", header(sheet).getText().toString());

        logIn("13911000002");
        sheet = openSheet(activity);
        // Once reopened, the header shows 1, the list shows two replies, and row 3 says one more
        // reply is hidden.
        assertEquals("1条评论", header(sheet).getText().toString());
        assertTrue(text(sheet, 1, R.id.comment).startsWith("谢谢"));
        assertTrue(text(sheet, 2, R.id.comment).startsWith("不客气"));
        assertEquals("还有1条更多回复", text(sheet, 3, R.id.reply_more));
        // Tapping that row loads the hidden reply. The list grows to 5 items, and row 4 has no
        // more-replies text.
        row(sheet, 3).performClick();
        final RecyclerView list = list(sheet);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 5;
            }
        });
        assertTrue(text(sheet, 3, R.id.comment).startsWith("再见"));
        assertEquals("", text(sheet, 4, R.id.reply_more));

        // Liking answers asynchronously, so each tap waits for the selected state to flip before
        // reading the count: 0, then 1, then 0.
        final TextView good = (TextView) row(sheet, 1).findViewById(R.id.good_count);
        assertEquals("0", good.getText().toString());
        good.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return good.isSelected();
            }
        });
        assertEquals("1", good.getText().toString());
        good.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !good.isSelected();
            }
        });
        assertEquals("0", good.getText().toString());
    }

    @Test
    public void theSheetOutlivesTheScreenRecreatedAndIsOfTheVideoShown() throws Exception {
        long owner = server.addUser("13911000006", "作者");
        int first = server.addVideo(owner, "第一条", new byte[]{1});
        int second = server.addVideo(owner, "第二条", new byte[]{2});
        logIn("13911000007");
        ActivityController<VideosPlayActivity> play = play(first, second);
        RecyclerView videos = (RecyclerView) play.get().findViewById(R.id.recycler_view);
        // Swiping to the second video and back leaves the first one shown, so the sheet must
        // follow the shown video, not the last one scrolled to.
        swipe(videos, 1);
        swipe(videos, 0);
        Dialog sheet = openSheet(play.get());
        send(sheet, sheet.findViewById(R.id.click_comment), "第一条真好");
        // The server's counts confirm the comment landed on the first video only.
        assertEquals(1, server.feed.video(first, "13911000007").getIntValue("commentsCounts"));
        assertEquals(0, server.feed.video(second, "13911000007").getIntValue("commentsCounts"));

        // rotated with the sheet open: the sheet comes back with the same video's comments
        play.recreate();
        // After recreate the sheet comes back by itself, so it is looked up rather than opened.
        sheet = shownSheet(play.get());
        assertEquals("1条评论", header(sheet).getText().toString());
        assertTrue(text(sheet, 0, R.id.comment).startsWith("第一条真好"));
    }

    @Test
    public void replyingToOwnCommentSendsNothing() throws Exception {
        long owner = server.addUser("13911000003", "作者");
        int videoId = server.addVideo(owner, "风景", new byte[]{1});
        logIn("13911000004");
        VideosPlayActivity activity = play(videoId).get();
        Dialog sheet = openSheet(activity);
        send(sheet, sheet.findViewById(R.id.click_comment), "自己说");

        // typeAndSend is used instead of send because no new row is expected.
        typeAndSend(row(sheet, 0), "自己回");
        assertEquals(" 无法评论自己的评论", ShadowToast.getTextOfLatestToast());
        assertEquals("1条评论", header(sheet).getText().toString());
        // Reopened from the server, the sheet has one comment, and the row after it shows no
        // more-replies text, so no reply was stored.
        sheet = openSheet(activity);
        assertEquals(2, list(sheet).getAdapter().getItemCount());
        assertEquals("", text(sheet, 1, R.id.reply_more));
    }

    @Test
    public void failedPostShowsTheServersMessage() throws Exception {
        long owner = server.addUser("13911000005", "作者");
        int videoId = server.addVideo(owner, "风景", new byte[]{1});
        // With the token cleared, no user is logged in for the post.
        UserToken.getDefault().clearToken();
        VideosPlayActivity activity = play(videoId).get();
        final Dialog sheet = openSheet(activity);
        typeAndSend(sheet.findViewById(R.id.click_comment), "路过");
        awaitToast("请先登录");
        // The failed post leaves the sheet empty, with its empty text still shown.
        assertEquals(0, list(sheet).getAdapter().getItemCount());
        assertEquals("0条评论", header(sheet).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.empty_toast).getVisibility());
    }
}
