package jallelix.app.android;

import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import shortvideo.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric with its API hosts pointed at the replacement server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Static because it is started once per test class in startServer and shared by every test in
     * that class.
     */
    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer().start();
        // Set after the server is running, since url() is only known then. It is cleared in
        // stopServer so the next test class does not inherit this server's address.
        System.setProperty("shortvideo.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("shortvideo.server");
        server.shutdown();
    }

    private final List<String> plainRequests = Collections.synchronizedList(new ArrayList<String>());

    /** Notes each request the app builds over plain HTTP, before the app turns it to the replacement server. */
    @Before
    public void notePlainRequests() {
        OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClient().newBuilder();
        // Index 0 makes this the first application interceptor, so it sees each request before any
        // interceptor the client already had.
        builder.interceptors().add(0, new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                HttpUrl url = chain.request().url();
                // Requests to the replacement server's own host are exempt whatever their scheme;
                // any other host is recorded when its scheme is not HTTPS.
                if (!url.isHttps() && !url.host().equals(HttpUrl.parse(server.url()).host())) plainRequests.add(url.toString());
                return chain.proceed(chain.request());
            }
        });
        // Built from the current client with newBuilder(), so the app's existing settings and
        // interceptors carry over.
        OkGo.getInstance().setOkHttpClient(builder.build());
    }

    /** The app's token, phone numbers and ids travel over HTTPS only. */
    @After
    public void noPlainRequests() {
        assertEquals(Collections.emptyList(), plainRequests);
    }

    /** Idles the main looper until the condition holds: OkGo's answers arrive there from OkHttp's threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling first lets callbacks that OkHttp's threads posted to the main looper run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // The deadline is 30 seconds from the first call, and it is checked only after a
            // failed check, so a condition that already holds never times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Idles the main looper until the app's calls have all come back. */
    public static void awaitCalls() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        // One more idle, because a response callback is posted to the main looper after its call
        // has stopped counting as running.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the latest toast shows text. */
    public static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs the app in as mobile's account, as a finished login does; returns the user. */
    public static UserInfo logIn(String mobile) {
        // The user is parsed from the server's JSON and set on UserToken directly, so no login
        // screen takes part.
        UserInfo user = JSON.parseObject(server.logIn(mobile), UserInfo.class);
        UserToken.getDefault().setUser(user);
        return user;
    }
}
