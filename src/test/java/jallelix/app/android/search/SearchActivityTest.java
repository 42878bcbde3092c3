/*
 * Checks the search screen opened from the main screen's search button. Searching fills a video
 * tab and a user tab, and the tests check the rows and the player and profile extras. They also
 * check that a user can be followed from the list, that paging stops on a failed page, and that an
 * unmatched word shows the empty state on both tabs. Results arrive asynchronously, so row checks
 * wait for the adapter count and for layout to finish.
 */
package jallelix.app.android.search;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.video.player.VideosPlayActivity;

import static jallelix.app.android.user.UserFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends ServerTest {

    /** The search screen as MainFragment's btn_search opens it, after searching for word. */
    private static SearchActivity search(String word) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_search).performClick();
        // Makes sure the button opened SearchActivity, then builds that screen from the same
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_bar)).setText(word);
        search.findViewById(R.id.search_btn).performClick();
        return search;
    }

    /** The root view of the tab at position (0 videos, 1 users). */
    private static View tab(SearchActivity search, int position) {
        ViewPager pager = search.findViewById(R.id.view_pager);
        // Reads the view of the fragment the pager's adapter gives for that position.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static RecyclerView awaitRows(View tab, final int rows) throws Exception {
        final RecyclerView list = tab.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for layout too, because getChildAt only sees rows after the RecyclerView
                // has laid them out.
                return list.getAdapter().getItemCount() == rows && !list.isLayoutRequested();
            }
        });
        return list;
    }


    @Test
    public void findsVideosAndUsersThatOpenAndFollow() throws Exception {
        long author = server.addUser("13600000001", "星空摄影");
        server.addVideo(author, "银河星空延时", new byte[]{1});
        server.addVideo(author, "日出", new byte[]{2});
        // Only two of the three titles contain 星空, so two video rows are expected.
        server.addVideo(author, "城市星空", new byte[]{3});
        logIn("13600000002");

        SearchActivity search = search("星空");
        RecyclerView videos = awaitRows(tab(search, 0), 2);
        // The expected order puts 城市星空, added last, ahead of 银河星空延时.
        assertEquals("城市星空", text(videos.getChildAt(0), R.id.video_desc));
        assertEquals("银河星空延时", text(videos.getChildAt(1), R.id.video_desc));
        assertEquals("星空摄影", text(videos.getChildAt(1), R.id.user_name));
        final RecyclerView users = awaitRows(tab(search, 1), 1);
        assertEquals("星空摄影", text(users.getChildAt(0), R.id.user_name));
        assertEquals("粉丝：0", text(users.getChildAt(0), R.id.product_fans));

        videos.getChildAt(1).performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(VideosPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets type 3, the tapped row's index 1, the search word and both matched
        // videos.
        assertEquals(3, play.getIntExtra("type", 0));
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals("星空", play.getStringExtra("content"));
        assertEquals(2, ((ArrayList<Video>) play.getSerializableExtra("videoList")).size());

        users.getChildAt(0).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author, profile.getLongExtra("user_id", -1));

        users.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已关注".equals(text(users.getChildAt(0), R.id.follow_btn));
            }
        });
        // Searching again reloads the user row, so the server's new fan count of 1 shows.
        search.findViewById(R.id.search_btn).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "粉丝：1".equals(text(users.getChildAt(0), R.id.product_fans));
            }
        });
    }

    @Test
    public void aFailedPageIsLeftForThePlayerToAsk() throws Exception {
        long author = server.addUser("13600000021", "山水");
        // Twenty-one matches make a first page of 20 and a second page of one.
        for (int i = 0; i < 21; i++) {
            server.addVideo(author, "山水第" + i + "集", new byte[]{1});
        }
        SearchActivity search = search("山水第");
        RecyclerView videos = awaitRows(tab(search, 0), 20);

        // The next searchResult call fails, so the page that the scroll to row 19 asks for fails.
        server.failNext("searchResult");
        videos.scrollToPosition(19);
        awaitCalls();
        videos.getChildAt(0).performClick();
        // the pages loaded: only the first (search pages count from 0)
        assertEquals(0, shadowOf(search).getNextStartedActivity().getIntExtra("number", -1));
    }

    @Test
    public void noMatchShowsTheEmptyState() throws Exception {
        server.addVideo(server.addUser("13600000011", "海边"), "海浪", new byte[]{1});

        SearchActivity search = search("沙漠");
        // Covers both tabs: 0 for videos and 1 for users.
        for (int position = 0; position < 2; position++) {
            final View tab = tab(search, position);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return tab.findViewById(R.id.empty_toast).getVisibility() == View.VISIBLE;
                }
            });
            assertEquals(0, ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
    }
}
