/*
 * Tests for VideosPlayActivity, the screen that plays a list of videos in a vertical list, opened
 * either by tapping a work in an author's profile grid or directly with no list. They cover
 * starting at the tapped item with the screen kept on, playback going on when the page settles,
 * paging that stops asking after the last page but asks again on a refresh, and a first load by
 * pulling. playWork reuses UserDetailActivityTest and UserFragmentTest helpers to reach the grid.
 */
package jallelix.app.android.video.player;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.tencent.rtmp.TXLiveConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.user.UserDetailActivityTest;
import jallelix.app.android.user.UserFragmentTest;

import static jallelix.app.android.video.FeedTest.keepScreenOn;
import static jallelix.app.android.video.FeedTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideosPlayActivityTest extends ServerTest {

    /** Opens the author's profile and taps the item at position of its works grid (rows long), as a viewer does. */
    private static ActivityController<VideosPlayActivity> playWork(long author, String name, int rows, int position) throws Exception {
        UserDetailActivity detail = UserDetailActivityTest.open(author, name);
        RecyclerView grid = UserFragmentTest.tabList((ViewPager) detail.findViewById(R.id.uc_viewpager), 0);
        // Waits until the grid has rows items so getChildAt(position) below exists.
        UserDetailActivityTest.awaitRows(grid, rows);
        grid.getChildAt(position).performClick();
        // The tap only records a start request on the profile activity, so the player is built
        // from that intent.
        return Robolectric.buildActivity(VideosPlayActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    @Test
    public void playsTheGivenListFromTheChosenItemWithTheScreenKeptOn() throws Exception {
        long author = server.addUser("13500000001", "作者");
        int[] ids = new int[3];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = server.addVideo(author, "作品" + i, new byte[1]);
        }
        // the grid shows the newest first: its second item is the second newest
        ActivityController<VideosPlayActivity> play = playWork(author, "作者", 3, 1);
        final RecyclerView list = (RecyclerView) play.get().findViewById(R.id.recycler_view);

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A child whose cover has gone is the first item that has started playing.
                return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.video_cover).getVisibility() == View.GONE;
            }
        });
        VideoHolder shown = (VideoHolder) list.getChildViewHolder(list.getChildAt(0));
        // The grid lists newest first, so position 1 is ids[1], the second newest of three.
        assertEquals(ids[1], shown.getVideo().getVid());
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepScreenOn(play.get()));

        // the player reports its loading done, then the page settles on the same video: it goes on playing
        shown.playerView.onPlayEvent(null, TXLiveConstants.PLAY_EVT_VOD_LOADING_END, new Bundle());
        list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, shown.itemView.findViewById(R.id.video_cover).getVisibility());

        // Destroying the activity must clear the keep-screen-on flag.
        play.pause().stop().destroy();
        assertEquals(0, keepScreenOn(play.get()));
    }

    @Test
    public void stopsAskingForPagesAfterTheLastOne() throws Exception {
        long author = server.addUser("13500000002", "高产");
        // 21 works make a first page of 20 that fills the grid, then a last page of 1.
        for (int i = 0; i < 21; i++) {
            server.addVideo(author, "第" + i + "条", new byte[1]);
        }
        VideosPlayActivity play = playWork(author, "高产", 20, 0).get();
        final RecyclerView list = (RecyclerView) play.findViewById(R.id.recycler_view);
        View swipe = play.findViewById(R.id.swipe_fresh);
        @SuppressWarnings("unchecked") final BaseAdapter<IVideo> adapter = (BaseAdapter<IVideo>) list.getAdapter();

        // a load more that fails is asked again: the second page is the last
        server.failNext("userWorks");
        // Scrolling to item 19, the last loaded, puts the list where a pull up asks for the next
        // page.
        scrollTo(list, 19);
        pull(swipe, -200);
        awaitToast("Server Error");
        // The retry must ask for the same page again, since the failed one added nothing; reaching
        // 21 items proves it.
        pull(swipe, -200);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItemCount() == 21;
            }
        });

        // load more again asks nothing; a refresh after it is asked once
        final int asked = server.profiles.worksAsked();
        scrollTo(list, 20);
        // After the last page a load more asks nothing.
        pull(swipe, -200);
        scrollTo(list, 0);
        // The refresh asks once and resets the list to the first page of 20.
        pull(swipe, 200);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItemCount() == 20;
            }
        });
        assertEquals(asked + 1, server.profiles.worksAsked());
    }

    @Test
    public void opensWithNoListAndLoadsTheWorksOnAPull() throws Exception {
        long author = server.addUser("13500000003", "新人");
        int id = server.addVideo(author, "第一条", new byte[1]);
        // Starts the player from the application with a null video list for the author.
        VideosPlayActivity.toPlayVideos(RuntimeEnvironment.getApplication(), 1, null, 0, author, 0);
        VideosPlayActivity play = Robolectric.buildActivity(VideosPlayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        @SuppressWarnings("unchecked") final BaseAdapter<IVideo> adapter = (BaseAdapter<IVideo>)
                ((RecyclerView) play.findViewById(R.id.recycler_view)).getAdapter();

        // no video shown yet: no comment sheet
        play.findViewById(R.id.comment_btn).performClick();
        // With no video shown, the comment button adds no fragment.
        assertEquals(0, play.getSupportFragmentManager().getFragments().size());

        pull(play.findViewById(R.id.swipe_fresh), 200);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItemCount() == 1;
            }
        });
        assertEquals(id, adapter.getItem(0).getVid());
    }

    private static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition jumps without animating, and the idle lays out the new position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
