/*
 * Checks that ActivityStack.topActivity returns the newest of two set-up activities and falls back
 * to the older one once the newer is finished and destroyed. It uses the plain Robolectric runner
 * without the test server.
 */
package xlj.lib.android.base.component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jallelix.app.android.user.settings.about.AboutActivity;
import jallelix.app.android.user.settings.invite.InviteDescActivity;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void topIsTheNewestBaseActivityUntilItFinishes() {
        AboutActivity first = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With only AboutActivity set up, it is the top.
        assertSame(first, ActivityStack.topActivity());

        ActivityController<InviteDescActivity> second = Robolectric.buildActivity(InviteDescActivity.class).setup();
        assertSame(second.get(), ActivityStack.topActivity());

        // The activity is both finished and driven through pause, stop and destroy before the top
        // is checked again.
        second.get().finish();
        second.pause().stop().destroy();
        assertSame(first, ActivityStack.topActivity());
    }
}
