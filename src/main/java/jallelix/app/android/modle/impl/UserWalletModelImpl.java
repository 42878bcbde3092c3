/*
 * Posts wallet, membership and payout requests to the server through OkGo, one endpoint per
 * method, each always sending the token plus the method's own arguments unchanged. Replies are
 * parsed and delivered asynchronously to the supplied callback, and nothing is stored between
 * calls.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.ChargeMoneyWrap;
import jallelix.app.android.modle.bean.Income;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.PayOrder;
import jallelix.app.android.modle.bean.UserWalletWrap;
import jallelix.app.android.modle.mi.UserWalletModel;

public class UserWalletModelImpl implements UserWalletModel {
    @Override
    public void rechargeList(String token,int operationType, DataCallBack<ChargeMoneyWrap> back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("operationType",operationType);
        OkGo.<ChargeMoneyWrap>post("https://www.clipfeed.example/shortvideo/api/membervip/rechargeList").params(params).execute(back);
    }

    @Override
    public void userWallet(String token, DataCallBack<UserWalletWrap> back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGo.<UserWalletWrap>post("https://www.clipfeed.example/shortvideo/api/wallet/userWallet").params(params).execute(back);
    }

    @Override
    public void openMember(String token, int type, int operationType, long id, DataCallBack<PayOrder> back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // type and operationType are forwarded as raw ints; their meanings are fixed by the server
        // and not checked here.
        params.put("type", type);
        params.put("operationType", operationType);
        params.put("id", id);
        OkGo.<PayOrder>post("https://www.clipfeed.example/shortvideo/api/membervip/openMember").params(params).execute(back);
    }

    @Override
    public void bindingPayType(String token, int type, String account, DataCallBack<BaseResponse> back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", type);
        params.put("account", account);
        OkGo.<BaseResponse>post("https://www.clipfeed.example/shortvideo/api/user/bindingPayType").params(params).execute(back);
    }

    /**
     * Takes any OkGo AbsCallback instead of a DataCallBack, so the caller chooses how the
     * BaseResponse reply is parsed and handled.
     */
    @Override
    public void cashWithdrawal(String token, int type, double amount, AbsCallback<BaseResponse> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", type);
        // amount is sent as the double's decimal text with no rounding applied here, so 12.5 goes
        // out as 12.5.
        params.put("amount", amount);
        OkGo.<BaseResponse>post("https://www.clipfeed.example/shortvideo/api/wallet/cashWithdrawal").params(params).execute(callback);
    }

    /**
     * The argument order is pageNumber then pageSize, the reverse of the paged methods in the user
     * and fans models; swapping them at a call site requests the wrong page.
     */
    @Override
    public void rechargeRecord(String token, int type, int pageNumber, int pageSize, DataCallBack<Pagebean<Income>> back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", type);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        OkGo.<Pagebean<Income>>post("https://www.clipfeed.example/shortvideo/api/wallet/rechargeRecord").params(params).execute(back);
    }
}
