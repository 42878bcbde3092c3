/*
 * Lets the user pick an account type and enter an account, sends both to AccountBindPresenter, and
 * closes once the response reports success.
 */
package jallelix.app.android.user.settings.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import jallelix.app.android.R;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.user.settings.wallet.iview.AccountBindIView;
import jallelix.app.android.user.settings.wallet.presenter.AccountBindPresenter;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;

/**
 * 绑定收款账号：微信（type 1）或支付宝（type 2）
 */
public class AccountBindActivity extends BaseActivity implements AccountBindIView {

    private AccountBindPresenter accountBindPresenter;
    private RadioGroup rg_type;
    private EditText et_account;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        accountBindPresenter = new AccountBindPresenter(this);
        rg_type = findViewById(R.id.rg_type);
        et_account = findViewById(R.id.et_account);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than rb_alipay being checked sends type 1, including no
                // selection (getCheckedRadioButtonId returns -1). The account text is trimmed but
                // not validated here.
                int type = rg_type.getCheckedRadioButtonId() == R.id.rb_alipay ? 2 : 1;
                accountBindPresenter.bindingPayType(type, et_account.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    public void cashWithdrawalRst(BaseResponse data) {
        // The server message is shown for every result. Only code 0 closes the screen, so a failed
        // bind keeps the input for another try.
        ToastManager.getInstance().showToast(data.getMessage());
        if (data.getCode() == 0) {
            finish();
        }
    }
}
