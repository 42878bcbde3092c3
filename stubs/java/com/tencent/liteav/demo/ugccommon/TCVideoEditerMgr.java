/** Stand-in for the LiteAV UGC demo's TCVideoEditerMgr: lists the device's videos from MediaStore (not the real library). */
package com.tencent.liteav.demo.ugccommon;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class TCVideoEditerMgr {

    /** Newest first; the thumbnail path is left null (the list loads frames from the video itself). */
    public static ArrayList<TCVideoFileInfo> getAllVideo(Context context) {
        ArrayList<TCVideoFileInfo> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                TCVideoFileInfo info = new TCVideoFileInfo();
                info.setFilePath(cursor.getString(0));
                info.setDuration(cursor.getLong(1));
                info.setFileName(cursor.getString(2));
                videos.add(info);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }
}
