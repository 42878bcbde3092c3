/*
 * Wraps the upload signature string fastjson reads from the "sign" key.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

// 视频上传签名
public class SignBean {
    @JSONField(name = "sign")
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
