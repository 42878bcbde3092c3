/*
 * Shows a full-width comment box pinned to the bottom with the keyboard open. When Send is pressed
 * it hands the trimmed text to the caller's callback.
 */
package jallelix.app.android.comment;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import jallelix.app.android.R;

import xlj.lib.android.base.toastcompat.ToastManager;

/**
 * 底部评论输入框：非空内容交给 CommentCallBack 后关闭
 */
public class CommentDialog extends Dialog {

    private CommentCallBack commentCallBack;
    private EditText contentET;

    public static CommentDialog create(Context context, CommentCallBack commentCallBack) {
        return new CommentDialog(context, commentCallBack);
    }

    public CommentDialog(@NonNull Context context, CommentCallBack commentCallBack) {
        super(context, R.style.SelectDialog);
        this.commentCallBack = commentCallBack;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null, false);
        contentET = view.findViewById(R.id.et_comment);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        setContentView(view);
        // Set after setContentView. These attributes pin the dialog to the bottom at full width,
        // and ADJUST_RESIZE resizes the window when the keyboard appears.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void send() {
        // Input that is only whitespace trims to empty and is rejected with a toast. The dialog
        // stays open and the callback is not called. For example, "  hi " is sent as "hi".
        String content = contentET.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastManager.getInstance().showToast("请输入内容");
            return;
        }
        // The dialog is dismissed before the callback runs.
        dismiss();
        commentCallBack.onComment(content);
    }

    public interface CommentCallBack {
        void onComment(String content);
    }
}
