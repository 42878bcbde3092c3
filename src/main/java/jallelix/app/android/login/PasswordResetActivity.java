/*
 * Completes a password reset for the phone number passed in the "mobile" extra. The user types the
 * received code and a new password. sureAction sends these with the phone to
 * LoginPresenter.updatePassword, and on success onLogged opens MainActivity. The code button is
 * disabled while a 60-second countdown runs. The countdown restarts whenever onCodeSend reports
 * success, and the button is re-enabled when a send fails. initData writes to views that initView
 * looks up, so initView must run first.
 */
package jallelix.app.android.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.utils.TaskPool;

public class PasswordResetActivity extends BaseActivity implements ICodeView, ILoginView {

    private EditText passwordET, codeET;
    private TextView codeBTN, textCenter;
    private LoginPresenter loginPresenter;

    private String phone;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void initData(Intent intent) {
        // toActivity is the launcher that fills this extra; the phone is not editable on this
        // screen.
        phone = intent.getStringExtra("mobile");
        textCenter.setText("已向手机+86"+phone+"发送验证码");
        codeBTN.setEnabled(false);

        // The text already announces a sent code, so the button starts disabled and counting down
        // rather than clickable.
        codeCount(60);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureAction();
            }
        });

        passwordET = findViewById(R.id.password_et);
        codeET = findViewById(R.id.code_et);
        codeBTN = findViewById(R.id.code_btn);
        textCenter = findViewById(R.id.text_center);

        codeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeAction();
            }
        });

        loginPresenter = new LoginPresenter(this, this);
    }

    private void sureAction(){
        String password = passwordET.getText().toString();
        String code = codeET.getText().toString();
        // The phone comes from the launching intent, so this check guards the extra, not user
        // typing.
        if (phone.length() < 11){
            ToastManager.getInstance().showToast("手机号长度不够");
            return;
        }
        if (TextUtils.isEmpty(code)){
            ToastManager.getInstance().showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastManager.getInstance().showToast("请输入密码");
            return;
        }
        loginPresenter.updatePassword(phone, code, password);
    }

    private void codeAction(){
        if (phone.length() < 11){
            ToastManager.getInstance().showToast("手机号长度不够");
            return;
        }
        // Disabling before the request stops repeat taps. onCodeSend then either starts a new
        // countdown or re-enables the button.
        codeBTN.setEnabled(false);
        loginPresenter.sendPasswordCode(phone);
    }

    /**
     * Shows time-1 and reschedules itself one second later with that value until it drops below
     * zero. For example, 60 shows "59S", then "58S", down to "0S", and the call with 0 restores
     * the default label and enables the button, about 60 seconds in all.
     */
    private void codeCount(int time){
        int seconds = time - 1;
        if (seconds >= 0){
            codeBTN.setText(seconds + "S");
            TaskPool.myPool().postTaskOnMainDelay(new Runnable() {
                @Override
                public void run() {
                    // Stops the chain once the activity is destroyed, so no view is touched after
                    // that.
                    if (!isDestroyed()) codeCount(seconds);
                }
            }, 1000);
        }else {
            codeBTN.setEnabled(true);
            codeBTN.setText("获取验证码");
        }
    }

    @Override
    public void onCodeSend(boolean success) {
        if (success){
            codeCount(60);
        }else {
            codeBTN.setEnabled(true);
        }
    }

    @Override
    public void onLogged(boolean success, String msg) {
        if (success){
            startActivity(new Intent(this, MainActivity.class));
        }else {
            ToastManager.getInstance().showToast(msg);
        }
    }

    /**
     * Does nothing when context is null. The phone is stored under the same "mobile" key that
     * initData reads.
     */
    public static void toActivity(Context context, String phone){
        if (context != null){
            Intent intent = new Intent(context, PasswordResetActivity.class);
            intent.putExtra("mobile", phone);
            context.startActivity(intent);
        }
    }
}
