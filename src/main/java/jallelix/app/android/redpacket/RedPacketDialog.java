/*
 * Shows a centred prompt dialog that a tap outside cannot dismiss. Tapping its money_tv view sends
 * a catch-packet command to RedPacketService through startService. The service calls showProgress
 * once its frame is queued, and showError brings the button back, so the dialog moves between a
 * waiting state and a ready state.
 */
package jallelix.app.android.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jallelix.app.android.R;

import xlj.lib.android.base.toastcompat.ToastManager;

public class RedPacketDialog extends Dialog {

    private ImageView moneyIV;

    private ImageView moneyTV;
    private ContentLoadingProgressBar progressBar;

    /**
     * Uses the MoneyDialog theme; the other constructors let callers choose the theme or the
     * cancel behaviour.
     */
    public RedPacketDialog(@NonNull Context context) {
        super(context, R.style.MoneyDialog);
    }

    public RedPacketDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RedPacketDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setGravity(Gravity.CENTER);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(R.layout.dialog_redpacket);

        setCanceledOnTouchOutside(false);


        moneyIV = findViewById(R.id.money_icon);
        moneyTV = findViewById(R.id.money_tv);
        progressBar = findViewById(R.id.progressBar);

        // The click only sends an Intent. The service acts on it only while it holds a socket, so
        // with no connection the request is ignored.
        moneyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通知服务抢红包
                Intent openIntent = new Intent(getContext(), RedPacketService.class);
                openIntent.putExtra("msgType", RedPacketService.MSGTYPE_CATCH_PACKET);
                getContext().startService(openIntent);
            }
        });


    }

    /**
     * Replaces the button with the spinner while the catch request is in flight. The views exist
     * only after onCreate, so call this after show().
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        moneyTV.setVisibility(View.GONE);
    }

    /**
     * Toasts msg and shows the button again so the user can retry.
     */
    public void showError(String msg) {
        ToastManager.getInstance().showToast(msg);
        moneyTV.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
