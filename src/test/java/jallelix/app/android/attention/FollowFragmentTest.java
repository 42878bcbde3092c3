/*
 * Checks the follow tab of MainActivity against the replacement server. Following an author from
 * their profile fills the tab with their videos, a pull up at the end loads the rest, and
 * unfollowing then refreshing empties it again. Profiles open through UserDetailActivityTest.open.
 * Pulls go through FeedTest.pull, where a positive distance refreshes and a negative one loads
 * more. UserDetailActivityTest.awaitRows waits until the feed shows a given number of rows.
 */
package jallelix.app.android.attention;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.user.UserDetailActivityTest;
import jallelix.app.android.video.FeedTest;

import static org.junit.Assert.assertEquals;

public class FollowFragmentTest extends ServerTest {

    /** Opens the profile of userId and presses button once the header has loaded. */
    private static void pressOnProfile(long userId, final int button) throws Exception {
        final UserDetailActivity detail = UserDetailActivityTest.open(userId, "拍客");
        detail.findViewById(button).performClick();
        // The wait ends once the pressed button is hidden, and only then does the test go on.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !detail.findViewById(button).isShown();
            }
        });
    }

    @Test
    public void followingPutsTheirPostsInMyFeedAndUnfollowingTakesThemOut() throws Exception {
        long author = server.addUser("13700000031", "拍客");
        for (int i = 0; i < 20; i++) {
            server.addVideo(author, "旧作" + i, new byte[]{1});
        }
        logIn("13700000032");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        final View refresh = main.findViewById(R.id.fl_tabs).findViewById(R.id.swipe_fresh);
        final RecyclerView feed = refresh.findViewById(R.id.recycler_view);
        // Before any follow, the tab holds no rows.
        UserDetailActivityTest.awaitRows(feed, 0);
        // the tab ends where the tab bar begins
        int[] tab = new int[2];
        int[] bar = new int[2];
        refresh.getLocationInWindow(tab);
        main.findViewById(R.id.tab_layout).getLocationInWindow(bar);
        // The window y of the bar's top must equal the tab's top plus its height, so the bar
        // neither covers the list nor leaves a gap below it.
        assertEquals(bar[1], tab[1] + refresh.getHeight());

        pressOnProfile(author, R.id.follow_btn);
        // This video is added after the follow, so it is the newest of 21. The refresh shows 20 of
        // them with this one first.
        server.addVideo(author, "新作", new byte[]{2});
        FeedTest.pull(refresh, 300);
        UserDetailActivityTest.awaitRows(feed, 20);
        View first = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新作", ((TextView) first.findViewById(R.id.descrip)).getText().toString());
        assertEquals("拍客", ((TextView) first.findViewById(R.id.user_name)).getText().toString());

        // The load-more pull only acts at the end of the list, so the wait holds until the feed
        // can scroll no further down.
        feed.scrollToPosition(19);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !feed.canScrollVertically(1);
            }
        });
        FeedTest.pull(refresh, -300);
        // There are now 21 rows: the 20 already shown plus the one oldest video left over.
        UserDetailActivityTest.awaitRows(feed, 21);

        pressOnProfile(author, R.id.unfollow_btn);
        // Refresh needs the list at its top. Once it runs, no followed author is left, so the rows
        // drop to 0.
        feed.scrollToPosition(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !feed.canScrollVertically(-1);
            }
        });
        FeedTest.pull(refresh, 300);
        UserDetailActivityTest.awaitRows(feed, 0);
    }
}
