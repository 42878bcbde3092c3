/*
 * Dialog shown after an invite code is accepted. Its single confirm button dismisses the dialog
 * and then runs the caller's listener, so the caller decides what happens next.
 */
package jallelix.app.android.user.settings.invite;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import jallelix.app.android.R;

/**
 * 邀请码提交成功
 */
public class DialogSuccess extends Dialog {

    public DialogSuccess(@NonNull Context context, final View.OnClickListener onConfirm) {
        super(context, R.style.MoneyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_success, null, false);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm.onClick(v);
            }
        });
        setContentView(view);
        // Back presses and outside taps cannot close it, so the confirm button is the only way to
        // dismiss it and reach onConfirm.
        setCancelable(false);
    }
}
