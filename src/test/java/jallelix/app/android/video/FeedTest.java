package jallelix.app.android.video;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.modle.bean.IVideo;

import static org.junit.Assert.assertEquals;

public class FeedTest extends ServerTest {

    @Test
    public void feedPlaysCountsRefreshesAndLoadsMore() throws Exception {
        final String phone = "13700000001";
        long author = server.addUser("13700000002", "作者");
        final int[] ids = new int[6];
        for (int i = 0; i < ids.length; i++) {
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
                return server.feed.video(ids[5], phone).getIntValue("playCount") == 1;
            }
        });
        assertEquals(5, adapter.getItemCount());
        assertEquals(ids[5], adapter.getItem(0).getVid());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.video_cover).getVisibility());

        // pull to refresh: the next batch, the one video not handed out yet
        pull(main.findViewById(R.id.swipe_fresh), 200);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItemCount() == 1;
            }
        });
        assertEquals(ids[0], adapter.getItem(0).getVid());

        // load more at the last item: all were handed out, so the feed starts again and is appended
        pull(main.findViewById(R.id.swipe_fresh), -200);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItemCount() == 6;
            }
        });
        assertEquals(ids[5], adapter.getItem(1).getVid());
    }

    public static void pull(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }
}
