/*
 * Checks ContactActivity, started from the contact button of the messages tab. Friends and follows
 * are listed, typing in the search bar filters them, and a row's message button opens IMActivity
 * for that user. befriend leaves the logged-in user following both users, with only the friend
 * following back.
 */
package jallelix.app.android.contact;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.modle.bean.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ContactActivityTest extends ServerTest {

    @Test
    public void friendsAndFollowsAreListedFilteredAndMessaged() throws Exception {
        long friend = server.addUser("13700000021", "老张");
        long idol = server.addUser("13700000022", "明星");
        UserInfo me = Screens.befriend("13700000020", "13700000021", friend, idol);

        Screens.tab(2).findViewById(R.id.contact).performClick();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, Screens.started(ContactActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recycler_view);
        // Waiting for the last name first means the count below reads a loaded list.
        Screens.row(list, "明星");
        // 好友: 老张; 全部关注: 老张, 明星
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(list.getChildAt(1), Screens.row(list, "老张"));

        ((EditText) contacts.findViewById(R.id.search_bar)).setText("明");
        // With 明 typed, the list shrinks to 3 items and 老张 is gone.
        Screens.count(list, 3);
        assertNull(Screens.withText(list, "老张"));

        Screens.row(list, "明星").findViewById(R.id.message_btn).performClick();
        Intent chat = Screens.started(IMActivity.class);
        // Both ids travel as strings.
        assertEquals(String.valueOf(idol), chat.getStringExtra("toUserId"));
        assertEquals(String.valueOf(me.getId()), chat.getStringExtra("userId"));
    }
}
