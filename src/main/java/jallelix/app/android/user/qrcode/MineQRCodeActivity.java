/*
 * Shows the signed-in user's avatar, nickname and a QR code whose text is
 * QRScanActivity.USER_PREFIX followed by the user id, so the scanner can parse it back. initView
 * wires the back button. initData reads the user from UserToken, closes the screen if there is
 * none, then renders the code. createQRCode encodes the text with ZXing into a BitMatrix and
 * copies it pixel by pixel into an ARGB bitmap.
 */
package jallelix.app.android.user.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import jallelix.app.android.R;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.utils.GlideUtils;

/**
 * 我的二维码：内容为 QRScanActivity 可识别的 "jallelix://user/{id}"
 */
public class MineQRCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mine_qrcode;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData(Intent intent) {
        UserInfo user = UserToken.getDefault().getUser();
        // With no signed-in user there is nothing to encode, so the screen closes at once.
        if (user == null) {
            finish();
            return;
        }
        GlideUtils.loadCircleImage(this, user.getImage(), (ImageView) findViewById(R.id.user_logo), R.drawable.icon_head);
        ((TextView) findViewById(R.id.user_name)).setText(user.getNickName());
        // 240 dp converted to pixels; at density 3.0 this gives a 720 px square.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(createQRCode(QRScanActivity.USER_PREFIX + user.getUserId(), size));
    }

    private static Bitmap createQRCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 keeps non-ASCII text encodable; a margin of 1 narrows ZXing's default quiet zone
        // to one module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // Dimensions are read back from the matrix rather than reused from size, because the
            // writer can return a larger matrix when the code needs more modules than fit.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) lands at y * width + x, which matches
                    // setPixels with a stride of width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // On encoding failure this returns null, and setImageBitmap(null) then leaves the
            // image view empty.
            return null;
        }
    }
}
