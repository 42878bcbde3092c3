package jallelix.app.android;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.Callable;

import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;
import shortvideo.server.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric with its API hosts pointed at the replacement server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer().start();
        System.setProperty("shortvideo.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("shortvideo.server");
        server.shutdown();
    }

    /** Idles the main looper until the condition holds: OkGo's answers arrive there from OkHttp's threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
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
        UserInfo user = JSON.parseObject(server.logIn(mobile), UserInfo.class);
        UserToken.getDefault().setUser(user);
        return user;
    }
}
