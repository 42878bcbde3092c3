/*
 * View callbacks for the wallet screen: the loaded wallet data, the server reply after binding,
 * and the price of the chosen recharge package.
 */
package jallelix.app.android.user.settings.wallet.iview;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.bean.UserWallet;

import xlj.lib.android.base.component.IView;

public interface UserWalletIView extends IView {

    void walletInfo(UserWallet userWallet);

    void cashWithdrawalRst(BaseResponse data);

    void selectMoneyItem(Double amount);

}
