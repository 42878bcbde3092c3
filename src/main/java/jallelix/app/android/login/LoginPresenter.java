/*
 * Connects the login and password screens to the login and password models. All three login
 * methods call loginModle.login with phone, code, password and WeChat code in that order, filling
 * only their own fields and adding a mode number: 0, 1 or 2. On success with user info, the user
 * is stored in UserToken before the view is told, so the next screen already sees the login.
 * sendCode and sendPasswordCode differ only in the number they send, and both report through
 * codeView and show the server message on failure. updatePassword reports its outcome through
 * loginView like a login.
 */
package jallelix.app.android.login;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.impl.LoginModleImpl;
import jallelix.app.android.modle.impl.PasswordModleImpl;
import jallelix.app.android.modle.mi.LoginModle;
import jallelix.app.android.modle.mi.PasswordModle;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;

public class LoginPresenter extends BasePresenter {
    private LoginModle loginModle;
    private PasswordModle passwordModle;
    private ICodeView codeView;
    private ILoginView loginView;

    /**
     * This constructor sets neither codeView nor passwordModle, so it supports only the three
     * login methods. The code and password methods need the two-argument constructor.
     */
    public LoginPresenter(ILoginView loginView) {
        this.loginView = loginView;
        this.loginModle = new LoginModleImpl();
    }


    public LoginPresenter(ICodeView codeView, ILoginView loginView) {
        this.codeView = codeView;
        this.loginView = loginView;
        this.loginModle = new LoginModleImpl();
        this.passwordModle = new PasswordModleImpl();
    }

    public void sendCode(String phone) {
        // Purpose number 1 here; sendPasswordCode sends 2 with identical handling.
        passwordModle.sendCode(phone, 1, new DataCallBack() {
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                codeView.onCodeSend(true);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                codeView.onCodeSend(false);
                // On failure the view re-enables its button, and the server's message is shown as
                // a toast as well.
                ToastManager.getInstance().showToast(msg);

            }
        });
    }

    public void sendPasswordCode(String phone) {
        passwordModle.sendCode(phone, 2, new DataCallBack() {
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                codeView.onCodeSend(true);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                codeView.onCodeSend(false);
                ToastManager.getInstance().showToast(msg);

            }
        });
    }

    public void loginWithCode(String phone, String code) {
        // Arguments: the phone and SMS code, no password, no WeChat code, mode 0.
        loginModle.login(phone, code, null, null, 0, new DataCallBack<UserInfoWrap>() {
            @Override
            public void onGetData(UserInfoWrap data) {
                super.onGetData(data);
                // A response without user info counts as failure, with a generic message. Unlike
                // updatePassword, data itself is not checked for null here.
                if (data.getUserInfo() != null) {
                    // The user is stored first so that the view's success handling sees a
                    // logged-in state.
                    UserToken.getDefault().setUser(data.getUserInfo());
                    loginView.onLogged(true, null);
                } else
                    loginView.onLogged(false, "登录失败");
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                loginView.onLogged(false, msg);
            }
        });
    }

    public void loginWithPassword(String phone, String password) {
        // Arguments: the phone and password, with mode 1.
        loginModle.login(phone, null, password, null, 1, new DataCallBack<UserInfoWrap>() {
            @Override
            public void onGetData(UserInfoWrap data) {
                super.onGetData(data);
                if (data.getUserInfo() != null) {
                    UserToken.getDefault().setUser(data.getUserInfo());
                    loginView.onLogged(true, null);
                } else
                    loginView.onLogged(false, "登录失败");
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                loginView.onLogged(false, msg);
            }
        });
    }

    public void loginWithWechat(String wechatCode) {
        // Arguments: only the WeChat code, with mode 2.
        loginModle.login(null, null, null, wechatCode, 2, new DataCallBack<UserInfoWrap>() {
            @Override
            public void onGetData(UserInfoWrap data) {
                super.onGetData(data);
                if (data.getUserInfo() != null) {
                    UserToken.getDefault().setUser(data.getUserInfo());
                    loginView.onLogged(true, null);
                } else
                    loginView.onLogged(false, "登录失败");
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                loginView.onLogged(false, msg);
            }
        });
    }

    public void updatePassword(String phone, String code, String password) {
        // A successful update stores the returned user, which logs them in, and reports through
        // onLogged.
        passwordModle.updatePassword(phone, code, password, new DataCallBack<UserInfoWrap>() {
            @Override
            public void onGetData(UserInfoWrap data) {
                super.onGetData(data);
                // Checks both data and its user info, so a null response gives a failure message
                // instead of an exception.
                if (data != null && data.getUserInfo() != null) {
                    UserToken.getDefault().setUser(data.getUserInfo());
                    loginView.onLogged(true, null);
                } else
                    loginView.onLogged(false, "密码修改失败");
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // The server message is passed to the view unchanged.
                loginView.onLogged(false, msg);
            }
        });
    }
}
