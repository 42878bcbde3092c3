/*
 * Process-wide toast helper. getInstance lazily creates the single instance, and init must be
 * given a Context before the first toast. Every showToast overload ends in the three-argument
 * form, which maps the duration to one of Toast's two lengths and then shows the toast directly on
 * the main thread or posts it to a main-looper Handler. show cancels the previous toast first, so
 * rapid calls replace each other rather than queue.
 */
package xlj.lib.android.base.toastcompat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;


/**
 * <p>Description:</p>    Toast 管理：使用 application Context，只保留一个 Toast，非主线程调用时切到主线程
 */
public class ToastManager {

    private static ToastManager instance;

    private Context context;
    private Toast toast;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application Context is kept, so the singleton holds no reference to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT / LENGTH_LONG，或大于1的毫秒数
     */
    public void showToast(String msg, int duration) {
        showToast(msg, duration, -1);
    }

    /**
     * @param gravity 例如 Gravity.CENTER，-1 为系统默认位置
     */
    public void showToast(final String msg, int duration, final int gravity) {
        final int length;
        // Example: 0 and 1 are Toast's own constants and pass through as they are; other values of
        // 1 or less, such as -5, become LENGTH_SHORT. Above 1, 2000 ms gives LENGTH_SHORT and 3500
        // or more gives LENGTH_LONG.
        if (duration <= 1) {
            length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        } else {
            length = duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg, length, gravity);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, length, gravity);
                }
            });
        }
    }

    private void show(String msg, int length, int gravity) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, length);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
