/*
 * Row of the invite history. fastjson parses the invitee's image and nickname, the reward amount
 * and the creation time.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

// 邀请记录
public class InviteRecord {
    @JSONField(name = "image")
    private String image;
    @JSONField(name = "nickname")
    private String nickname;
    @JSONField(name = "invitationAmount")
    private Double invitationAmount; // 邀请奖励金额
    @JSONField(name = "createTime")
    private Long createTime;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Double getInvitationAmount() {
        // A null reward reads as 0.0, so formatting code needs no null check.
        return invitationAmount == null ? 0 : invitationAmount;
    }

    public void setInvitationAmount(Double invitationAmount) {
        this.invitationAmount = invitationAmount;
    }

    public Long getCreateTime() {
        // A null time reads as 0, the epoch start, instead of throwing when the Long is unboxed.
        return createTime == null ? 0 : createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
