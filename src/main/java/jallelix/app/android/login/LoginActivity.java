/*
 * Login screen offering phone plus SMS code, a link to password login, and WeChat authorization
 * through LoginShare. Button taps check the input and then call LoginPresenter. Results come back
 * through ICodeView (code sent) and ILoginView (logged in). WeChat authorization results arrive
 * through OnLoginshareListener, and the returned token is forwarded to the presenter. The code
 * button stays disabled from the moment a request starts until it fails or the resend countdown
 * ends. LoginShare is registered in initView and unregistered in onDestroy.
 */
package jallelix.app.android.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blackchopper.loginshare.impl.LoginShare;
import com.blackchopper.loginshare.interfaces.OnLoginshareListener;
import com.blackchopper.loginshare.model.Type;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.utils.TaskPool;

public class LoginActivity extends BaseActivity implements ICodeView, ILoginView, OnLoginshareListener {
    private EditText phoneET;
    private EditText codeET;
    private TextView codeBTN;
    private LoginShare loginShare;
    private LoginPresenter loginPresenter;

    @Override
    protected void initData(Intent intent) {

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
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
        findViewById(R.id.password_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PasswordLoginActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAction();
            }
        });
        phoneET = findViewById(R.id.phone_et);
        codeET = findViewById(R.id.code_et);
        codeBTN = findViewById(R.id.code_btn);
        loginShare = new LoginShare(this);
        // This activity registers as the listener for authorization results; the pairing
        // unRegister call is in onDestroy.
        loginShare.register(this);
        findViewById(R.id.btn_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginShare.launchWechatLogin();
            }
        });
        codeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeAction();
            }
        });
        // The two-argument constructor is needed here, because only it sets up the code view and
        // the model that sendCode uses.
        loginPresenter = new LoginPresenter(this, this);
    }

    private void codeAction() {
        String phone = phoneET.getText().toString();
        // Only the length is checked: a phone number under 11 characters is rejected, while longer
        // or non-digit input passes to the server.
        if (phone.length() < 11) {
            ToastManager.getInstance().showToast("手机号长度不够");
            return;
        }
        // Disabled before the request so repeated taps cannot send again. It is re-enabled by
        // onCodeSend(false) or when the countdown ends.
        codeBTN.setEnabled(false);
        loginPresenter.sendCode(phone);
    }

    private void loginAction() {
        String phone = phoneET.getText().toString();
        String code = codeET.getText().toString();
        if (phone.length() < 11) {
            ToastManager.getInstance().showToast("手机号长度不够");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastManager.getInstance().showToast("请输入验证码");
            return;
        }
        loginPresenter.loginWithCode(phone, code);
    }

    /**
     * Each call shows count minus one and schedules the next call one second later. Traced:
     * codeCount(60) shows "59S", and so on until codeCount(1) shows "0S". Then codeCount(0)
     * computes -1, which re-enables the button and restores its label, about 60 seconds in all.
     */
    private void codeCount(final int count) {
        final int seconds = count - 1;
        if (seconds >= 0) {
            codeBTN.setText(seconds + "S");
            TaskPool.myPool().postTaskOnMainDelay(new Runnable() {
                @Override
                public void run() {
                    // Stops the chain once the activity is destroyed, so no later step touches its
                    // views.
                    if (!isDestroyed()) codeCount(seconds);
                }
            }, 1000);
        } else {
            codeBTN.setEnabled(true);
            codeBTN.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the LoginShare listener, matching the register call in initView.
        loginShare.unRegister();
    }

    public static void toLogin(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public void onCodeSend(boolean success) {
        if (success) {
            // The countdown starts only after the server confirms the code was sent.
            codeCount(60);
        } else {
            codeBTN.setEnabled(true);
        }
    }

    @Override
    public void onLogged(boolean success, String msg) {
        if (success) {
            // Opens MainActivity on success; this activity is not finished here.
            startActivity(new Intent(this, MainActivity.class));
        } else {
            ToastManager.getInstance().showToast(msg);
        }
    }

    @Override
    public void onLoginSuccess(Type type, String openId, String token) {
        //微信授权成功
        loginPresenter.loginWithWechat(token);
    }

    @Override
    public void onLoginCancel(Type type) {
        ToastManager.getInstance().showToast("授权取消");
    }

    @Override
    public void onLoginError(Type type, int errCode) {
        ToastManager.getInstance().showToast("授权失败");
    }

    /**
     * The share callbacks are required by OnLoginshareListener but have no use on this screen.
     */
    @Override
    public void onShareSuccess(Type type) {

    }

    @Override
    public void onShareCancel(Type type) {

    }

    @Override
    public void onShareError(Type type, int errCode) {

    }
}
