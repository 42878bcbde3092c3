package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.AppVersionWrap;
import jallelix.app.android.modle.bean.InviteRewardWrap;

/**
 * App upgrade check and invite reward lookup. Neither method takes a token, unlike the other model
 * interfaces here.
 */
public interface OtherModel {

    /**
     * App 升级
     *
     * @param platform：平台标识，1-Android，2-Ios   3-TV
     * @param callback
     */
    void appVersion(int platform, DataCallBack<AppVersionWrap> callback);

    /**
     * 邀请好友奖励
     *
     * @param callback
     */
    void inviteReward(DataCallBack<InviteRewardWrap> callback);
}
