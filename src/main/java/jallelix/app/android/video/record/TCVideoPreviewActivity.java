/*
 * Previews a picked video and publishes it in asynchronous steps. Publish asks
 * RecordVideoPresenter for an upload signature. freshSign then uploads the video and cover with
 * it, and the upload callback passes the returned URLs to publishVideo. releaseVideo reports the
 * final result. initData fills the fields these steps read: path, cover, duration in milliseconds,
 * and width and height from the file.
 */
package jallelix.app.android.video.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.videoupload.TXUGCPublish;
import com.tencent.liteav.demo.videoupload.TXUGCPublishTypeDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jallelix.app.android.R;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;

/**
 * 视频预览与发布：显示封面、路径和时长，填写描述后发布：获取上传签名，上传视频和封面，再发布
 */
public class TCVideoPreviewActivity extends BaseActivity implements IRecordView {

    private ImageView coverIV;
    private TextView infoTV;
    private EditText descriptionET;

    private RecordVideoPresenter recordVideoPresenter;

    // 以下供发布（上传后 publishVideo）使用
    private String videoPath;
    private String coverPath;
    private long duration;
    private int videoWidth;
    private int videoHeight;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coverIV = findViewById(R.id.iv_cover);
        infoTV = findViewById(R.id.tv_video_info);
        descriptionET = findViewById(R.id.et_description);
        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts over with a new signature request, so any failed step can be
                // retried from here.
                recordVideoPresenter.getSign();
            }
        });
        // The listener reads this field only when clicked, so assigning it after the listener is
        // set works.
        recordVideoPresenter = new RecordVideoPresenter(this);
    }

    @Override
    protected void initData(Intent intent) {
        videoPath = intent.getStringExtra("path");
        coverPath = intent.getStringExtra("coverpath");
        // Milliseconds, as the divisions by 1000 below show; a missing extra gives 0.
        duration = intent.getLongExtra("duration", 0);
        // Runs before the cover check, so a frame saved here becomes both the displayed and the
        // uploaded cover.
        readVideo();

        if (coverPath != null) {
            Glide.with(this).load(new File(coverPath)).centerCrop().into(coverIV);
        }
        // Integer division truncates. For example, 15500 ms shows as 15秒.
        infoTV.setText(videoPath + "\n时长：" + duration / 1000 + "秒");
    }

    @Override
    public void freshSign(boolean success, String sign) {
        if (success) {
            ToastManager.getInstance().showToast("正在上传");
            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
            param.signature = sign;
            param.videoPath = videoPath;
            param.coverPath = coverPath;
            // A new uploader is made per signature. Its listener carries the video URL and cover
            // URL into publishVideo.
            TXUGCPublish publish = new TXUGCPublish(this);
            publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                @Override
                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                    if (result.retCode == 0) {
                        // Duration is sent as float seconds, so 15500 ms becomes 15.5. The
                        // description is sent untrimmed.
                        recordVideoPresenter.publishVideo(descriptionET.getText().toString(), result.videoURL,
                                duration / 1000f, videoWidth, videoHeight, result.coverURL);
                    } else {
                        ToastManager.getInstance().showToast("上传失败：" + result.descMsg);
                    }
                }
            });
            publish.publishVideo(param);
        } else {
            ToastManager.getInstance().showToast("获取上传签名失败");
        }
    }

    @Override
    public void releaseVideo(boolean success, String msg) {
        if (success) {
            ToastManager.getInstance().showToast("发布成功");
            finish();
        } else {
            ToastManager.getInstance().showToast("发布失败：" + msg);
        }
    }

    /**
     * 读视频的宽高；没有封面时取第一帧存为封面
     */
    private void readVideo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // Missing width or height metadata becomes 0 through toInt.
        videoWidth = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // A frame is extracted only when the caller supplied no cover. getFrameAtTime can return
        // null, and then no file is written.
        Bitmap frame = coverPath == null ? retriever.getFrameAtTime(0) : null;
        try {
            // Released before writing, since the extracted Bitmap no longer needs the retriever.
            retriever.release();
            if (frame != null) {
                // Saves the frame as a JPEG at quality 90 in the cache directory and points
                // coverPath at it. If this throws, coverPath stays null.
                File cover = File.createTempFile("cover", ".jpg", getCacheDir());
                FileOutputStream out = new FileOutputStream(cover);
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                coverPath = cover.getPath();
            }
        } catch (IOException e) {
            // 没有封面时只上传视频
        }
    }

    /**
     * Metadata values arrive as decimal strings; null maps to 0.
     */
    private static int toInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
