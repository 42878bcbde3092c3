/*
 * Holds two requests that take no login token: an app version check and a fetch of the invite
 * reward details.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.AppVersionWrap;
import jallelix.app.android.modle.bean.InviteRewardWrap;
import jallelix.app.android.modle.mi.OtherModel;

public class OtherModelImpl implements OtherModel {

    @Override
    public void appVersion(int versionNumber, DataCallBack<AppVersionWrap> callBack) {
        HttpParams params = new HttpParams();
        params.put("versionNumber", versionNumber);

        OkGo.<AppVersionWrap>post("https://www.shortvideo.example/shortvideo/api/appVersion")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void inviteReward(DataCallBack<InviteRewardWrap> callBack) {
        // The parameter set stays empty, so this is a POST with no form fields, and the reply is
        // decoded as InviteRewardWrap.
        HttpParams params = new HttpParams();

        OkGo.<InviteRewardWrap>post("https://www.shortvideo.example/shortvideo/api/inviteReward")
                .params(params)
                .execute(callBack);
    }

}
