/*
 * One scenario walks MainActivity's feed with six videos from one author through the first batch,
 * playback and its play count, a pull to refresh, a load more at the end, swiping and switching
 * tabs. The server hands out unseen videos newest first in batches; a refresh after five gives the
 * single video left, and a load more once all are handed out starts again and appends. The static
 * helpers swipe, keepScreenOn and pull are shared with other tests that import them.
 */
package jallelix.app.android.video;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.modle.bean.IVideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends ServerTest {

    @Test
    public void feedPlaysCountsRefreshesAndLoadsMore() throws Exception {
        final String phone = "13700000001";
        long author = server.addUser("13700000002", "作者");
        // ids grow in insertion order, so ids[5] is the newest and ids[0] the oldest.
        final int[] ids = new int[6];
        for (int i = 0; i < ids.length; i++) {
            // Each video's content is one distinct byte, i, so the six files differ.
            ids[i] = server.addVideo(author, "视频" + i, new byte[]{(byte) i});
        }
        logIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked") final BaseAdapter<IVideo> adapter = (BaseAdapter<IVideo>) list.getAdapter();

        // the newest five come first, the first one plays and counts a play
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A play count of 1 on the newest video is the sign that the first item started
                // playing and reported it.
                return server.feed.video(ids[5], phone).getIntValue("playCount") == 1;
            }
        });
        assertEquals(5, adapter.getItemCount());
        assertEquals(ids[5], adapter.getItem(0).getVid());
        // A gone cover shows that the player view is showing rather than the still image.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.video_cover).getVisibility());
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepScreenOn(main));

        // pull to refresh: the next batch, the one video not handed out yet
        pull(main.findViewById(R.id.swipe_fresh), 200);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A refresh replaces the list, so a count of exactly 1 means only the unseen
                // ids[0] came back.
                return adapter.getItemCount() == 1;
            }
        });
        assertEquals(ids[0], adapter.getItem(0).getVid());

        // load more at the last item: all were handed out, so the feed starts again and is appended
        pull(main.findViewById(R.id.swipe_fresh), -200);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The restarted batch of five is appended to the one item, giving 6, with ids[5]
                // again at position 1.
                return adapter.getItemCount() == 6;
            }
        });
        assertEquals(ids[5], adapter.getItem(1).getVid());

        // swipe to the fifth and back to the second, then leave the tab and come back: the second still plays
        swipe(list, 4);
        swipe(list, 1);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_layout);
        // Leaving the feed tab must clear the keep-screen-on flag, and returning must set it
        // again.
        tabs.getChildAt(1).performClick();
        assertEquals(0, keepScreenOn(main));
        tabs.getChildAt(0).performClick();
        // The looper is drained so work posted on returning to the tab runs before the flag and
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepScreenOn(main));
        // findViewByPosition(1) is used because the second item need not be child 0 after
        // scrolling.
        View showing = list.getLayoutManager().findViewByPosition(1);
        assertEquals(View.GONE, showing.findViewById(R.id.video_cover).getVisibility());
        assertEquals(View.GONE, showing.findViewById(R.id.btn_play).getVisibility());
    }

    public static void swipe(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        // The looper is held in Robolectric, so two seconds are run on it to let the smooth scroll
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    public static int keepScreenOn(Activity activity) {
        // The mask keeps only FLAG_KEEP_SCREEN_ON, so the result is that flag when set and 0
        // otherwise.
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    /**
     * Sends a down at (100, 300) and an up 100 ms later at (100, 300 + dy): dy 200 ends at y 500,
     * a drag down for refresh, and dy -200 ends at y 100, a drag up for load more.
     */
    public static void pull(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }
}
