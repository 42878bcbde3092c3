/*
 * Declares a lookup of paged recharge records for a token and an operation type, with the result
 * delivered to a data callback.
 */
package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.Recharge;

public interface MemberModle {

    /**
     * 充值记录
     * @param token
     * @param operationType
     * @param callback
     */
    void rechargeList(String token, int operationType, DataCallBack<Pagebean<Recharge>> callback);
}
