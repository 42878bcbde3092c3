/*
 * Screen that lists local videos in a four-column, single-choice grid and passes the chosen one on
 * to the preview screen. The storage read permission is requested at runtime. When it is granted,
 * SelectVideoPresenter scans for videos and returns them through onGetVideos, which fills the
 * adapter. The select button checks the choice, then starts TCVideoPreviewActivity with the file
 * path, thumbnail path and duration.
 */
package jallelix.app.android.video.record;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.liteav.demo.ugccommon.TCVideoEditUtil;
import com.tencent.liteav.demo.ugccommon.TCVideoEditerListAdapter;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import jallelix.app.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.StatusBarUtil;

public class SelectVideoActivity extends BaseActivity implements SelectVideoPresenter.SearchVideoCallBack {
    private RecyclerView recyclerView;
    private TCVideoEditerListAdapter mAdapter;
    private SelectVideoPresenter selectVideoPresenter;

    /**
     * The screen takes nothing from its Intent.
     */
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new TCVideoEditerListAdapter(this);
        mAdapter.setMultiplePick(false);
        recyclerView.setAdapter(mAdapter);
        selectVideoPresenter = new SelectVideoPresenter(this);

        // The scan starts only after the permission is granted. If it is denied, a toast is shown
        // and the grid stays empty.
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        selectVideoPresenter.fresh(SelectVideoActivity.this);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastManager.getInstance().showToast("获取视频列表失败");
                    }
                })
                .start();


        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three checks run in order: something is picked, the video is not damaged, and
                // the file still exists. Any failure shows a toast and stops.
                TCVideoFileInfo selected = mAdapter.getSingleSelected();
                if (selected == null) {
                    ToastManager.getInstance().showToast("请选择一个视频");
                    return;
                }

                if (TCVideoEditUtil.isVideoDamaged(selected)) {
                    ToastManager.getInstance().showToast("该视频文件已经损坏");
                    return;
                }

                File file = new File(selected.getFilePath());
                if (!file.exists()) {
                    ToastManager.getInstance().showToast("选择的文件不存在");
                    return;
                }

                Intent intent = new Intent(getApplicationContext(), TCVideoPreviewActivity.class);
                // Type 4 is the value this screen sends to the preview screen along with path,
                // coverpath and duration.
                intent.putExtra("type", 4);
                intent.putExtra("path", selected.getFilePath());
                intent.putExtra("coverpath", selected.getThumbPath());
                intent.putExtra("duration", selected.getDuration());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onGetVideos(ArrayList<TCVideoFileInfo> fileInfoArrayList) {
        // Appends to what the adapter already holds rather than replacing it.
        mAdapter.addAll(fileInfoArrayList);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_video;
    }
}
