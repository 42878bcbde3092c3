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
        params.put("token", token, new boolean[0]);
        params.put("operationType",operationType,new boolean[0]);
        String url = "https://www.clipfeed.example/shortvideo/api/membervip/rechargeList";
        OkGo.<ChargeMoneyWrap>post(url).params(params).execute(back);
    }

    @Override
    public void userWallet(String token, DataCallBack<UserWalletWrap> back) {
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        String url = "https://www.clipfeed.example/shortvideo/api/wallet/userWallet";
        OkGo.<UserWalletWrap>post(url).params(params).execute(back);
    }

    @Override
    public void openMember(String token, int type, int operationType, long id, DataCallBack<PayOrder> back) {
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("type", type, new boolean[0]);
        params.put("operationType", operationType, new boolean[0]);
        params.put("id", id, new boolean[0]);
        String url = "https://www.clipfeed.example/shortvideo/api/membervip/openMember";
        OkGo.<PayOrder>post(url).params(params).execute(back);
    }

    @Override
    public void bindingPayType(String token, int type, String account, DataCallBack<BaseResponse> back) {
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("type", type, new boolean[0]);
        params.put("account", account, new boolean[0]);
        String url = "https://www.clipfeed.example/shortvideo/api/user/bindingPayType";
        OkGo.<BaseResponse>post(url).params(params).execute(back);
    }

    @Override
    public void cashWithdrawal(String token, int type, double amount, AbsCallback<BaseResponse> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("type", type, new boolean[0]);
        params.put("amount", amount, new boolean[0]);
        String url = "https://www.clipfeed.example/shortvideo/api/wallet/cashWithdrawal";
        OkGo.<BaseResponse>post(url).params(params).execute(callback);
    }

    @Override
    public void rechargeRecord(String token, int type, int pageNumber, int pageSize, DataCallBack<Pagebean<Income>> back) {
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("type", type, new boolean[0]);
        params.put("pageNumber", pageNumber, new boolean[0]);
        params.put("pageSize", pageSize, new boolean[0]);
        String url = "https://www.clipfeed.example/shortvideo/api/wallet/rechargeRecord";
        OkGo.<Pagebean<Income>>post(url).params(params).execute(back);
    }
}
