/*
 * Sends one login request that covers several sign-in styles. Each credential argument is added
 * only when it is non-empty, and loginType is always sent so the server knows which of them to
 * check.
 */
package jallelix.app.android.modle.impl;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.mi.LoginModle;

public class LoginModleImpl implements LoginModle {
    @Override
    public void login(String phone, String smsCode, String password, String loginCode, int loginType, DataCallBack<UserInfoWrap> callBack) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(phone)) params.put("mobile", phone);
        if (!TextUtils.isEmpty(smsCode)) params.put("verificationCode", smsCode);
        if (!TextUtils.isEmpty(password)) params.put("password", password);
        if (!TextUtils.isEmpty(loginCode)) params.put("loginCode", loginCode);
        // type is the one parameter sent even when every credential is null or empty.
        params.put("type", loginType);

        OkGo.<UserInfoWrap>post("https://www.shortvideo.example/shortvideo/api/userLogin")
                .params(params)
                .execute(callBack);
    }
}
