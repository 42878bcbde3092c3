/*
 * Unwraps the UserInfo object that a response nests under the "userInfo" key, for fastjson
 * parsing.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfoWrap {
    @JSONField(name = "userInfo")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
