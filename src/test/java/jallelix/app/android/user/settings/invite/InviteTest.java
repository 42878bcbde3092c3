/*
 * Tests the invitation screens reached from SettingsActivity. InviteActivity shows, copies and
 * shares the user's own code; WriteCodeActivity sends another user's code to the server; and the
 * invite record list names who entered a code. Several tests log in as two users in turn: the
 * first login obtains a code, the second enters it, and a login back shows the record.
 * fromSettings asserts which activity a row starts before building it, so a row pointing at the
 * wrong screen fails there.
 */
package jallelix.app.android.user.settings.invite;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.contact.ListActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.user.settings.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends ServerTest {

    /** The screen that Settings' row opens. */
    private static <T extends Activity> T fromSettings(int row, Class<T> screen) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(row).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void submit(WriteCodeActivity write, String code) {
        ((EditText) write.findViewById(R.id.et_code)).setText(code);
        // Sets the text and clicks without waiting; callers check the outcome themselves.
        write.findViewById(R.id.btn_submit).performClick();
    }

    /** Enters the code on WriteCodeActivity and waits for DialogSuccess. */
    private static WriteCodeActivity enterCode(String code) throws Exception {
        WriteCodeActivity write = fromSettings(R.id.layout_write_code, WriteCodeActivity.class);
        submit(write, code);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the success dialog, which appears only after the server answers the
                // code.
                return ShadowDialog.getLatestDialog() instanceof DialogSuccess;
            }
        });
        return write;
    }


    @Test
    public void showsCopiesAndSharesMyCode() throws Exception {
        UserInfo me = logIn("13600000001");
        final InviteActivity invite = fromSettings(R.id.layout_invite, InviteActivity.class);
        // The code label is asserted right away, while the rebate text needs a wait.
        assertEquals("我的邀请码：" + me.getInvitationCode(), ((TextView) invite.findViewById(R.id.tv_code)).getText().toString());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) invite.findViewById(R.id.tv_money)).getText().toString()
                        .equals("会员特权：邀请好友注册并充值会员，永久返利10%");
            }
        });
        invite.findViewById(R.id.tv_money).performClick();
        assertEquals(InviteDescActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());

        // Copying puts the code into the system clipboard as the first item of the primary clip.
        invite.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getInvitationCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // WeChat is not installed here, so the share fails
        invite.findViewById(R.id.ll_share_wechat).performClick();
        awaitToast("分享失败");
    }

    @Test
    public void enteringMyInvitersCodeOpensTheInviteScreen() throws Exception {
        // The first login only fetches an inviter's code; the second login is the user who enters
        // it.
        String code = logIn("13600000002").getInvitationCode();
        logIn("13600000003");
        WriteCodeActivity write = enterCode(code);
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.btn_confirm).performClick();
        // After confirming, the saved user's invitation field must read "-1".
        assertEquals("-1", UserToken.getDefault().getUser().getInvitationUser());
        assertEquals(InviteActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
        assertTrue(write.isFinishing());

        // logged in again, the user carries the inviter's code: no entry to enter one
        logIn("13600000003");
        // A fresh login loads the user with an inviter set, and Settings then hides the write-code
        // row.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.layout_write_code).getVisibility());
    }

    @Test
    public void anEmptyCodeIsNotSentAndAnUnknownOneIsRefused() throws Exception {
        logIn("13600000004");
        // Counts the code requests the server has seen so far; only the unknown code should add
        // one.
        int sent = server.profileEditing.codeRequests();
        WriteCodeActivity write = fromSettings(R.id.layout_write_code, WriteCodeActivity.class);
        // Whitespace-only input is refused with a toast before any request is sent.
        submit(write, "  ");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        submit(write, "NO-SUCH-CODE");
        awaitToast("邀请码不存在");
        // sent + 1 shows that the blank submit sent no request.
        assertEquals(sent + 1, server.profileEditing.codeRequests());
    }

    @Test
    public void myInviteRecordsListWhoEnteredMyCode() throws Exception {
        String code = logIn("13600000005").getInvitationCode();
        String invitee = logIn("13600000006").getNickName();
        // The invitee is the current login here, so entering the code links this user to the
        // inviter.
        enterCode(code);

        logIn("13600000005");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.tv_record).performClick();
        Intent started = shadowOf(invite).getNextStartedActivity();
        // The record button opens ListActivity with list_type set to LIST_TYPE_INVITE.
        assertEquals(ListActivity.LIST_TYPE_INVITE, started.getIntExtra("list_type", 0));
        ListActivity list = Robolectric.buildActivity(ListActivity.class, started).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        // Exactly one invitee must be listed, shown with that user's nickname and an amount of
        // 1.0.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(invitee, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.0", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }
}
