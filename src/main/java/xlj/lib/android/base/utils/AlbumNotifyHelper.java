/*
 * Makes saved media visible in the gallery. scanFile broadcasts a media-scan request for one file.
 * insertVideoToMediaStore writes an MP4's row directly into MediaStore before Android 10, and from
 * Android 10 on hands the file to MediaScannerConnection instead.
 */
package xlj.lib.android.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * <p>Description:</p>    通知相册有新文件
 */
public class AlbumNotifyHelper {

    /**
     * 让媒体库扫描单个文件
     */
    public static void scanFile(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    /**
     * 把视频写入 MediaStore，相册即可看到
     */
    public static void insertVideoToMediaStore(Context context, String filePath, long createTime, long duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 起不允许写 _data 列，交给媒体扫描
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"video/mp4"}, null);
            return;
        }
        File file = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // File.length() returns 0 when the file does not exist, so a missing file is recorded with
        // size 0.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // DATE_MODIFIED is in seconds, so the millisecond createTime is divided by 1000 (1500000
        // gives 1500); DATE_TAKEN and DURATION stay in milliseconds.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, createTime);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
