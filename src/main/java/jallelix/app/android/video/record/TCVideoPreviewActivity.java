package jallelix.app.android.video.record;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import jallelix.app.android.R;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;

/**
 * 视频预览与发布：显示封面、路径和时长，填写描述后发布（先获取上传签名）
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
    private String sign;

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
        coverIV = (ImageView) findViewById(R.id.iv_cover);
        infoTV = (TextView) findViewById(R.id.tv_video_info);
        descriptionET = (EditText) findViewById(R.id.et_description);
        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideoPresenter.getSign();
            }
        });
        recordVideoPresenter = new RecordVideoPresenter(this);
    }

    @Override
    protected void initData(Intent intent) {
        videoPath = intent.getStringExtra("path");
        coverPath = intent.getStringExtra("coverpath");
        duration = intent.getLongExtra("duration", 0);

        if (coverPath != null) {
            Glide.with(this).load(new File(coverPath)).centerCrop().into(coverIV);
        }
        infoTV.setText(videoPath + "\n时长：" + duration / 1000 + "秒");
    }

    @Override
    public void freshSign(boolean success, String sign) {
        if (success) {
            this.sign = sign;
            ToastManager.getInstance().showToast("已获取上传签名");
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
}
