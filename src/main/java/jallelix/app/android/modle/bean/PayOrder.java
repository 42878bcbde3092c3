/*
 * Prepay parameters for a WeChat Pay order, parsed by fastjson and kept as strings, including the
 * timestamp. The JSON keys mix lowercase appid and partnerid with camelCase prepayId and nonceStr,
 * so each key must match the server exactly. In a WeChat pay request, sign covers the other
 * values, so they must be passed on unchanged.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

// 微信支付的预支付参数
public class PayOrder {
    @JSONField(name = "appid")
    private String appid;
    @JSONField(name = "partnerid")
    private String partnerid;
    @JSONField(name = "prepayId")
    private String prepayId;
    @JSONField(name = "nonceStr")
    private String nonceStr;
    @JSONField(name = "timestamp")
    private String timestamp;
    /**
     * The signature over the other fields; any edit to them invalidates it.
     */
    @JSONField(name = "sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
