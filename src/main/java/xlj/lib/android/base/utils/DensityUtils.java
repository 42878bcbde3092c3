/*
 * Converts dp to whole pixels by multiplying by screen density and rounding half up.
 */
package xlj.lib.android.base.utils;

import android.content.Context;

/**
 * <p>Description:</p>    dp 与 px 转换
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
