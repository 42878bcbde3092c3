/*
 * Fastjson entry for one income or expense record; type, time and amount are boxed, so a missing
 * key leaves null, which the amount and time getters turn into zero.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Income {
    // 收益的类型
    // 0 是直播打赏，1是视频被打赏，2是提现，3是购买VIP，4是直播提成，5是充值，6是扣款
    @JSONField(name = "type")
    private Integer type;

    // 创建的时间
    @JSONField(name = "createTime")
    private Long createTime;

    // 关联的类型id，如果是创建跟直播或者视频相关，此字段为直播或者视频的id，如果是提现，则无此id
    @JSONField(name = "exIn")
    private String exIn;

    // 收入或支出的金额
    @JSONField(name = "amount")
    private Double amount;

    public String getExIn() {
        return exIn;
    }

    public void setExIn(String exIn) {
        this.exIn = exIn;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * A missing amount reads as 0.0: the conditional promotes the int 0 to double before boxing,
     * so the result is never null.
     */
    public Double getAmount() {
        return amount == null ? 0 : amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Long getCreateTime() {
        // Same rule for the time: null reads as 0L, so this getter never returns null.
        return createTime == null ? 0 : createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
