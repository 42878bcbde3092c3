package jallelix.app.android.modle.mi;

import com.lzy.okgo.callback.AbsCallback;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.ChargeMoneyWrap;
import jallelix.app.android.modle.bean.Income;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.PayOrder;
import jallelix.app.android.modle.bean.UserWalletWrap;

/**
 * Wallet, payment binding, recharge and withdrawal. The payment type codes 1 and 2 mean the same
 * thing in bindingPayType, openMember and cashWithdrawal. rechargePriceId is a long while other
 * ids are int. cashWithdrawal takes an OkGo AbsCallback instead of DataCallBack, so its caller
 * handles the response type directly.
 */
public interface UserWalletModel {

    /**
     * 用户钱包
     * @param token
     * @param callback
     */
    void userWallet(String token, DataCallBack<UserWalletWrap> callback);

    /**
     * 绑定支付方式
     * @param token
     * @param type：支付方式  1.微信，2.支付宝
     * @param account：支付账号
     * @param callback
     */
    void bindingPayType(String token, int type, String account, DataCallBack<BaseResponse> callback);


    /**
     * 充值列表
     * @param token
     * @param type：0-金币，1-开通会员
     * @param callback
     */
    void rechargeList(String token, int type, DataCallBack<ChargeMoneyWrap> callback);

    /**
     * 开通会员
     * @param token
     * @param type：支付方式 1.微信，2.支付宝
     * @param operationType
     * @param rechargePriceId：充值价格id
     * @param callback
     */
    void openMember(String token, int type, int operationType, long rechargePriceId, DataCallBack<PayOrder> callback);

    /**
     * 提现 充值记录
     * @param token
     * @param type：测试1直接用1
     * @param page
     * @param pageSize
     * @param callback
     */
    void rechargeRecord(String token, int type, int page, int pageSize, DataCallBack<Pagebean<Income>> callback);


    /**
     * 货款提现
     *
     * @param token
     * @param type ：提现方式  1.微信，2.支付宝
     * @param money：提现金额
     * @param callback
     */
    void cashWithdrawal(String token, int type, double money, AbsCallback<BaseResponse> callback);

}
