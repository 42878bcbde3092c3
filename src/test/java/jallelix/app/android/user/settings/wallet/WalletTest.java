/*
 * Exercises WalletActivity and the screens it opens against the test server. It covers recharge
 * that is credited only after server.wallet.markPaid, binding a payout account, withdrawals that
 * lower the balance or are refused, and the recharge and withdrawal history lists. No WeChat app
 * runs, so a payment never completes in the client; funded fakes an earlier paid recharge by
 * calling UserWalletModelImpl directly and then marking it paid. The wallet is kept as an
 * ActivityController so tests can pause and resume it to make it read its data again. MemberTest
 * also uses awaitPayRequestFailed.
 */
package jallelix.app.android.user.settings.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.contact.ListActivity;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.PayOrder;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.impl.UserWalletModelImpl;
import jallelix.app.android.user.settings.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends ServerTest {

    /** Waits until the WeChat SDK has refused the pay request: WeChat is not installed here. */
    public static void awaitPayRequestFailed() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans Robolectric's captured log for the SDK's tag. A "sendReq failed" entry
                // shows the pay request reached the SDK and was refused.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
                    if (item.msg.startsWith("sendReq failed")) return true;
                }
                return false;
            }
        });
    }

    /** The wallet as SettingsActivity opens it, once its balance and recharge options are shown. */
    private static ActivityController<WalletActivity> openWallet() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_wallet).performClick();
        Intent toWallet = shadowOf(settings).getNextStartedActivity();
        final ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class, toWallet).setup();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The recharge options and the balance load separately, so the wait covers both
                // before the first assertions read the screen.
                return ((RecyclerView) wallet.get().findViewById(R.id.recycler_view)).getChildCount() > 0
                        && balance(wallet).length() > 0;
            }
        });
        return wallet;
    }

    private static String balance(ActivityController<WalletActivity> wallet) {
        return ((TextView) wallet.get().findViewById(R.id.tv_balance)).getText().toString();
    }

    /** Back on the wallet (e.g. from WeChat or another screen): it reads the wallet again. */
    private static void awaitBalanceAfterReturn(final ActivityController<WalletActivity> wallet, final String shown) throws Exception {
        ((TextView) wallet.get().findViewById(R.id.tv_balance)).setText("");
        // The label was cleared first, so the wait below can only pass on text set after resume;
        // otherwise the old text could match when it equals shown. Pausing and resuming stands in
        // for coming back from another app or screen.
        wallet.pause().resume();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return balance(wallet).equals(shown);
            }
        });
    }

    /** Earlier visits: a paid recharge of 30元 and a bound WeChat account. */
    private static void funded(UserInfo user) throws Exception {
        // A one-element array lets the anonymous callbacks increment a counter. The wait expects
        // exactly two answers, one per call.
        final int[] answers = {0};
        UserWalletModelImpl model = new UserWalletModelImpl();
        // Places the order that markPaid pays afterwards; later tests expect this to yield a 30.0元
        // balance.
        model.openMember(user.getToken(), 1, 2, 102, new DataCallBack<PayOrder>() {
            @Override
            public void onGetData(PayOrder data) {
                answers[0]++;
            }
        });
        // Binds an account of type 1 named from the user id. With an account bound, withdraw opens
        // WithdrawActivity directly instead of the binding screen.
        model.bindingPayType(user.getToken(), 1, "wx_" + user.getUserId(), new DataCallBack<BaseResponse>() {
            @Override
            public void onGetData(BaseResponse data) {
                answers[0]++;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers[0] == 2;
            }
        });
        // Marks the order paid only after both answers, so the order exists by the time the server
        // is asked to pay it.
        assertTrue(server.wallet.markPaid(user.getUserId()));
    }


    @Test
    public void rechargeGoesToWechatPayAndIsCreditedOnlyOncePaid() throws Exception {
        UserInfo user = logIn("13700000001");
        ActivityController<WalletActivity> wallet = openWallet();
        // A new user starts at 0.0元. The pay button shows option 0's 6.0 until option 1 is picked,
        // which changes it to 30.0.
        assertEquals("0.0元", balance(wallet));
        TextView pay = (TextView) wallet.get().findViewById(R.id.btn_pay);
        assertEquals("充值6.0元", pay.getText().toString());
        ((RecyclerView) wallet.get().findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        assertEquals("充值30.0元", pay.getText().toString());

        pay.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        // The pay request fails in the SDK, yet resuming the wallet still shows 0.0元: an unpaid
        // order credits nothing.
        awaitPayRequestFailed();
        awaitBalanceAfterReturn(wallet, "0.0元");

        // Once the server marks the order paid, the next resume shows 30.0元.
        assertTrue(server.wallet.markPaid(user.getUserId()));
        awaitBalanceAfterReturn(wallet, "30.0元");
    }

    @Test
    public void withdrawWithoutAccountOpensBindingThenBindsAlipay() throws Exception {
        logIn("13700000002");
        ActivityController<WalletActivity> wallet = openWallet();
        wallet.get().findViewById(R.id.btn_withdraw).performClick();
        // Without a bound account, withdraw shows this toast and starts the binding screen instead
        // of WithdrawActivity.
        assertEquals("请先绑定收款账号", ShadowToast.getTextOfLatestToast());
        Intent toBind = shadowOf(wallet.get()).getNextStartedActivity();
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, toBind).setup().get();

        bind.findViewById(R.id.rb_alipay).performClick();
        ((EditText) bind.findViewById(R.id.et_account)).setText("pay@example.com");
        bind.findViewById(R.id.btn_submit).performClick();
        awaitToast("绑定成功");
        assertTrue(bind.isFinishing());

        // The reloaded wallet now opens WithdrawActivity with type 2 after the rb_alipay choice,
        // whereas funded binds type 1.
        awaitBalanceAfterReturn(wallet, "0.0元");
        wallet.get().findViewById(R.id.btn_withdraw).performClick();
        Intent toWithdraw = shadowOf(wallet.get()).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), toWithdraw.getComponent().getClassName());
        assertEquals(2, toWithdraw.getIntExtra("type", 0));
    }

    @Test
    public void withdrawalIsTakenFromTheBalance() throws Exception {
        funded(logIn("13700000003"));
        ActivityController<WalletActivity> wallet = openWallet();
        assertEquals("30.0元", balance(wallet));
        wallet.get().findViewById(R.id.btn_withdraw).performClick();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(wallet.get()).getNextStartedActivity()).setup().get();
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("12.5");
        // 12.5 taken from 30.0 leaves 17.5, the balance awaited after returning.
        withdraw.findViewById(R.id.btn_submit).performClick();
        awaitToast("提现成功");
        assertTrue(withdraw.isFinishing());
        awaitBalanceAfterReturn(wallet, "17.5元");

        // the withdrawal list (it asks for type 3) shows it
        View row = onlyRow(wallet, R.id.btn_withdraw_record);
        // The withdrawal row shows the amount with a minus sign, here -12.5.
        assertEquals("提现", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-12.5", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void withdrawalOfNoNumberOrAboveTheBalanceIsRefusedAndLeavesIt() throws Exception {
        funded(logIn("13700000004"));
        ActivityController<WalletActivity> wallet = openWallet();
        wallet.get().findViewById(R.id.btn_withdraw).performClick();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(wallet.get()).getNextStartedActivity()).setup().get();
        // "." is no number: refused before any request
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText(".");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("30.01");
        // 30.01 is one cent above the 30.0 balance. The server refuses it, the screen stays open
        // and the balance is unchanged.
        withdraw.findViewById(R.id.btn_submit).performClick();
        awaitToast("余额不足");
        assertFalse(withdraw.isFinishing());
        awaitBalanceAfterReturn(wallet, "30.0元");
    }

    @Test
    public void rechargeHistoryOpensFromTheWallet() throws Exception {
        funded(logIn("13700000005"));
        // The funded user's recharge history must hold one row, shown as +30.0.
        View row = onlyRow(openWallet(), R.id.btn_recharge_record);
        assertEquals("充值", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+30.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }

    /** Opens a history list from the wallet's button and waits for its one row. */
    private static View onlyRow(ActivityController<WalletActivity> wallet, int button) throws Exception {
        // Both history buttons start ListActivity, which the test builds from the started intent.
        wallet.get().findViewById(button).performClick();
        ListActivity history = Robolectric.buildActivity(ListActivity.class,
                shadowOf(wallet.get()).getNextStartedActivity()).setup().get();
        final RecyclerView rows = (RecyclerView) history.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires exactly one child, so with more rows the condition stays false.
                return rows.getChildCount() == 1;
            }
        });
        return rows.getChildAt(0);
    }
}
