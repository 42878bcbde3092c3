/*
 * Covers MemberActivity, the VIP plan screen opened from the me tab's member button. An order that
 * is never paid leaves the user without VIP, while an order marked paid on the server plus a
 * successful pay response gives VIP for more than 89 days. No WeChat app runs under Robolectric,
 * so payment is faked in two steps: server.wallet.markPaid, then a PayResp sent through Messager.
 * The helpers are used in order: meTab, then openMember on its result, then orderThreeMonths on
 * the member screen.
 */
package jallelix.app.android.user.member;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blackchopper.loginshare.messager.Messager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.user.settings.wallet.WalletTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends ServerTest {

    /** MainActivity on the me tab, once the tab shows the server's userInfo. */
    private static MainActivity meTab() throws Exception {
        // Child 3 of tab_layout is the me tab here, as in the other tests. The wait for a
        // non-empty user_name covers the header being filled only after the server answers.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.fl_tabs).findViewById(R.id.user_name)).length() > 0;
            }
        });
        return main;
    }

    /** MemberActivity as the me tab's member button opens it, once its plans are shown. */
    private static MemberActivity openMember(MainActivity main) throws Exception {
        // Under Robolectric the click only records an intent, so the member activity has to be
        // built from that intent explicitly.
        main.findViewById(R.id.member_btn).performClick();
        Intent toMember = shadowOf(main).getNextStartedActivity();
        final MemberActivity member = Robolectric.buildActivity(MemberActivity.class, toMember).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three plans are expected; orderThreeMonths picks child 1 of this layout.
                return ((ViewGroup) member.findViewById(R.id.menu_layout)).getChildCount() == 3;
            }
        });
        return member;
    }

    private static String vipText(MemberActivity member) {
        return ((TextView) member.findViewById(R.id.des_tv)).getText().toString();
    }

    /** Picks the 3-month plan and pays with WeChat, which is not installed: the order stays unpaid. */
    private static void orderThreeMonths(MemberActivity member) throws Exception {
        ((ViewGroup) member.findViewById(R.id.menu_layout)).getChildAt(1).performClick();
        // Checks the plan choice took effect, since child 1 must total 50.0 before buying.
        assertEquals("总计：¥50.0", ((TextView) member.findViewById(R.id.total_price)).getText().toString());
        member.findViewById(R.id.buy_btn).performClick();
        // The latest dialog is the payment chooser that the buy button opened, and ll_wechat picks
        // WeChat from it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        WalletTest.awaitPayRequestFailed();
    }

    @Test
    public void unpaidVipOrderLeavesTheUserWithoutVip() throws Exception {
        logIn("13600000001");
        MemberActivity member = openMember(meTab());
        assertEquals("当前未开通VIP", vipText(member));
        orderThreeMonths(member);
        // No pay response arrived, so the member screen stays open.
        assertFalse(member.isFinishing());

        // the me tab brings the server's state through userInfo
        assertEquals("当前未开通VIP", vipText(openMember(meTab())));
    }

    @Test
    public void paidVipOrderShowsTheVipState() throws Exception {
        UserInfo user = logIn("13600000002");
        MainActivity main = meTab();
        MemberActivity member = openMember(main);
        orderThreeMonths(member);

        // markPaid must return true, so the order placed by orderThreeMonths has to exist on the
        // server before the pay response is faked.
        assertTrue(server.wallet.markPaid(user.getUserId()));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // Delivers an ERR_OK response through Messager, the way the pay callback would. The member
        // screen is expected to toast and finish.
        Messager.getInstance().sendResp(paid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(member.isFinishing());

        // back on the me tab: showing it again asks userInfo, which updates the saved user
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // Switching to tab 0 and back to tab 3 shows the me tab again, and showing it is what
        // brings the fresh userInfo.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(3).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the saved user instead of a view, because the VIP flag is read from
                // UserToken.
                return UserToken.getDefault().getUser().isVip();
            }
        });
        // 89 days in milliseconds is 89*24*60*60*1000 = 7,689,600,000. The L suffix keeps the
        // product in long, since in int it would overflow past 2,147,483,647.
        assertTrue(UserToken.getDefault().getUser().getVipExpiration() - System.currentTimeMillis() > 89L * 24 * 60 * 60 * 1000);
        assertTrue(vipText(openMember(main)).startsWith("已开通VIP "));
    }
}
