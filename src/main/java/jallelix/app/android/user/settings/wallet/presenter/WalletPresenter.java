/*
 * Runs the wallet screen. It loads the wallet summary and the recharge packages, shows the
 * packages in a selectable three-column grid, and starts a payment for the chosen package. The
 * package list is shared by the presenter and the grid adapter, and the first package is
 * preselected when the list arrives. initChargeMoney must run before the package response returns,
 * because that callback uses the adapter. Payment goes through a chooser dialog that is built
 * once, and the WeChat choice asks the server for an order that is then handed to the WeChat SDK.
 */
package jallelix.app.android.user.settings.wallet.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.ChargeMoney;
import jallelix.app.android.modle.bean.ChargeMoneyWrap;
import jallelix.app.android.modle.bean.PayOrder;
import jallelix.app.android.modle.bean.UserWallet;
import jallelix.app.android.modle.bean.UserWalletWrap;
import jallelix.app.android.modle.impl.UserWalletModelImpl;
import jallelix.app.android.user.settings.wallet.dialog.DialogPayType;
import jallelix.app.android.user.settings.wallet.holder.ChargeMoneyHolder;
import jallelix.app.android.user.settings.wallet.iview.UserWalletIView;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class WalletPresenter extends BasePresenter {

    private Context               context;
    private UserWalletIView       iView;
    /**
     * Wallet from the last successful load. It stays null until then, so the getters below return
     * their defaults.
     */
    private UserWallet            userWallet;
    private UserWalletModelImpl    userWalletModel;
    private BaseAdapter<ChargeMoney> moneyAdapter;
    /**
     * Holds the packages in display order. Click positions index into this list, so it must match
     * what the adapter shows.
     */
    private List<ChargeMoney>     moneyList;
    private DialogPayType         dialogPayType;

    /**
     * Id of the chosen package, sent with the order. It stays -1 until the package list loads or a
     * cell is tapped.
     */
    private long chargeMoneyId = -1L;
    private int  type          = -1;   //0支付宝，1微信
    private int  operationType = 2;

    public WalletPresenter(Context context, UserWalletIView iView) {
        this.moneyList = new ArrayList<>();
        this.context = context;
        this.iView = iView;
        this.userWalletModel = new UserWalletModelImpl();
    }

    public void loadInfo() {
        userWalletModel.userWallet(UserToken.getDefault().getToken(), new DataCallBack<UserWalletWrap>() {
            @Override
            public void onGetData(UserWalletWrap data) {
                super.onGetData(data);
                if (data != null && data.getUserWallet() != null) {
                    // The wallet is stored and passed to the view only when both the wrapper and
                    // the wallet are non-null; otherwise the earlier value stays.
                    iView.walletInfo(userWallet = data.getUserWallet());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                ToastManager.getInstance().showToast(msg);
            }
        });
        userWalletModel.rechargeList(UserToken.getDefault().getToken(), 2, new DataCallBack<ChargeMoneyWrap>() {
            @Override
            public void onGetData(ChargeMoneyWrap data) {
                super.onGetData(data);
                // The list is cleared before it is refilled, so a repeated load replaces the
                // packages instead of duplicating them.
                moneyList.clear();
                if (data != null) {
                    moneyList.addAll(data.getList());
                }
                // With at least one package, the first is preselected and its id and price are
                // reported, so paying without a tap orders that package. An empty reply leaves the
                // previous id in place.
                if (moneyList.size() > 0) {
                    moneyList.get(0).setSelect(true);
                    chargeMoneyId = moneyList.get(0).getId();
                    iView.selectMoneyItem(moneyList.get(0).getPayPrice());
                }
                // Needs moneyAdapter from initChargeMoney; if this runs first, the adapter is
                // still null here.
                moneyAdapter.setData(moneyList);
                moneyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                ToastManager.getInstance().showToast(msg);
            }
        });
    }

    /**
     * Sends the account as given. The reply goes to the view, and a failure shows as a toast.
     */
    public void bindingPayType(int type, String account) {
        userWalletModel.bindingPayType(UserToken.getDefault().getToken(), type, account, new DataCallBack<BaseResponse>() {
            @Override
            public void onGetData(BaseResponse data) {
                super.onGetData(data);
                iView.cashWithdrawalRst(data);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                ToastManager.getInstance().showToast(msg);
            }
        });
    }

    /**
     * Builds the package grid adapter and attaches it to the given RecyclerView as a vertical grid
     * with three columns.
     */
    public void initChargeMoney(RecyclerView recyclerView) {
        moneyAdapter = new BaseAdapter<ChargeMoney>() {
            @NonNull
            @Override
            public BaseHolder<ChargeMoney> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ChargeMoneyHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_charge_money, parent, false),
                                             new OnRecycleItemClickListener() {
                                                 @Override
                                                 public void onItemClick(int position) {
                                                     // Clearing every flag first keeps one selection.
                                                     // Tapping position 2 after position 0 unmarks 0 and
                                                     // marks 2, and the id and price of 2 become the
                                                     // current ones.
                                                     for (ChargeMoney money : moneyList) {
                                                         money.setSelect(false);
                                                     }
                                                     moneyList.get(position).setSelect(true);
                                                     moneyAdapter.notifyDataSetChanged();
                                                     //充值金额选择的套餐Id
                                                     chargeMoneyId = moneyList.get(position).getId();
                                                     iView.selectMoneyItem(moneyList.get(position).getPayPrice());
                                                 }

                                                 @Override
                                                 public void onItemLongClick(int position) {

                                                 }
                                             });
            }
        };
        // Fills the adapter with the current list, which is empty unless the packages have already
        // loaded.
        moneyAdapter.addData(moneyList);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(moneyAdapter);
    }

    public void pay() {
        // The dialog is built once and reused, so its listener keeps writing to this presenter's
        // fields each time it is shown again.
        if (dialogPayType == null) {
            dialogPayType = new DialogPayType(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog does not close itself for the payment rows, so this closes it
                    // before acting on the choice.
                    dialogPayType.dismiss();
                    switch (v.getId()) {
                        case R.id.ll_wechat:
                            // The type is set before wx_pay reads it for the order request.
                            type = 1;
                            wx_pay();
                            break;
                        case R.id.ll_alipay:
                            type = 0;
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        dialogPayType.show();
    }

    /**
     * Asks the server for an order with the current type, operation code and package id. It fills
     * a PayReq from the returned fields and sends it through an IWXAPI built with the order's app
     * id. A null order sends nothing.
     */
    private void wx_pay() {
        userWalletModel.openMember(UserToken.getDefault().getToken(), type, operationType, chargeMoneyId, new DataCallBack<PayOrder>() {
            @Override
            public void onGetData(PayOrder data) {
                super.onGetData(data);
                if (data != null) {
                    PayReq request = new PayReq();
                    request.appId = data.getAppid();
                    request.partnerId = data.getPartnerid();
                    request.prepayId = data.getPrepayId();
                    // Fixed package value that the WeChat app-payment request expects; every other
                    // field comes from the server's signed order.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = data.getNonceStr();
                    request.timeStamp = data.getTimestamp();
                    request.sign = data.getSign();
                    IWXAPI api = WXAPIFactory.createWXAPI(context, data.getAppid());
                    api.sendReq(request);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                ToastManager.getInstance().showToast(msg);
            }
        });
    }

    public UserWallet getUserWallet() {
        return userWallet;
    }

    /**
     * The flags are unboxed only after the null checks, so a wallet that has not loaded, or a
     * missing flag, reads as not bound.
     */
    public boolean isBindWXAccount() {
        if (userWallet != null && userWallet.getBindWx() != null) {
            return userWallet.getBindWx();
        }
        return false;
    }

    public boolean isBindALiAccount() {
        if (userWallet != null && userWallet.getBindAli() != null) {
            return userWallet.getBindAli();
        }
        return false;
    }

    /**
     * Returns 0.0 while the wallet has not loaded or has no redAmount value.
     */
    public Double getRedAmount() {
        if (userWallet != null && userWallet.getRedAmount() != null) {
            return userWallet.getRedAmount();
        }
        return 0.0;
    }

}
