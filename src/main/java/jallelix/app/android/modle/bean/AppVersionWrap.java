/*
 * Wraps a single AppVersion under the JSON key appVersion, so fastjson can parse a payload that
 * nests it there.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AppVersionWrap{
    @JSONField(name = "appVersion")
    private AppVersion appVersion;

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }
}
