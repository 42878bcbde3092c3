/*
 * Handles phone-and-password sign-in and the way into a password reset. The login button checks
 * the input and passes it to LoginPresenter.loginWithPassword, and the result comes back through
 * onLogged. The forget button asks the presenter for a reset code, and when onCodeSend reports
 * success the typed phone is passed on to PasswordResetActivity. The presenter and all click
 * handlers are set up in initView, so the handlers depend on it having run.
 */
package jallelix.app.android.login;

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

public class PasswordLoginActivity extends BaseActivity implements ILoginView, ICodeView {

    private EditText phoneET, passwordET;
    private TextView loginBtn;

    private LoginPresenter loginPresenter;
    /**
     * Set to true once a reset code is requested and cleared in onCodeSend whatever the outcome,
     * so taps on forget are ignored while a request is in flight.
     */
    private boolean sendCode = false;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void initData(Intent intent) {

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
        phoneET = this.findViewById(R.id.phone_et);
        passwordET = this.findViewById(R.id.password_et);
        loginBtn = this.findViewById(R.id.login_btn);
        loginPresenter = new LoginPresenter(this, this);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAction();
            }
        });

        findViewById(R.id.forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              forgetPassword();
            }
        });

    }

    private void forgetPassword(){
        if (sendCode){
            return;
        }
        String phone = phoneET.getText().toString();
        // Only the length is checked, so any entry of 11 or more characters passes, while a
        // 10-character entry stops here with a toast and no request.
        if (phone.length() < 11){
            ToastManager.getInstance().showToast("手机号长度不够");
            return;
        }

        loginPresenter.sendPasswordCode(phone);
        sendCode = true;
    }

    private void loginAction(){
        String phone = phoneET.getText().toString();
        String password = passwordET.getText().toString();
        if (phone.length() < 11){
            ToastManager.getInstance().showToast("手机号长度不够");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastManager.getInstance().showToast("请输入密码");
            return;
        }

        loginPresenter.loginWithPassword(phone,password);
    }

    @Override
    public void onLogged(boolean success, String msg) {
        // The presenter supplies the failure message, which is shown as is.
        if (success){
            startActivity(new Intent(this, MainActivity.class));
        }else {
            ToastManager.getInstance().showToast(msg);
        }
    }

    @Override
    public void onCodeSend(boolean success) {
        sendCode = false;
        if (success){
            // The phone field is read again at callback time, so the reset screen receives
            // whatever the field holds now, not necessarily what was sent.
            PasswordResetActivity.toActivity(this, phoneET.getText().toString());
        }
    }
}
