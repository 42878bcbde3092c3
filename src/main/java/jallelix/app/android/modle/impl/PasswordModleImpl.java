/*
 * Covers phone and password account flows: requesting an SMS code, resetting a password by phone
 * and code, binding a phone number, and three token-based steps that verify a code, send the old
 * password and set a new one. Each method maps its arguments onto form fields and posts them
 * through OkGo, and the reply reaches callBack asynchronously. Nothing is kept between calls, so
 * any order among the steps is left to the caller and the server.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.mi.PasswordModle;

public class PasswordModleImpl implements PasswordModle {
    @Override
    public void sendCode(String phone, int type, DataCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        // type is forwarded unchanged, so this one method serves every flow that needs a code.
        params.put("type", type);

        OkGo.post("https://www.shortvideo.example/shortvideo/api/sendCode")
                .params(params)
                .execute(callBack);
    }

    /**
     * Needs no token: the phone number and SMS code identify the account, and the reply is decoded
     * as UserInfoWrap, the same type login returns.
     */
    @Override
    public void updatePassword(String phone, String smsCode, String password, DataCallBack<UserInfoWrap> callBack) {
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("verificationCode", smsCode);
        params.put("password", password);

        OkGo.<UserInfoWrap>post("https://www.shortvideo.example/shortvideo/api/updatePassword")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void bindingMobile(String token, int dataType, String phone, String smsCode, DataCallBack<BaseResponse> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", dataType);
        params.put("mobile", phone);
        params.put("verificationCode", smsCode);

        OkGo.<BaseResponse>post("https://www.shortvideo.example/shortvideo/api/user/bindingMobile")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void updatePassWordOld(String token, String password, DataCallBack<BaseResponse> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("password", password);

        OkGo.<BaseResponse>post("https://www.shortvideo.example/shortvideo/api/user/updatePassWordOld")
                .params(params)
                .execute(callBack);
    }

    /**
     * Both new-password entries are sent as password and passwordTwo with no comparison here, so
     * any check that they match is the server's.
     */
    @Override
    public void updatePassWordNew(String token, String password, String passwordTwo, DataCallBack<BaseResponse> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("password", password);
        params.put("passwordTwo", passwordTwo);

        OkGo.<BaseResponse>post("https://www.shortvideo.example/shortvideo/api/user/updatePassWordNew")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void updatePassWordVerif(String token, String smsCode, DataCallBack<BaseResponse> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("verificationCode", smsCode);

        OkGo.<BaseResponse>post("https://www.shortvideo.example/shortvideo/api/user/updatePassWordVerif")
                .params(params)
                .execute(callBack);
    }
}
