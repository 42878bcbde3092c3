/*
 * Walks through EditUserInfoActivity as Settings opens it, editing each field and then the avatar.
 * Each field row starts UpdateUserInfoActivity for a result with an int type: open builds that
 * activity, and save waits for it to finish and hands RESULT_OK back to the edit screen. The
 * results are checked on the edit screen, then on MainActivity's me tab after the server's
 * userInfo answer, and finally on the stored avatar file served by the server.
 */
package jallelix.app.android.user.settings.info;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.user.settings.SettingsActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static jallelix.app.android.user.UserFragmentTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditUserInfoTest extends ServerTest {

    /**
     * Set by the test before open, save or shown run; those helpers use it without a null check.
     */
    private EditUserInfoActivity edit;

    /** Opens the field's row on the edit screen, the UpdateUserInfoActivity that it starts for a result. */
    private UpdateUserInfoActivity open(int row, int type) {
        edit.findViewById(row).performClick();
        // Takes the next pending started-for-result intent, so each open must follow exactly one
        // row click, or intents from earlier clicks would be read instead.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The type extra selects the field being edited. The calls below pair row ids with types 1
        // to 6.
        assertEquals(type, started.intent.getIntExtra("type", -1));
        return Robolectric.buildActivity(UpdateUserInfoActivity.class, started.intent).setup().get();
    }

    /** Saves the field, then hands the result back to the edit screen. */
    private void save(final UpdateUserInfoActivity update) throws Exception {
        update.findViewById(R.id.save).performClick();
        // Saving goes through the server, so the activity finishes later. The wait keeps the
        // result code from being read too early.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // Robolectric does not pass results between activities by itself. receiveResult delivers
        // the update's own intent and RESULT_OK, with no data, to the edit screen.
        shadowOf(edit).receiveResult(update.getIntent(), Activity.RESULT_OK, null);
    }


    private String shown(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /** A 400x400 PNG of noise, as the picker or the crop would give. */
    private static File image(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise on every run. Random noise barely compresses, which
        // keeps the PNG large for the size comparison at the end.
        Random random = new Random(1);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        // The quality value is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private void editText(int row, int type, String text) throws Exception {
        UpdateUserInfoActivity update = open(row, type);
        ((EditText) update.findViewById(R.id.et_content)).setText(text);
        save(update);
    }

    @Test
    public void editsEachFieldAndTheAvatar() throws Exception {
        logIn("13700000001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_edit_info).performClick();
        edit = Robolectric.buildActivity(EditUserInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        editText(R.id.layout_nick, 1, "小红");
        editText(R.id.layout_usercomment, 2, "每天都开心");
        editText(R.id.layout_school, 6, "南京大学");

        UpdateUserInfoActivity sex = open(R.id.layout_sex, 3);
        sex.findViewById(R.id.save).performClick();
        // Saving before a sex is chosen is refused with a toast, and the screen stays open.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertFalse(sex.isFinishing());
        ((RecyclerView) sex.findViewById(R.id.rv_sex)).getChildAt(1).performClick();
        save(sex);

        UpdateUserInfoActivity birthday = open(R.id.layout_birthday, 4);
        birthday.findViewById(R.id.tv_content).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (2000, 0, 1) is 1 January 2000, shown as
        // 2000-01-01.
        date.updateDate(2000, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's callback update the screen before save reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        save(birthday);

        UpdateUserInfoActivity address = open(R.id.layout_locality, 5);
        address.findViewById(R.id.tv_content).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(address);

        assertEquals("小红", shown(R.id.user_nick));
        assertEquals("每天都开心", shown(R.id.user_comment));
        assertEquals("南京大学", shown(R.id.user_school));
        assertEquals("女", shown(R.id.user_sex));
        assertEquals("2000-01-01", shown(R.id.user_birthday));
        assertEquals("江苏省南京市玄武区", shown(R.id.user_locality));

        // the avatar: the picker's image, cropped, compressed by Luban and uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Needs the storage permissions granted above. The logo row then starts an
        // ACTION_GET_CONTENT picker for a result.
        edit.findViewById(R.id.layout_logo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = image(new File(edit.getCacheDir(), "picked.png"));
        // Answers the picker with a file Uri to a generated image. The edit screen reacts by
        // starting a crop for a result.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Reads the crop's output path from EXTRA_OUTPUT and writes the cropped image there, since
        // no crop app runs.
        final File cropped = image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Returning RESULT_OK from the crop makes the edit screen compress and upload the file;
        // the toast awaited next marks the end.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        awaitToast("头像设置成功");

        // the me tab, shown afterwards, asks the server's userInfo
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        final View me = main.findViewById(R.id.fl_tabs);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "南京大学".equals(((TextView) me.findViewById(R.id.school_txt)).getText().toString());
            }
        });
        // The expected age uses the year only: current year minus 2000, with no month or day
        // adjustment.
        assertEquals(Arrays.asList("小红", "每天都开心", "江苏省南京市玄武区", (Calendar.getInstance().get(Calendar.YEAR) - 2000) + "岁"),
                Arrays.asList(text(me, R.id.user_name), text(me, R.id.one_des), text(me, R.id.city_txt), text(me, R.id.sex_age_txt)));
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(R.drawable.icon_sex_girl, shadowOf(((ImageView) me.findViewById(R.id.sex_iv)).getDrawable()).getCreatedFromResId());

        // the avatar the server keeps: Luban's JPEG, smaller than the cropped PNG
        String image = UserToken.getDefault().getUser().getImage();
        // Downloads the stored avatar from the URL in the saved user. execute is synchronous, so
        // no wait is needed here.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(image).build()).execute().body().bytes();
        assertTrue(served.length < cropped.length());
        // A JPEG file starts with the bytes 0xFF 0xD8, so this checks that the server holds a JPEG
        // and not the PNG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(served, 2));
    }
}
