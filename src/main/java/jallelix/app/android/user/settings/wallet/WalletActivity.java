/*
 * Shows the wallet balance and routes to recharge, withdrawal, account binding and the two history
 * lists. WalletPresenter holds the wallet state and reports back through UserWalletIView.
 * walletInfo fills the balance, and selectMoneyItem relabels the pay button when an amount is
 * picked in the list the presenter sets up. loadInfo runs on every resume, including the first one
 * after creation.
 */
package jallelix.app.android.user.settings.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.contact.ListActivity;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.bean.UserWallet;
import jallelix.app.android.user.settings.wallet.iview.UserWalletIView;
import jallelix.app.android.user.settings.wallet.presenter.WalletPresenter;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;

/**
 * 我的钱包：余额、充值、提现、绑定收款账号、明细
 */
public class WalletActivity extends BaseActivity implements UserWalletIView {

    private WalletPresenter walletPresenter;
    private TextView tv_balance;
    private TextView btn_pay;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_balance = findViewById(R.id.tv_balance);
        // Created in initView, which BaseActivity calls from onCreate, so it exists before
        // onResume calls loadInfo.
        walletPresenter = new WalletPresenter(this, this);
        walletPresenter.initChargeMoney((RecyclerView) findViewById(R.id.recycler_view));
        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletPresenter.pay();
            }
        });
        findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal needs a bound account. With neither bound, the user goes to the bind
                // screen instead.
                if (!walletPresenter.isBindWXAccount() && !walletPresenter.isBindALiAccount()) {
                    ToastManager.getInstance().showToast("请先绑定收款账号");
                    startActivity(new Intent(WalletActivity.this, AccountBindActivity.class));
                    return;
                }
                Intent intent = new Intent(WalletActivity.this, WithdrawActivity.class);
                // When both accounts are bound, type 1 (isBindWXAccount) wins. Type 2 is sent only
                // when just the other account is bound.
                intent.putExtra("type", walletPresenter.isBindWXAccount() ? 1 : 2);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, AccountBindActivity.class));
            }
        });
        findViewById(R.id.btn_recharge_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.toActivity(WalletActivity.this, ListActivity.LIST_TYPE_RECHARGE);
            }
        });
        findViewById(R.id.btn_withdraw_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.toActivity(WalletActivity.this, ListActivity.LIST_TYPE_WITHDRAW);
            }
        });
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 充值、提现回来后重新读取余额
        walletPresenter.loadInfo();
    }

    @Override
    public void walletInfo(UserWallet userWallet) {
        // Appends 元 to the amount's string form, so the formatting follows getAmount's type.
        tv_balance.setText(userWallet.getAmount() + "元");
    }

    @Override
    public void cashWithdrawalRst(BaseResponse data) {

    }

    @Override
    public void selectMoneyItem(Double amount) {
        // A Double prints with its decimal part. For example, 50.0 gives "充值50.0元".
        btn_pay.setText("充值" + amount + "元");
    }
}
