/*
 * Reads a withdrawal amount and sends it to WithdrawPresenter with the account type chosen by the
 * caller. It closes on a success response.
 */
package jallelix.app.android.user.settings.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import jallelix.app.android.R;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.user.settings.wallet.iview.WithdrawIView;
import jallelix.app.android.user.settings.wallet.presenter.WithdrawPresenter;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;

/**
 * 提现到绑定的微信（type 1）或支付宝（type 2）账号
 */
public class WithdrawActivity extends BaseActivity implements WithdrawIView {

    private WithdrawPresenter withdrawPresenter;
    private EditText et_amount;
    private int type;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        withdrawPresenter = new WithdrawPresenter(this);
        et_amount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double amount;
                try {
                    // Any text Double.parseDouble accepts goes through; for example, "12.5" gives
                    // 12.5. Zero and negative values are not rejected here.
                    amount = Double.parseDouble(et_amount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // 空的，或不是数字（如只有"."）
                    ToastManager.getInstance().showToast("请输入提现金额");
                    return;
                }
                withdrawPresenter.cashWithdrawal(type, amount);
            }
        });
    }

    @Override
    protected void initData(Intent intent) {
        // type comes from the caller's "type" extra, and a missing extra gives 1. It is read only
        // when the button is clicked, so setting it after initView is enough.
        type = intent.getIntExtra("type", 1);
    }

    @Override
    public void cashWithdrawalRst(BaseResponse data) {
        // On failure the server's message is shown and the screen stays open for a corrected
        // amount.
        if (data.getCode() == 0) {
            ToastManager.getInstance().showToast("提现成功");
            finish();
        } else {
            ToastManager.getInstance().showToast(data.getMessage());
        }
    }
}
