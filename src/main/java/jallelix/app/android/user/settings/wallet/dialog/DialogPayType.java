/*
 * Shows a payment-method chooser pinned to the bottom of the screen at full screen width. The
 * caller's one click listener is attached to both the WeChat and Alipay rows, so the caller must
 * tell them apart by view id and must close the dialog itself. Only the cancel row closes the
 * dialog on its own.
 */
package jallelix.app.android.user.settings.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import jallelix.app.android.R;

import xlj.lib.android.base.utils.ScreenUtils;

public class DialogPayType extends Dialog {

    private Context               context;
    private View.OnClickListener callback;

    public DialogPayType(@NonNull Context context, View.OnClickListener callback) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.callback = callback;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_type, null, false);
        view.findViewById(R.id.ll_wechat).setOnClickListener(callback);
        view.findViewById(R.id.ll_alipay).setOnClickListener(callback);
        view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // The window is edited after the content is set: it takes the full screen width, its
        // height wraps the inflated layout, and it sits at the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }
}
