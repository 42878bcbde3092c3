package jallelix.app.android.contact;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.impl.UserFansModleImpl;
import jallelix.app.android.MainActivityTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps that the message and friend screens' tests share. */
public class Screens {

    /** Launches the app, opens tab (2 messages, 3 me) and returns the view of its fragment. */
    public static View tab(int tab) {
        // Each call builds a new MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        // Idled so the fragment switch caused by the tab click has finished before the view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return MainActivityTest.shown(main).getView();
    }

    /** The activity that the app started last, which must be of type screen. */
    public static Intent started(Class<?> screen) {
        // getNextStartedActivity removes the recorded intent, so each start can be read only once.
        // If nothing was started, the next line throws a NullPointerException rather than failing
        // the assertion.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** root or the first view under it that is a TextView showing text, or null. */
    public static View withText(View root, String text) {
        // Depth-first: root is checked before its children, and the first match in child order
        // wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the row of list that shows text and returns it. */
    public static View row(final RecyclerView list, final String text) throws Exception {
        // One-element array so the anonymous Callable can store the row it finds.
        final View[] row = new View[1];
        ServerTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only laid-out children are searched, so a row off screen is not found until the
                // list is scrolled to it.
                for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                    if (withText(list.getChildAt(i), text) != null) row[0] = list.getChildAt(i);
                }
                return row[0] != null;
            }
        });
        return row[0];
    }

    /** Waits until list holds count items. */
    public static void count(final RecyclerView list, final int count) throws Exception {
        ServerTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** The logged-in user follows the user, through the app's follow call. */
    public static void follow(long userId) throws Exception {
        Done done = new Done();
        // The cast keeps only the low 32 bits of the id.
        new UserFansModleImpl().add(UserToken.getDefault().getToken(), (int) userId, done);
        done.await();
    }

    /** Logs in as mobile, following friend (of friendMobile, who follows back) and other (who does not). */
    public static UserInfo befriend(String mobile, String friendMobile, long friend, long other) throws Exception {
        UserInfo me = ServerTest.logIn(mobile);
        // Order matters: the caller follows both users, the friend follows back under the friend's
        // own login, and the caller logs back in so the caller's token is current on return.
        follow(friend);
        follow(other);
        ServerTest.logIn(friendMobile);
        follow(me.getId());
        return ServerTest.logIn(mobile);
    }

    /** A callback that a test waits on. */
    public static class Done extends DataCallBack<Object> {
        private boolean done;

        @Override
        public void onGetData(Object data) {
            // Only onGetData sets done, so await ends on that and nothing else, or fails after 30
            // seconds.
            done = true;
        }

        public void await() throws Exception {
            ServerTest.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
        }
    }
}
