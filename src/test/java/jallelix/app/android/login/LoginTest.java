/*
 * Drives the login screens end to end against the test server: SMS code login, password reset by
 * SMS, password login, WeChat login and logout. A logged-in state is always checked in three
 * places: the next started activity is MainActivity, UserToken reports logged in, and the token
 * saved in shared preferences equals the live one. Code and activity starts happen asynchronously,
 * so each step waits on await before asserting.
 */
package jallelix.app.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blackchopper.loginshare.messager.Messager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.impl.PasswordModleImpl;
import jallelix.app.android.user.settings.SettingsActivity;
import xlj.lib.android.base.utils.JsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {

    @Before
    public void loggedOut() {
        // Every test starts logged out, whatever an earlier test left in UserToken.
        UserToken.getDefault().clearToken();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the screen to start its next activity, and returns that intent. */
    private static Intent next(final Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity does not consume the intent, so the wait leaves it for
                // getNextStartedActivity below.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until the server has or has not recorded a code for phone. With sent false, it waits
     * for the code to disappear, which the test relies on after a password update.
     */
    private static void awaitCode(final String phone, final boolean sent) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (server.lastCode(phone) != null) == sent;
            }
        });
    }

    /** The user that a new start of the app reads back: the one saved. */
    private static UserInfo saved() {
        String json = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_information_sp", Context.MODE_PRIVATE).getString("userinfo", null);
        // Returns null when nothing is saved, which is the state expected after logout.
        return json == null ? null : JsonUtil.parse(json, UserInfo.class);
    }

    private static void assertLoggedInOnMain(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserToken.getDefault().isLogged());
        assertEquals(UserToken.getDefault().getToken(), saved().getToken());
    }

    @Test
    public void shortPhoneSendsNoCodeAndWrongCodeShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits is too short, so the code button must stay usable and no code may reach the
        // server.
        type(login, R.id.phone_et, "1390000");
        login.findViewById(R.id.code_btn).performClick();
        assertEquals("手机号长度不够", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.code_btn).isEnabled());
        assertNull(server.lastCode("1390000"));

        String phone = "13900000011";
        type(login, R.id.phone_et, phone);
        login.findViewById(R.id.code_btn).performClick();
        awaitCode(phone, true);
        // After a code is sent, the button is disabled while it counts down.
        assertFalse(login.findViewById(R.id.code_btn).isEnabled()); // counting down
        // Types a code that surely differs from the real one: 111111 if the server chose 000000,
        // otherwise 000000.
        type(login, R.id.code_et, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        awaitToast("验证码错误");
        // A rejected code must neither start another screen nor log the user in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserToken.getDefault().isLogged());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndLogsIn() throws Exception {
        String phone = "13900000012";
        server.addUser(phone, "重置");
        PasswordLoginActivity passwordLogin = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(passwordLogin, R.id.phone_et, phone);
        passwordLogin.findViewById(R.id.forget_btn).performClick();
        // The forgot-password button carries the typed phone to the reset screen as the mobile
        // extra.
        Intent toReset = next(passwordLogin);
        assertEquals(phone, toReset.getStringExtra("mobile"));

        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class, toReset).setup().get();
        // Uses the code the server recorded for this phone when the reset screen asked for one.
        type(reset, R.id.code_et, server.lastCode(phone));
        type(reset, R.id.password_et, "secret2");
        reset.findViewById(R.id.sure_btn).performClick();
        assertLoggedInOnMain(next(reset));
        assertEquals(phone, UserToken.getDefault().getUser().getMobile());
    }

    @Test
    public void passwordLoginFromTheLoginScreen() throws Exception {
        String phone = "13900000013";
        server.addUser(phone, "密码");
        // Sets the password through the model first: it sends a code with type 2, then updates the
        // password with that code. The test only waits for the code to appear and then be cleared,
        // and the callbacks are empty.
        new PasswordModleImpl().sendCode(phone, 2, new DataCallBack<Object>() {});
        awaitCode(phone, true);
        new PasswordModleImpl().updatePassword(phone, server.lastCode(phone), "secret3", new DataCallBack<UserInfoWrap>() {});
        awaitCode(phone, false);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.password_login_btn).performClick();
        PasswordLoginActivity passwordLogin = Robolectric.buildActivity(PasswordLoginActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(passwordLogin, R.id.phone_et, phone);
        type(passwordLogin, R.id.password_et, "secret3");
        passwordLogin.findViewById(R.id.login_btn).performClick();
        assertLoggedInOnMain(next(passwordLogin));
        assertEquals(phone, UserToken.getDefault().getUser().getMobile());
    }

    @Test
    public void wechatLoginFailsWithoutWechatThenLogsInWithItsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The WeChat button is expected to fail with 授权失败 in this environment.
        login.findViewById(R.id.btn_wechat).performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = "wechat-code-1";
        Messager.getInstance().sendResp(resp); // as WXEntryActivity hands it on
        assertLoggedInOnMain(next(login));
        // A WeChat login yields a user of type 1.
        assertEquals(1, UserToken.getDefault().getUser().getType());
    }

    @Test
    public void logoutMakesTheMeTabAskForLoginAgain() {
        logIn("13900000014");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        // Logging out finishes the settings screen and removes the saved user.
        assertTrue(settings.isFinishing());
        assertFalse(UserToken.getDefault().isLogged());
        assertNull(saved());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
