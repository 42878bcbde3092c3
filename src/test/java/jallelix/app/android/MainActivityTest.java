/*
 * Robolectric tests of the main screen's tab and login flow against the test server from
 * ServerTest. Each test starts logged out, launches MainActivity through the app's launcher
 * intent, and checks which tab fragment is visible.
 */
package jallelix.app.android;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import jallelix.app.android.login.LoginActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.user.UserFragment;
import jallelix.app.android.video.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {

    @Before
    public void loggedOut() {
        // Clearing the saved token stops an earlier test's login from carrying into this one.
        UserToken.getDefault().clearToken();
    }

    private static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Also checks that the manifest's launcher entry points at MainActivity. setup() then
        // drives it through create, start and resume.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** The tab fragment that MainActivity shows. */
    public static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) return fragment; // not Glide's
        }
        return null;
    }

    @Test
    public void launcherStartsOnTheFeed() {
        assertTrue(shown(launch().get()) instanceof MainFragment);
    }

    @Test
    public void meTabAsksForLoginThenShowsTheProfile() throws Exception {
        ActivityController<MainActivity> main = launch();
        ((ViewGroup) main.get().findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // Clicking child 3, the profile tab, while logged out should have started the login
        // screen.
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The refused click leaves the feed visible.
        assertTrue(shown(main.get()) instanceof MainFragment);

        final String phone = "13900000001";
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        login.findViewById(R.id.code_btn).performClick();
        // The code request and the login finish asynchronously, so the test polls instead of
        // asserting at once.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(phone) != null;
            }
        });
        ((EditText) login.findViewById(R.id.code_et)).setText(server.lastCode(phone));
        login.findViewById(R.id.login_btn).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued so getNextStartedActivity below can still take it.
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });

        // Delivers the login screen's started intent to the main activity as a new intent, which
        // shows the pending profile tab. Idling the main looper runs posted work before the
        // assertion.
        main.newIntent(shadowOf(login).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main.get()) instanceof UserFragment);
    }
}
