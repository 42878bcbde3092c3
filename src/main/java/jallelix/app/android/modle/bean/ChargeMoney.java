/*
 * Wallet top-up option. fastjson fills id and payPrice; the select flag is set only by the screen.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

// 钱包充值金额套餐
public class ChargeMoney {
    @JSONField(name = "id")
    private long id;
    @JSONField(name = "payPrice")
    private Double payPrice;

    private boolean select; // 界面上的选中状态, 不来自服务器

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Double getPayPrice() {
        // A missing price reads as 0.0, so display and arithmetic never unbox a null.
        return payPrice == null ? 0 : payPrice;
    }

    public void setPayPrice(Double payPrice) {
        this.payPrice = payPrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
