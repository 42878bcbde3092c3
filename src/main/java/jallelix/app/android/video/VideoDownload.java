/*
 * Saves one video's file into a fixed folder on external storage and registers it with the device
 * media store. start() reuses a file already in that folder. Otherwise it downloads the file on a
 * background thread while a determinate progress HUD is shown. Each listener callback posts its
 * work to the main thread before touching the HUD.
 */
package jallelix.app.android.video;

import android.content.Context;
import android.os.Environment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.liteav.demo.common.utils.HttpFileListener;
import com.tencent.liteav.demo.common.utils.HttpFileUtil;

import jallelix.app.android.modle.bean.IVideo;

import java.io.File;
import java.util.Date;

import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.AlbumNotifyHelper;
import xlj.lib.android.base.utils.TaskPool;

public class VideoDownload {


    private IVideo video;
    private Context context;
    private KProgressHUD progressHUD;

    public VideoDownload(Context context, IVideo video) {
        this.context = context;
        this.video = video;

    }

    public void start() {
        String url = video.getVideoUrl();
        // The file name is the part of the URL after the last slash, so ".../abc.mp4" gives
        // "abc.mp4". A URL with no slash gives lastIndexOf -1 and keeps the whole string.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/redgrass/txvodcache", fileName);
        // An already saved file is only rescanned into the album; no HUD or toast is shown.
        if (targetFile.exists()) {
            AlbumNotifyHelper.scanFile(context, targetFile.getAbsolutePath());
            return;
        }
        progressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE);
        // Progress values from the listener are passed on unchanged against this maximum of 100.
        progressHUD.setMaxProgress(100);
        progressHUD.show();
        HttpFileUtil httpFiles = new HttpFileUtil(context, url,  Environment.getExternalStorageDirectory().getAbsolutePath()+"/redgrass/txvodcache", fileName, new HttpFileListener() {
            @Override
            public void onProgressUpdate(final int progress) {
                // The download runs through postBg, so each callback hands its UI work to the main
                // thread.
                TaskPool.myPool().postTaskOnMain(new Runnable() {
                    @Override
                    public void run() {
                        progressHUD.setProgress(progress);
                    }
                });
            }

            @Override
            public void onSaveSuccess(final File saveFile) {
                TaskPool.myPool().postTaskOnMain(new Runnable() {
                    @Override
                    public void run() {
                        progressHUD.dismiss();
                        // The current time is used as the timestamp, and the duration is converted
                        // from seconds to milliseconds, so 15 s becomes 15000.
                        AlbumNotifyHelper.insertVideoToMediaStore(context, saveFile.getAbsolutePath(), (new Date()).getTime(), video.getVideoSeconds() * 1000L);
                        ToastManager.getInstance().showToast("下载成功到：" + saveFile.getAbsolutePath(), 5000);
                    }
                });
            }

            @Override
            public void onSaveFailed(final File saveFile, Exception e) {
                TaskPool.myPool().postTaskOnMain(new Runnable() {
                    @Override
                    public void run() {
                        progressHUD.dismiss();
                        ToastManager.getInstance().showToast("下载失败");
                    }
                });
            }

            @Override
            public void onProcessEnd() {

            }
        }, true);
        // Queues the download on the background pool; start() returns at once.
        TaskPool.myPool().postBg(httpFiles);
    }
}
