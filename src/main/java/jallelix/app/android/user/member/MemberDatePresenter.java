/*
 * Loads the plans and user VIP status for the member screen and runs the payment step for the
 * selected plan. getList fetches the first page of recharge plans and hands them to the view;
 * getUserData builds the VIP description from the cached user. pay shows a reusable dialog to
 * choose a payment type; picking WeChat stores type 1 and calls wx_pay, which asks the server for
 * an order and passes the signed fields to the WeChat SDK. The view sets chargeMoneyId directly
 * before pay is called, and that value is sent with the order request.
 */
package jallelix.app.android.user.member;

import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jallelix.app.android.R;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.PayOrder;
import jallelix.app.android.modle.bean.Recharge;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.impl.MemberModleImpl;
import jallelix.app.android.modle.impl.UserWalletModelImpl;
import jallelix.app.android.modle.mi.MemberModle;
import jallelix.app.android.user.settings.wallet.dialog.DialogPayType;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.DateUtil;

public class MemberDatePresenter extends BasePresenter {
    private IMemberDateView memberDateView;
    private MemberModle memberModle;
    private UserWalletModelImpl userWalletModel;

    /**
     * Stays -1 until the activity copies in the id of a tapped plan.
     */
    public long chargeMoneyId = -1;
    /**
     * Set by the dialog: 1 for WeChat, 0 for Alipay, and sent to openMember as the payment type.
     */
    private int type = -1;
    /**
     * Fixed at 1 and passed unchanged with every order request.
     */
    private int operationType = 1;
    private DialogPayType dialogPayType;

    public MemberDatePresenter(IMemberDateView memberDateView) {
        this.memberDateView = memberDateView;
        this.memberModle = new MemberModleImpl();
        this.userWalletModel = new UserWalletModelImpl();
    }

    /**
     * Requests page 1 only, so any plans beyond the first page are not shown.
     */
    public void getList() {
        memberModle.rechargeList(UserToken.getDefault().getToken(), 1, new DataCallBack<Pagebean<Recharge>>() {
            @Override
            public void onGetData(Pagebean<Recharge> pagebean) {
                super.onGetData(pagebean);

                List<IMemberDate> dates = new ArrayList<>();
                // Copying into a new list widens the element type from Recharge to IMemberDate for
                // the view.
                dates.addAll(pagebean.getList());
                memberDateView.freshList(dates);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Sends null so the layout clears any plans rather than keeping stale ones.
                memberDateView.freshList(null);
            }
        });
    }

    public void getUserData(long userId) {
        // Reads the user cached in UserToken.
        UserInfo userInfo = UserToken.getDefault().getUser();

        String vipDesc;
        if (userInfo.isVip()) {
            // The expiry timestamp is formatted with a year-month-day hour:minute pattern and
            // embedded in the description.
            vipDesc = "已开通VIP " + DateUtil.stampToDate(userInfo.getVipExpiration().longValue(), "yyyy年MM月dd日 HH:mm") + "到期";
        } else {
            vipDesc = "当前未开通VIP";
        }

        memberDateView.updateUser(userInfo, vipDesc);
    }


    public void pay() {
        // Built once on first pay and reused by later calls; the listener reads fields at click
        // time, so later changes to chargeMoneyId still apply.
        if (dialogPayType == null) {
            dialogPayType = new DialogPayType(memberDateView.getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before any branch runs, including a tap on an unknown
                    // view id.
                    dialogPayType.dismiss();
                    switch (view.getId()) {
                        case R.id.ll_wechat:
                            type = 1;//微信支付
                            wx_pay();
                            break;
                        case R.id.ll_alipay:
                            type = 0;//支付宝支付
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        dialogPayType.show();
    }

    private void wx_pay() {
        // The server answers with the prepay order whose fields are copied into the WeChat request
        // below.
        userWalletModel.openMember(UserToken.getDefault().getToken(), type, operationType, chargeMoneyId, new DataCallBack<PayOrder>() {
            @Override
            public void onGetData(PayOrder order) {
                super.onGetData(order);
                // A null order ends the flow silently, with no toast and no request to WeChat.
                if (order != null) {
                    PayReq request = new PayReq();
                    request.appId = order.getAppid();
                    request.partnerId = order.getPartnerid();
                    request.prepayId = order.getPrepayId();
                    // App payments through the WeChat SDK use this fixed package value.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = order.getNonceStr();
                    request.timeStamp = order.getTimestamp();
                    request.sign = order.getSign();

                    IWXAPI api = WXAPIFactory.createWXAPI(memberDateView.getActivity(), order.getAppid());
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
}
