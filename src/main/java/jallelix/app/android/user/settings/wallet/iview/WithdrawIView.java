/*
 * View callback that receives the parsed server reply to a withdrawal request.
 */
package jallelix.app.android.user.settings.wallet.iview;

import jallelix.app.android.modle.BaseResponse;

import xlj.lib.android.base.component.IView;

public interface WithdrawIView extends IView {
    void cashWithdrawalRst(BaseResponse data);
}
