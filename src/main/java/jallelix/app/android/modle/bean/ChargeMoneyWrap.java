/*
 * Wraps the ChargeMoney entries found under the JSON key list; the list stays null when that key
 * is absent.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ChargeMoneyWrap {

    @JSONField(name = "list")
    private List<ChargeMoney> list;

    public List<ChargeMoney> getList() {
        return list;
    }

    public void setList(List<ChargeMoney> list) {
        this.list = list;
    }
}
