/*
 * Adjusts the activity window's status bar: makes it transparent with content drawn beneath it,
 * switches its icons between dark and light, and reads its height in pixels. Each method checks
 * the running API level and does nothing, or returns false, where the needed flags do not exist.
 */
package xlj.lib.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * <p>Description:</p>    状态栏工具
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // On API 21 and up, content is laid out behind the bar. The translucent flag is
            // cleared because it would draw a tinted background. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // is needed for setStatusBarColor to take effect.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 only have the translucent flag, which gives a tinted rather than clear
            // bar; below 19 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏图标深色（dark 为 true）或浅色，返回系统是否支持
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so the other system UI bits stay as they are;
        // LIGHT_STATUS_BAR asks for dark icons.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }

    /**
     * 状态栏高度 px
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the system dimen is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
