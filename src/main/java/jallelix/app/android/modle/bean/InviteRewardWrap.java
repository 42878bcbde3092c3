/*
 * Wraps one InviteReward under the JSON key inviteReward; getInviteReward returns null when that
 * key is missing from the payload.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class InviteRewardWrap {

    @JSONField(name = "inviteReward")
    private InviteReward inviteReward;

    public InviteReward getInviteReward() {
        return inviteReward;
    }

    public void setInviteReward(InviteReward inviteReward) {
        this.inviteReward = inviteReward;
    }
}
