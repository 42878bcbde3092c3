package jallelix.app.android.modle.mi;

import com.lzy.okgo.callback.AbsCallback;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.InviteRecord;
import jallelix.app.android.modle.bean.Pagebean;

/**
 * @Desc: 我的  奖励
 */
public interface PrizeModel {
    /**
     * 输入/修改邀请码
     *
     * @param token
     * @param code
     * @param callback
     */
    void invitationCode(String token, String code, AbsCallback<BaseResponse> callback);

    /**
     * 邀请记录
     *
     * @param token
     * @param page
     * @param pageSize
     * @param callback
     */
    void invitationRecord(String token, int page, int pageSize, DataCallBack<Pagebean<InviteRecord>> callback);

}
