/*
 * Sends invite requests: redeeming an invitation code and paging the user's invitation records.
 * invitationCode takes a plain OkGo AbsCallback rather than a DataCallBack, so its caller handles
 * the raw BaseResponse itself.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.InviteRecord;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.mi.PrizeModel;

public class PrizeModelImpl implements PrizeModel {

    @Override
    public void invitationCode(String token, String code, AbsCallback<BaseResponse> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // The invitation code is sent under the key verificationCode, the same key the SMS calls
        // use for their codes.
        params.put("verificationCode", code);
        OkGo.<BaseResponse>post("https://www.shortvideo.example/shortvideo/api/user/invitationCode").params(params).execute(callBack);
    }

    @Override
    public void invitationRecord(String token, int pageNumber, int pageSize, DataCallBack<Pagebean<InviteRecord>> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        OkGo.<Pagebean<InviteRecord>>post("https://www.shortvideo.example/shortvideo/api/user/invitationRecord").params(params).execute(callBack);
    }
}
