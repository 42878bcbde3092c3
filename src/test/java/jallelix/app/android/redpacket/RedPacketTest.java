/*
 * Checks the red-packet flow: login starts RedPacketService, the service opens a socket the server
 * counts as online, a round shows RedPacketDialog on the main screen, and a grab shows
 * RedPacketOpenDialog. Robolectric only records started services, so runStartedServices hands each
 * recorded intent to one service controller. It must be called after login, after a grab and after
 * logout. The @After method logs out and waits until the server sees the user offline.
 */
package jallelix.app.android.redpacket;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jallelix.app.android.App;
import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.login.LoginActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketTest extends ServerTest {
    private MainActivity main;
    private UserInfo user;
    /**
     * Created from the first started intent and reused, so every later intent reaches the same
     * service instance.
     */
    private ServiceController<RedPacketService> service;

    @Before
    public void loggedOut() {
        UserToken.getDefault().clearToken();
        // Drops intents left from earlier tests so runStartedServices only sees this test's
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
    }

    /** Logs in on the main screen; the red packet service that the login starts connects. */
    private void logInOnMain(String mobile) throws Exception {
        // The main screen is built before login so the service's dialog has an activity to appear
        // on.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        user = logIn(mobile);
        runStartedServices();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns true once the server counts this user's socket as connected.
                return server.redPackets.online(user.getId());
            }
        });
    }

    /** Android's part: hands each intent the app started to the one RedPacketService. */
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) service = Robolectric.buildService(RedPacketService.class, intent).create();
            // Delivers each intent as a start command, so the service sees the login, grab and
            // logout starts in order.
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    private static <T extends Dialog> T awaitDialog(final Class<T> type) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks both type and isShowing, so a dismissed dialog of the right type does not
                // end the wait.
                return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @After
    public void logOutStopsTheService() throws Exception {
        // Tests that never logged in have no socket to wait on.
        if (user == null) return;
        UserToken.getDefault().clearToken();
        // Clearing the token starts the service again, and that intent must be delivered for the
        // socket to close.
        runStartedServices();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.redPackets.online(user.getId());
            }
        });
    }

    @Test
    public void aGrabbedPacketShowsItsAmountAndGoesToTheWallet() throws Exception {
        logInOnMain("13800000101");
        server.redPackets.startRound(2, 0.88);
        RedPacketDialog packet = awaitDialog(RedPacketDialog.class);
        // The packet dialog is built on the main activity, which its context wraps.
        assertSame(main, ((ContextWrapper) packet.getContext()).getBaseContext());

        packet.findViewById(R.id.money_tv).performClick();
        // The grab starts the service, so the grab only reaches the server once that intent is
        // run.
        runStartedServices();
        RedPacketOpenDialog open = awaitDialog(RedPacketOpenDialog.class);
        assertEquals("0.88元", ((TextView) open.findViewById(R.id.money_tv)).getText().toString());
        assertEquals(View.VISIBLE, open.findViewById(R.id.des_tv).getVisibility());
        assertFalse(packet.isShowing());
        // The grabbed 0.88 is credited to this user on the server.
        assertEquals(0.88, server.redPackets.redAmount(user.getId()), 0.001);

        open.findViewById(R.id.close_btn).performClick();
        assertFalse(open.isShowing());
    }

    @Test
    public void aLoginThenTheMainScreenKeepOneSocket() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        user = logIn("13800000104");
        // the main screen opens with the saved user before the login's socket is open: the logout closes the one socket
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any of the main screen's own service starts are handed to the same service as the
        // login's.
        runStartedServices();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.redPackets.online(user.getId());
            }
        });
    }

    @Test
    public void aRestartAfterTheProcessDiedHandsNoIntent() {
        // Passing a null intent to onStartCommand, as a restart after the process dies can, must
        // not throw.
        Robolectric.buildService(RedPacketService.class).create().get().onStartCommand(null, 0, 1);
    }

    @Test
    public void aGrabAfterTheLastPacketIsTooLate() throws Exception {
        logInOnMain("13800000102");
        // A second user logs in straight against the server, and its token opens a raw socket that
        // plays another app.
        final UserInfo first = JSON.parseObject(server.logIn("13800000103"), UserInfo.class);
        final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
        OkHttpClient client = new OkHttpClient();
        WebSocket firstApp = client.newWebSocket(new Request.Builder().url(App.redPacketUrl(first.getToken())).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(text);
                    }
                });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.redPackets.online(first.getId());
            }
        });

        server.redPackets.startRound(1, 0.5);
        RedPacketDialog packet = awaitDialog(RedPacketDialog.class);
        // The round reaches the other app as msgType 0. That app grabs by sending msgType 1 and
        // gets a msgType 1 reply. This round was started with 1, and once that reply arrives this
        // user's grab below gets the too-late text.
        assertEquals(0, JSON.parseObject(received.poll(10, TimeUnit.SECONDS)).getIntValue("msgType"));
        firstApp.send("{\"msgType\":1,\"serviceType\":\"rp\"}");
        assertEquals(1, JSON.parseObject(received.poll(10, TimeUnit.SECONDS)).getIntValue("msgType"));

        packet.findViewById(R.id.money_tv).performClick();
        runStartedServices();
        RedPacketOpenDialog open = awaitDialog(RedPacketOpenDialog.class);
        assertEquals("手慢了，红包已抢完", ((TextView) open.findViewById(R.id.money_tv)).getText().toString());
        // A failed grab hides the description and credits nothing.
        assertEquals(View.GONE, open.findViewById(R.id.des_tv).getVisibility());
        assertEquals(0, server.redPackets.redAmount(user.getId()), 0.001);

        firstApp.cancel();
        // Shuts OkHttp's dispatcher threads down so they do not outlive the test.
        client.dispatcher().executorService().shutdown();
    }
}
