/*
 * Shows at most one spinning progress HUD through a shared static reference: show dismisses any
 * current HUD before creating a new one, and dismiss hides it and clears the reference.
 */
package xlj.lib.android.base.component;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * <p>Description:</p>    加载对话框
 */
public class LoadingDialog {

    private static KProgressHUD progressHUD;

    public static void show(String label, Context context) {
        dismiss();
        progressHUD = KProgressHUD.create(context);
        progressHUD.setCornerRadius(5)
                .setLabel(label)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
    }

    public static void dismiss() {
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }
}
