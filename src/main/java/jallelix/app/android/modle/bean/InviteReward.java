/*
 * Holds one dicValue string from JSON; the getter returns the text "0" instead of null when the
 * key was absent.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 代理费佣信息
 */
public class InviteReward {

    @JSONField(name = "dicValue")
    private String dicValue;

    public String getDicValue() {
        return dicValue == null ? "0" : dicValue;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }
}
