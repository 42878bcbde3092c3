/*
 * Checks that the friends list opened from settings shows only mutual follows. It also checks that
 * a row's message button opens a chat with that user, passing the id as a string.
 */
package jallelix.app.android.contact.friends;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.contact.IMActivity;
import jallelix.app.android.contact.Screens;
import jallelix.app.android.user.settings.SettingsActivity;

import static org.junit.Assert.assertEquals;

public class MyFriendsActivityTest extends ServerTest {

    @Test
    public void settingsRowShowsMutualFollowsOnly() throws Exception {
        long friend = server.addUser("13700000051", "老友");
        long stranger = server.addUser("13700000052", "路人");
        // Sets up a friend and a stranger from the account 13700000050. The test then expects only
        // 老友 to show, which it treats as the mutual follow.
        Screens.befriend("13700000050", "13700000051", friend, stranger);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_my_friends).performClick();
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class, Screens.started(MyFriendsActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recycler_view);
        Screens.row(list, "老友").findViewById(R.id.message_btn).performClick();
        // 路人 is left out, so the list holds one row.
        assertEquals(1, list.getAdapter().getItemCount());
        Intent chat = Screens.started(IMActivity.class);
        // IMActivity receives the user id as a String extra, not a long.
        assertEquals(String.valueOf(friend), chat.getStringExtra("toUserId"));
    }
}
