package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfoWrap;

/**
 * Password and phone verification flows. The sendCode type value selects what the SMS code is for.
 * updatePassword is keyed by mobile and SMS code and returns user info. The updatePassWord* and
 * bindingMobile methods take a token and report through BaseResponse.
 */
public interface PasswordModle {

    /**
     * 发送验证码
     *
     * @param mobile
     * @param type   1-用户登录，2-修改密码，3-绑定手机号，4-交易密码，5-货款提现，6-找回交易密码
     * @param callback
     */
    void sendCode(String mobile, int type, DataCallBack callback);

    /**
     * 修改密码 找回
     *
     * @param mobile
     * @param smsCode
     * @param password
     * @param callback
     */
    void updatePassword(String mobile, String smsCode, String password, DataCallBack<UserInfoWrap> callback);

    /**
     * 设置最新密码
     *
     * @param token
     * @param password
     * @param newPassword
     * @param callback
     */
    void updatePassWordNew(String token, String password, String newPassword, DataCallBack<BaseResponse> callback);

    /**
     * 旧手机号 验证短信
     * @param token
     * @param code
     * @param callback
     */
    void updatePassWordVerif(String token, String code, DataCallBack<BaseResponse> callback);


    /**
     * 旧手机号 验证密码
     * @param token
     * @param password
     * @param callback
     */
    void updatePassWordOld(String token, String password, DataCallBack<BaseResponse> callback);

    /**
     * 绑定手机号（找回密码流程1）
     *
     * @param token
     * @param type
     * @param mobile
     * @param code
     * @param callback
     */
    void bindingMobile(String token, int type, String mobile, String code, DataCallBack<BaseResponse> callback);

}
