/*
 * Checks that the contacts screen lists only phone-book entries whose numbers belong to registered
 * users. A stub contacts provider serves two entries, and only the first maps to an account the
 * server knows. The provider must be registered and READ_CONTACTS granted before the screens are
 * built, because the contacts screen queries the phone book when it is set up.
 */
package jallelix.app.android.contact.friends;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.contact.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalFindFriendActivityTest extends ServerTest {

    /** The device's phone book (the host's part): two contacts, one of them a registered user. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each entry is a name and a number, and the two numbers are written in different formats.
         * The first number, 13700000041, is the one the test registers on the server, and the
         * second matches no user.
         */
        private static final String[][] CONTACTS = {{"同学", "+86 137-0000-0041"}, {"陌生人", "137 0000 0049"}};
        /**
         * Keeps the most recent cursor handed out, so the test can check afterwards that the
         * screen closed it.
         */
        private static Cursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Builds one row per contact with exactly the requested columns. NUMBER and
            // DISPLAY_NAME come from CONTACTS, and any other column gets the row's position plus
            // one, so the two rows get 1 and 2.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < CONTACTS.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    row[c] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(column) ? CONTACTS[i][1]
                            : ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(column) ? CONTACTS[i][0] : i + 1;
                }
                cursor.addRow(row);
            }
            return last = cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void phoneBookNumbersOfRegisteredUsersAreMatched() throws Exception {
        logIn("13700000040");
        server.addUser("13700000041", "同学的账号");
        // Registering under ContactsContract.AUTHORITY makes the app's contacts queries reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        // Tapping the 查看通讯录好友 row should start LocalFindFriendActivity, and Screens.started
        // returns the intent it used.
        Screens.row((RecyclerView) find.findViewById(R.id.recycler_view), "查看通讯录好友").performClick();
        LocalFindFriendActivity local = Robolectric.buildActivity(LocalFindFriendActivity.class,
                Screens.started(LocalFindFriendActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) local.findViewById(R.id.recycler_view);
        Screens.row(list, "同学的账号");
        // There is a single row: 陌生人's number matches no account, so it is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        // The screen must close the cursor once it has read it.
        assertTrue(PhoneBook.last.isClosed());
    }
}
