/*
 * Sets up the app's shared services when the process starts: the OkGo HTTP client, the saved-user
 * store, toasts and push registration. createClient and redPacketUrl both read the system property
 * shortvideo.server, so one setting sends the REST calls and the red-packet websocket to the same
 * alternate server.
 */
package jallelix.app.android;

import android.app.Application;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;

import java.io.IOException;

import jallelix.app.android.login.UserToken;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import xlj.lib.android.base.push.PushSettings;
import xlj.lib.android.base.push.XLPushManager;
import xlj.lib.android.base.toastcompat.ToastManager;

/**
 * 应用启动初始化：网络、用户、Toast、推送
 */
public class App extends Application {
    /**
     * 应用接口所在的主机
     */
    private static final String[] API_HOSTS = {"www.shortvideo.example", "www.clipfeed.example"};

    @Override
    public void onCreate() {
        super.onCreate();
        // Installs the client from createClient, so every later OkGo request shares its
        // interceptor.
        OkGo.getInstance().init(this).setOkHttpClient(createClient());
        UserToken.getDefault().setContext(this);
        ToastManager.getInstance().init(this);

        XLPushManager.getPushManager().init(this);
        XLPushManager.getPushManager().registerClass(MainActivity.class);
        PushSettings.pushSettings().init(this, android.R.drawable.stat_notify_chat);
        PushManager.getInstance().initialize(this);
    }

    /**
     * 红包 websocket 地址：接口主机上，带登录用户的 token；和接口一样，设置了 shortvideo.server 时改到该服务器
     */
    public static String redPacketUrl(String token) {
        String server = System.getProperty("shortvideo.server");
        HttpUrl base = HttpUrl.parse(TextUtils.isEmpty(server) ? "https://" + API_HOSTS[1] : server);
        return "ws" + base.resolve("/redpacket?token=" + token).toString().substring("http".length());
    }

    /**
     * 设置了系统属性 shortvideo.server（如 http://127.0.0.1:8080）时，接口请求改发到该服务器，路径和参数不变
     */
    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String server = System.getProperty("shortvideo.server");
        // An empty property, or one HttpUrl cannot parse (parse returns null), leaves the client
        // without the interceptor.
        final HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (base != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    for (String host : API_HOSTS) {
                        if (host.equals(url.host())) {
                            HttpUrl newUrl = url.newBuilder()
                                    .scheme(base.scheme())
                                    .host(base.host())
                                    .port(base.port())
                                    .build();
                            request = request.newBuilder().url(newUrl).build();
                            break;
                        }
                    }
                    return chain.proceed(request);
                }
            });
        }
        return builder.build();
    }
}
