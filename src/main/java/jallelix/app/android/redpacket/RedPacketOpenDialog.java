/*
 * Shows the result of a red-packet grab in a centred, wrap-content dialog with a text message and
 * a close button. Callers configure it with setText and setDimissDetail before show(), because
 * onCreate reads those fields once to set the text, its size and whether the des_tv line is
 * visible.
 */
package jallelix.app.android.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jallelix.app.android.R;

public class RedPacketOpenDialog extends Dialog {

    private ImageView moneyIV;

    private TextView moneyTV;

    private String text;
    private int type;

    /**
     * type is the server's message type; -1 marks a message without an amount, which is shown at
     * 14sp without des_tv.
     */
    public void setText(String text, int type) {
        this.text = text;
        this.type = type;
    }

    /**
     * When true, des_tv is hidden whatever the type; the default is false.
     */
    private boolean dimissDetail;

    public void setDimissDetail(boolean dimissDetail) {
        this.dimissDetail = dimissDetail;
    }


    public RedPacketOpenDialog(@NonNull Context context) {
        super(context, R.style.MoneyDialog);
    }

    public RedPacketOpenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RedPacketOpenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setGravity(Gravity.CENTER);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(R.layout.dialog_redpacket_open);

        // Outside taps are ignored, so close_btn is the explicit way out.
        setCanceledOnTouchOutside(false);

        if (dimissDetail) {
            findViewById(R.id.des_tv).setVisibility(View.GONE);
        }
        moneyIV = findViewById(R.id.money_icon);
        moneyTV = findViewById(R.id.money_tv);

        // Example: type 1 with text "5元" keeps the layout's text size and des_tv; type -1 shrinks
        // the text to 14sp and hides des_tv.
        if (type == -1) {
            findViewById(R.id.des_tv).setVisibility(View.GONE);
            moneyTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        moneyTV.setText(text);

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
