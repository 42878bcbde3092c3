/*
 * Robolectric tests against the ServerTest test server that press the like, share, forward, save
 * and follow controls of the top visible feed item and check both the item's views and the counts
 * the server stored. Each test seeds an author and videos through server, then openFeed logs in a
 * viewer, builds MainActivity and waits until the list shows an item. The helpers shown, share and
 * badge all read the first laid-out child of list, so they need openFeed to have run first.
 * Results that arrive asynchronously are waited for with await or awaitToast rather than asserted
 * at once.
 */
package jallelix.app.android.video;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.video.player.VideoHolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedActionsTest extends ServerTest {

    /**
     * Set by openFeed and read by every helper; it holds the feed of the activity built in the
     * current test only.
     */
    private RecyclerView list;

    /** Logs in as phone and opens the feed; this test's newest videos come first. */
    private void openFeed(String phone) throws Exception {
        logIn(phone);
        // The activity is built after logIn so the feed it requests on setup is fetched as that
        // viewer.
        list = (RecyclerView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_view);
        // Until a child exists, getChildAt(0) in shown returns null, so every later lookup would
        // fail.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
    }

    /**
     * Child 0 is the topmost laid-out item, not adapter position 0; after scrollToPosition(2) in
     * the follow test it is the third video.
     */
    private View shown(int id) {
        return list.getChildAt(0).findViewById(id);
    }


    /** Opens the shown video's share sheet and picks an entry. */
    private void share(String entry) {
        shown(R.id.share).performClick();
        // The click shows the share dialog through the main looper, so the looper is drained
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches any view whose text contains entry, ignoring case, so a
        // partial label such as "分享到" finds the full entry.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, entry, View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked; if no entry contains the text, get(0) throws and the test
        // fails here.
        found.get(0).performClick();
    }

    @Test
    public void likeThenUnlike() throws Exception {
        final String phone = "13600000001";
        final int id = server.addVideo(server.addUser("13600000002", "作者"), "点赞", new byte[1]);
        openFeed(phone);
        final ImageView like = (ImageView) shown(R.id.like_iv);

        // The click toggles selection asynchronously, so the test waits for the selected state
        // before reading the count.
        like.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return like.isSelected();
            }
        });
        assertEquals("1", ((TextView) shown(R.id.like_count)).getText().toString());
        // The server's likeCounts must agree with the label, showing that the like reached the
        // server and not just the view.
        assertEquals(1, server.feed.video(id, phone).getIntValue("likeCounts"));

        like.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !like.isSelected();
            }
        });
        assertEquals("0", ((TextView) shown(R.id.like_count)).getText().toString());
        assertEquals(0, server.feed.video(id, phone).getIntValue("likeCounts"));
    }

    @Test
    public void shareToWechatFailsWithoutWechat() throws Exception {
        server.addVideo(server.addUser("13600000003", "作者"), "分享", new byte[1]);
        openFeed("13600000004");
        // The expected failure toast comes from the entry whose label contains "分享到" under the
        // Robolectric environment.
        share("分享到");
        awaitToast("分享失败");
    }

    @Test
    public void forwardCountsOnTheServerAndTheItem() throws Exception {
        final String phone = "13600000005";
        int id = server.addVideo(server.addUser("13600000006", "作者"), "转发", new byte[1]);
        openFeed(phone);
        share("转发");
        // Picking forward opens a comment dialog, which becomes the latest dialog only once the
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("好看");
        comment.findViewById(R.id.btn_send).performClick();
        awaitToast("转发成功");
        // The forward count is shown as the share control's own text, so it goes from empty or "0"
        // to "1".
        assertEquals("1", ((TextView) shown(R.id.share)).getText().toString());
        assertEquals(1, server.feed.video(id, phone).getIntValue("forwardCounts"));
    }

    @Test
    public void saveDownloadsTheFile() throws Exception {
        byte[] bytes = "视频文件".getBytes("UTF-8");
        int id = server.addVideo(server.addUser("13600000007", "作者"), "保存", bytes);
        openFeed("13600000008");
        share("保存");
        // A dialog is still showing right after save is picked, and it must be hidden once the
        // download toast appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The expected target is the external storage root plus redgrass/txvodcache/<id>.mp4; for
        // id 7 that ends in redgrass/txvodcache/7.mp4.
        File file = new File(Environment.getExternalStorageDirectory(), "redgrass/txvodcache/" + id + ".mp4");
        awaitToast("下载成功到：" + file.getAbsolutePath());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // The saved file must also have been handed to the media scanner, recorded by the shadow
        // connection.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void saveFailsWhenTheFolderCannotBeMade() throws Exception {
        server.addVideo(server.addUser("13600000009", "作者"), "保存", new byte[1]);
        File folder = new File(Environment.getExternalStorageDirectory(), "redgrass/txvodcache");
        // The parent is made first so createNewFile can put a plain file where the cache folder
        // would go, which stops that folder from being created.
        folder.getParentFile().mkdirs();
        // The assert confirms the blocking file was newly made, so the failure toast cannot come
        // from anything left behind by an earlier run.
        assertTrue(folder.createNewFile());
        openFeed("13600000010");
        share("保存");
        awaitToast("下载失败");
    }

    @Test
    public void followChangesEveryItemOfTheAuthor() throws Exception {
        final String phone = "13600000011";
        long author = server.addUser("13600000012", "作者");
        // Videos are added older, other author's, newer, so the feed shows 新作 at position 0, 别人的
        // at 1 and 旧作 at 2.
        final int older = server.addVideo(author, "旧作", new byte[1]);
        server.addVideo(server.addUser("13600000013", "别人"), "别人的", new byte[1]);
        server.addVideo(author, "新作", new byte[1]);
        openFeed(phone);
        @SuppressWarnings("unchecked") final BaseAdapter<IVideo> adapter = (BaseAdapter<IVideo>) list.getAdapter();
        // Before following, the badge shows the add icon.
        assertEquals(R.drawable.icon_add, badge());

        // follow from the newest item: the author's older item shows the new badge too
        shown(R.id.user_flag).performClick();
        // Waiting on item 2, the author's older work, proves the follow changed every item of that
        // author and not just the tapped one.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItem(2).getAuthor().meFollowTa();
            }
        });
        assertEquals(R.drawable.icon_follow, badge());
        // The other author's item at position 1 must stay unfollowed.
        assertFalse(adapter.getItem(1).getAuthor().meFollowTa());
        // The server side of the follow is read from the older video's videoUser object under the
        // key meFollowmTa.
        assertTrue(server.feed.video(older, phone).getJSONObject("videoUser").getBooleanValue("meFollowmTa"));
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Checking the vid confirms that child 0 is now the older work, so the next badge and
        // click apply to it.
        assertEquals(older, ((VideoHolder) list.getChildViewHolder(list.getChildAt(0))).getVideo().getVid());
        assertEquals(R.drawable.icon_follow, badge());

        // unfollow from there
        shown(R.id.user_flag).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This time the wait is on item 0, the newest one first tapped, showing that an
                // unfollow from another item spreads back.
                return !adapter.getItem(0).getAuthor().meFollowTa();
            }
        });
        assertEquals(R.drawable.icon_add, badge());
        assertFalse(server.feed.video(older, phone).getJSONObject("videoUser").getBooleanValue("meFollowmTa"));
    }

    private int badge() {
        // Reads the resource id the shown badge drawable was created from, so it can be compared
        // with R.drawable values.
        return shadowOf(((ImageView) shown(R.id.user_flag)).getDrawable()).getCreatedFromResId();
    }
}
