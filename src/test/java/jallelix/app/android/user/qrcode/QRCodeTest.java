/*
 * Checks the user QR code end to end. MineQRCodeActivity must draw a code whose decoded text is
 * QRScanActivity.USER_PREFIX plus the user id. QRScanActivity, given a scan result, must open
 * UserDetailActivity for such text and only show a toast for other text. Decoding runs ZXing's
 * QRCodeReader on the drawn pixels, so the image itself is checked, not just the string used to
 * build it.
 */
package jallelix.app.android.user.qrcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.contact.friends.FindFriendActivity;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.MainActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QRCodeTest extends ServerTest {

    /** The text of the QR code that the screen shows, read as a scanner would. */
    private static String shownCode(MineQRCodeActivity activity) throws Exception {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the pixels row by row with a stride equal to the width, giving the width x height
        // array that RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns luminance into black and white. decode throws NotFoundException
        // when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    private static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }


    @Test
    public void meTabShowsMyQRCode() throws Exception {
        UserInfo me = logIn("13500000001");
        MainActivity main = launchMain();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // Runs pending main-looper work so the me tab fragment is attached before shown(main) is
        // asked for its view.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivityTest.shown(main).getView().findViewById(R.id.qrcode_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        MineQRCodeActivity qr = Robolectric.buildActivity(MineQRCodeActivity.class, started).setup().get();
        assertEquals(me.getNickName(), ((TextView) qr.findViewById(R.id.user_name)).getText().toString());
        // Compares decoded text with prefix plus id, so any change in that format on either side
        // fails here.
        assertEquals(QRScanActivity.USER_PREFIX + me.getId(), shownCode(qr));
    }

    @Test
    public void scanningAUsersCodeOpensTheProfileAndOtherTextDoesNot() throws Exception {
        UserInfo me = logIn("13500000002");
        // Reads the code from a MineQRCodeActivity built without an intent; it shows the code for
        // the logged-in user.
        String code = shownCode(Robolectric.buildActivity(MineQRCodeActivity.class).setup().get());

        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        // Only checks that FindFriendActivity's scan button targets QRScanActivity. The scanner
        // actually used is the one started from MainActivity's btn_scan.
        find.findViewById(R.id.scan_btn).performClick();
        assertEquals(QRScanActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = launchMain();
        MainActivityTest.shown(main).getView().findViewById(R.id.btn_scan).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();

        // Grants the camera permission before setup, so the scan screen is created with it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class, started).setup().get();
        // Text without the user prefix is only echoed in a toast and starts nothing.
        scan.handleResult(new Result("你好", null, null, BarcodeFormat.QR_CODE));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());

        scan.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(me.getId(), detail.getLongExtra("user_id", 0));
        // After opening the profile, the scanner finishes itself.
        assertTrue(scan.isFinishing());
    }
}
