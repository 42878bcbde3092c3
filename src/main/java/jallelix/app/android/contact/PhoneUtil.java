/*
 * Queries the device contacts provider through the given context's content resolver for every
 * phone row. It returns the numbers as strings in cursor order, with duplicates kept.
 */
package jallelix.app.android.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {

    /**
     * Column keys for the query projection; both are requested but only NUM is read back.
     */
    public final static String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    public final static String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;

    private Context context;
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    public List<String> getPhone() {
        List<String> phones = new ArrayList<>();
        // No selection or sort order is given, so every phone row is returned in the provider's
        // default order; reading contacts needs the READ_CONTACTS permission.
        Cursor phoneCursor = context.getContentResolver().query(phoneUri, new String[]{NUM, NAME}, null, null, null);
        while (phoneCursor.moveToNext()) {
            phones.add(phoneCursor.getString(phoneCursor.getColumnIndex(NUM)));
        }
        // The cursor is closed after the loop so the provider resources are released.
        phoneCursor.close();
        return phones;
    }
}
