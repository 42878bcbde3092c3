/*
 * Reads the screen size in pixels from the display metrics and decides whether the device shows an
 * on-screen navigation bar. The bar check starts from the framework's config_showNavigationBar
 * boolean, then lets the qemu.hw.mainkeys system property override it when that property can be
 * read.
 */
package xlj.lib.android.base.utils;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * <p>Description:</p>    屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = id > 0 && rs.getBoolean(id);
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            // SystemProperties is reached by reflection, and its get method is static, so the
            // receiver passed to invoke is ignored.
            String navBarOverride = (String) get.invoke(systemProperties, "qemu.hw.mainkeys");
            // "1" means hardware keys and so no bar, "0" forces a bar, and any other value,
            // including null, keeps the resource answer.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // 读取不到时以 config_showNavigationBar 为准
        }
        return hasNavigationBar;
    }
}
