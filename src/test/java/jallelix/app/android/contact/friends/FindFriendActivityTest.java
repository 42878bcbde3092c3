/*
 * Checks the find-friend screen reached from the fourth tab's friend button. Twenty-one extra
 * users are added so that the recommended list needs two pages. The test then follows one user
 * from its row and scrolls to the end so the second page loads.
 */
package jallelix.app.android.contact.friends;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.contact.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FindFriendActivityTest extends ServerTest {

    @Test
    public void recommendedUsersArePagedAndFollowed() throws Exception {
        logIn("13700000030");
        // Adds 21 users, from 13700000101 named 推荐1 to 13700000121 named 推荐21, which is one more
        // than a first page of 20 holds.
        for (int i = 1; i <= 21; i++) server.addUser(String.format("137000001%02d", i), "推荐" + i);

        Screens.tab(3).findViewById(R.id.friend_btn).performClick();
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class, Screens.started(FindFriendActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) find.findViewById(R.id.recycler_view);
        // the phone-book row, then the first page of 20 users
        Screens.count(list, 21);
        // The 21 counted rows are the phone-book row and 20 added users, and none of them reads
        // 用户0030.
        assertNull(Screens.withText(list, "用户0030"));

        // Keeps the button view itself so its label can be checked after the click.
        TextView follow = (TextView) Screens.row(list, "推荐1").findViewById(R.id.follow_btn);
        follow.performClick();
        Screens.row(list, "已关注");
        assertEquals("已关注", follow.getText().toString());

        // Position 20 is the last of the 21 loaded rows, and reaching it should bring the next
        // page. That page holds only 推荐21, so the count becomes 22.
        list.scrollToPosition(20);
        Screens.count(list, 22);
        list.scrollToPosition(21);
        Screens.row(list, "推荐21");
    }
}
