/*
 * Returns the app's own versionName from PackageManager, or an empty string when it is unset or
 * the lookup fails.
 */
package xlj.lib.android.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * <p>Description:</p>    应用信息
 */
public class Util {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
