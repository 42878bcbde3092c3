/*
 * Sends a cash withdrawal of the given type and amount and passes the parsed reply to the view.
 * Unlike the other presenters here, which use DataCallBack, it parses the raw OkGo response itself
 * with fastjson.
 */
package jallelix.app.android.user.settings.wallet.presenter;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;

import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.impl.UserWalletModelImpl;
import jallelix.app.android.user.settings.wallet.iview.WithdrawIView;

import okhttp3.Response;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;

public class WithdrawPresenter extends BasePresenter {

    private WithdrawIView  view;

    private UserWalletModelImpl userWalletModel;

    public WithdrawPresenter(WithdrawIView view) {
        this.view = view;
        userWalletModel = new UserWalletModelImpl();
    }

    public void cashWithdrawal(int type, double amount) {
        userWalletModel.cashWithdrawal(UserToken.getDefault().getToken(), type, amount, new AbsCallback<BaseResponse>() {
            @Override
            public BaseResponse convertResponse(Response response) throws Throwable {
                try {
                    // The body is read as a string and mapped to BaseResponse. Any read or parse
                    // error is rethrown unchanged, so onSuccess is never reached for it.
                    return JSON.parseObject(response.body().string(), BaseResponse.class);
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse> response) {
                // Only an HTTP 200 with a parsed body reaches the view, and the view must still
                // check the reply's own status. Every other case shows a generic failure toast.
                if (response != null && response.code() == 200 && response.body() != null) {
                    view.cashWithdrawalRst(response.body());
                } else {
                    ToastManager.getInstance().showToast("提现失败");
                }
            }
        });
    }

}
