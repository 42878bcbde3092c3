/*
 * Binds a payout account of the given type to the logged-in user. An empty account is rejected
 * locally, before any request is sent.
 */
package jallelix.app.android.user.settings.wallet.presenter;

import android.text.TextUtils;

import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.impl.UserWalletModelImpl;
import jallelix.app.android.user.settings.wallet.iview.AccountBindIView;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;

public class AccountBindPresenter extends BasePresenter {

    private AccountBindIView  view;

    private UserWalletModelImpl userWalletModel;

    public AccountBindPresenter(AccountBindIView view) {
        this.view = view;
        userWalletModel = new UserWalletModelImpl();
    }

    public void bindingPayType(int type, String account) {
        // Null or empty input shows a prompt toast and returns, so the model is never called with
        // a blank account.
        if(TextUtils.isEmpty(account)){
            ToastManager.getInstance().showToast("请输入收款账号");
            return;
        }
        userWalletModel.bindingPayType(UserToken.getDefault().getToken(), type, account, new DataCallBack<BaseResponse>() {
            @Override
            public void onGetData(BaseResponse data) {
                super.onGetData(data);
                // The server reply is passed to the view unchanged, and the view decides what its
                // status means. A failure only shows the server's message as a toast.
                view.cashWithdrawalRst(data);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                ToastManager.getInstance().showToast(msg);
            }
        });
    }

}
