/*
 * Posts a token and an operation type to fetch recharge options, and delivers them to callBack as
 * a Pagebean of Recharge. Unlike the other paged calls, it sends no page size or page number.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.Recharge;
import jallelix.app.android.modle.mi.MemberModle;

public class MemberModleImpl implements MemberModle {
    @Override
    public void rechargeList(String token, int operationType, DataCallBack<Pagebean<Recharge>> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("operationType", operationType);

        OkGo.<Pagebean<Recharge>>post("https://www.shortvideo.example/shortvideo/api/membervip/rechargeList")
                .params(params)
                .execute(callBack);
    }
}
