/*
 * Unwraps the UserWallet object that a response nests under the "userWallet" key, for fastjson
 * parsing.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserWalletWrap {
    @JSONField(name = "userWallet")
    private UserWallet userWallet;

    public UserWallet getUserWallet() {
        return userWallet;
    }

    public void setUserWallet(UserWallet userWallet) {
        this.userWallet = userWallet;
    }
}
