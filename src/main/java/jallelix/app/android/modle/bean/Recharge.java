/*
 * Membership plan parsed by fastjson and handed to member screens through IMemberDate, whose four
 * getters it implements.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import jallelix.app.android.user.member.IMemberDate;

// 会员套餐
public class Recharge implements IMemberDate {
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "memberStr")
    private String memberStr; // 套餐名称
    /**
     * The price actually charged; a primitive float, so a missing key reads as 0.
     */
    @JSONField(name = "currentPrice")
    private float currentPrice;
    @JSONField(name = "lastPrice")
    private float lastPrice; // 原价, 0 不显示

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getMemberStr() {
        return memberStr;
    }

    public void setMemberStr(String memberStr) {
        this.memberStr = memberStr;
    }

    @Override
    public float getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }

    @Override
    public float getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(float lastPrice) {
        this.lastPrice = lastPrice;
    }
}
