package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfoWrap;

/**
 * Login entry point. The result comes back later through the callback as a UserInfoWrap, not as a
 * return value.
 */
public interface LoginModle {

    /**
     * 登录
     *
     * @param account
     * @param smsCode 可为空
     * @param password
     * @param loginCode
     * @param loginType 登录方式2微 3qq 4mobile
     * @param callback
     */
    void login(String account, String smsCode, String password, String loginCode, int loginType, DataCallBack<UserInfoWrap> callback);
}
