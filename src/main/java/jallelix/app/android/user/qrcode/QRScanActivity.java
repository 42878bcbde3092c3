/*
 * Camera scanner that requests the camera permission, runs ZXingScannerView while the screen is in
 * the foreground, and acts on each decoded result. cameraGranted records the permission so
 * onResume can restart the camera. scanning guards startScan and onPause so the camera starts and
 * stops once per foreground cycle. handleResult opens the user detail page for USER_PREFIX plus a
 * numeric id; any other text is shown as a toast, and the preview resumes for the next scan.
 */
package jallelix.app.android.user.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import jallelix.app.android.R;
import jallelix.app.android.user.UserDetailActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;

/**
 * 扫一扫：扫到本应用的用户二维码打开用户详情，其他内容直接提示
 */
public class QRScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    /**
     * 用户二维码内容前缀，后接用户 id（见 MineQRCodeActivity）
     */
    static final String USER_PREFIX = "jallelix://user/";

    private ZXingScannerView scannerView;
    private boolean cameraGranted;
    private boolean scanning;

    public static void toActivity(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, QRScanActivity.class));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_qr_scan;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        scannerView = new ZXingScannerView(this);
        ((FrameLayout) findViewById(R.id.scan_frame)).addView(scannerView);
    }

    @Override
    protected void initData(Intent intent) {
        // onGranted starts the first scan. On denial there is only a toast, and cameraGranted
        // stays false, so later onResume calls start nothing.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastManager.getInstance().showToast("无法打开相机");
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        cameraGranted = true;
                        startScan();
                    }
                })
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera after a pause only once permission is known; startScan ignores the
        // call if scanning is already running.
        if (cameraGranted) {
            startScan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera on leaving the foreground; clearing scanning lets the next startScan
        // open it again.
        if (scanning) {
            scanning = false;
            scannerView.stopCamera();
        }
    }

    private void startScan() {
        if (!scanning) {
            scanning = true;
            // The handler is set before startCamera so the first decoded frame already reaches
            // handleResult.
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    public void handleResult(Result result) {
        String text = result.getText();
        if (text != null && text.startsWith(USER_PREFIX)) {
            try {
                long userId = Long.parseLong(text.substring(USER_PREFIX.length()));
                UserDetailActivity.toDetail(this, userId);
                // Closes the scanner, so going back from the detail page skips it.
                finish();
                return;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        ToastManager.getInstance().showToast(text);
        // The scanner pauses after delivering a result; without this call no further codes would
        // be decoded.
        scannerView.resumeCameraPreview(this);
    }
}
