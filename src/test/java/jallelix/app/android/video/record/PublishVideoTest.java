/*
 * End-to-end publish tests: @Before puts a 15 s video into the gallery and tells the shadow
 * decoder its size and a frame. The first test goes from the main publish button through
 * SelectVideoActivity and TCVideoPreviewActivity to a published video, then checks the feed, the
 * me tab's works and, over HTTP, the uploaded video and cover. The second test logs the same phone
 * in again on the server during the upload and expects the publish to fail with no works counted.
 * meTab polls until the me tab's works list has been created.
 */
package jallelix.app.android.video.record;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.video.FeedTest;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishVideoTest extends ServerTest {
    /**
     * Written as the file's content and compared byte for byte with what the published video URL
     * serves.
     */
    private static final byte[] VIDEO = "a short video".getBytes();
    private String path;

    /** The device's part: a 15 s 720x1280 video saved into the gallery (MediaStore), and what its decoder reads. */
    @Before
    public void videoOnThePhone() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        // The duration is 15000 ms, which the published work reports as 15 seconds.
        values.put(MediaStore.Video.Media.DURATION, 15000);
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the path the provider chose, so the file is written where the
        // gallery expects it.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        path = cursor.getString(0);
        cursor.close();
        // Parent folders are made first, or opening the output stream would fail.
        new File(path).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(path);
        out.write(VIDEO);
        out.close();
        // Shadow metadata is keyed by path, so width and height are found only for this exact
        // file.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // A frame at time 0 stands ready for the cover; 72x128 is 720x1280 divided by 10.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        // The permission is granted so the select screen can read the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /** Opens main's me tab and returns the list of its works tab. */
    private static RecyclerView meTab(final MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // A one-slot array lets the anonymous Callable hand the found list back, since it can only
        // capture final locals.
        final RecyclerView[] list = new RecyclerView[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) main.findViewById(R.id.uc_viewpager);
                // The pager or the works fragment's view may not exist yet, so each step is
                // null-checked and the poll repeats.
                View works = pager == null ? null : ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
                list[0] = works == null ? null : (RecyclerView) works.findViewById(R.id.recycler_view);
                return list[0] != null;
            }
        });
        return list[0];
    }

    @Test
    public void publishEntryPicksAPhoneVideoAndPublishesIt() throws Exception {
        logIn("13900001701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.publish_btn).performClick();
        // The publish button only records a start of SelectVideoActivity, which the test then
        // builds from that intent.
        Intent toSelect = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectVideoActivity.class.getName(), toSelect.getComponent().getClassName());

        SelectVideoActivity select = Robolectric.buildActivity(SelectVideoActivity.class, toSelect).setup().get();
        final RecyclerView grid = (RecyclerView) select.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // The gallery holds only the video from @Before, so the grid shows exactly one item.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        select.findViewById(R.id.select).performClick();
        Intent toPreview = shadowOf(select).getNextStartedActivity();
        // The preview screen must receive the MediaStore path of the chosen file.
        assertEquals(path, toPreview.getStringExtra("path"));

        TCVideoPreviewActivity preview = Robolectric.buildActivity(TCVideoPreviewActivity.class, toPreview).setup().get();
        ((EditText) preview.findViewById(R.id.et_description)).setText("海边的日落");
        preview.findViewById(R.id.btn_publish).performClick();
        awaitToast("发布成功");

        // the recommended feed holds it after a pull to refresh
        @SuppressWarnings("unchecked") final BaseAdapter<IVideo> feed =
                (BaseAdapter<IVideo>) ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter();
        // A pull to refresh fetches the feed, where the new video must be the only item.
        FeedTest.pull(main.findViewById(R.id.swipe_fresh), 200);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getItemCount() == 1;
            }
        });
        assertEquals("海边的日落", feed.getItem(0).getDescrip());

        // my works on the me tab show it, and play it from what was uploaded
        final RecyclerView works = meTab(main);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return works.getChildCount() == 1;
            }
        });
        works.getChildAt(0).performClick();
        // Tapping a work records a start of the player with the works list as the videoList extra.
        Intent play = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Video work = ((ArrayList<Video>) play.getSerializableExtra("videoList")).get(0);
        assertEquals(feed.getItem(0).getVid(), work.getVid());
        assertEquals(15, work.getVideoSeconds());
        assertEquals(720, work.getVideoWidth());
        assertEquals(1280, work.getVideoHeight());
        OkHttpClient client = new OkHttpClient();
        // Fetching the uploaded video path must return exactly VIDEO, and the cover must be
        // non-empty.
        assertArrayEquals(VIDEO, client.newCall(new Request.Builder().url(work.getVideoPath()).build())
                .execute().body().bytes());
        assertTrue(client.newCall(new Request.Builder().url(work.getCoverPath()).build())
                .execute().body().bytes().length > 0);
    }

    @Test
    public void publishFailsWhenTheAccountLoggedInElsewhere() throws Exception {
        logIn("13900001702");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCVideoPreviewActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("path", path);
        // The duration is passed as a long, matching the 15000 ms used in @Before.
        intent.putExtra("duration", 15000L);
        TCVideoPreviewActivity preview = Robolectric.buildActivity(TCVideoPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.btn_publish).performClick();
        // The upload must have started before the second login.
        awaitToast("正在上传");
        // Logging the same phone in on the server during the upload makes the app's publish fail
        // with the login message.
        server.logIn("13900001702");
        awaitToast("发布失败：请先登录");

        // the me tab, once it has the profile from the server, counts no works
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main);
        final TextView name = (TextView) main.findViewById(R.id.user_name);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty user name shows the profile has arrived, so the tab labels are
                // final.
                return name.length() > 0;
            }
        });
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.uc_tablayout);
        // The works tab label counts 0, so nothing was published.
        assertEquals("作品 0", ((TextView) tabs.getChildAt(0)).getText().toString());
    }
}
