/*
 * Stand-in for the app's backend (not the real server): an okhttp MockWebServer whose dispatcher computes
 * each answer from an in-memory store. It serves the paths under /shortvideo/api/ of both app hosts, in the
 * backend's envelope {code, message, data} where data is the payload's JSON text (endpoints.md section 0).
 */
package shortvideo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ReplacementServer {
    private static final String PREFIX = "/shortvideo/api/";

    /** One endpoint: reads the form fields and returns the payload (null for none), or throws Fail. */
    interface Endpoint {
        Object answer(Map<String, String> form) throws Fail;
    }

    /** An error answer: a non-zero code with a message. */
    static class Fail extends Exception {
        final int code;

        Fail(String message) {
            this(1, message);
        }

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    final Store store = new Store();

    public ReplacementServer() {
        loginEndpoints();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public ReplacementServer start() {
        try {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The SMS code the server last sent to mobile (stands in for the SMS gateway), or null. */
    public synchronized String lastCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        int at = path.indexOf(PREFIX);
        Endpoint endpoint = at < 0 ? null : endpoints.get(path.substring(at + PREFIX.length()));
        if (endpoint == null) {
            return new MockResponse().setResponseCode(404);
        }
        JSONObject body = new JSONObject();
        try {
            Object payload = endpoint.answer(form(request.getBody().readUtf8()));
            body.put("code", 0);
            body.put("message", "成功");
            if (payload != null) body.put("data", JSON.toJSONString(payload));
        } catch (Fail fail) {
            body.put("code", fail.code);
            body.put("message", fail.getMessage());
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toJSONString());
    }

    /** Fields of an application/x-www-form-urlencoded body. */
    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<String, String>();
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    static String required(Map<String, String> form, String name, String message) throws Fail {
        String value = form.get(name);
        if (value == null || value.isEmpty()) throw new Fail(message);
        return value;
    }

    static JSONObject wrap(String key, Object value) {
        JSONObject wrap = new JSONObject();
        wrap.put(key, value);
        return wrap;
    }

    /** The UserInfo JSON of an account (keys as UserInfo's @JSONField names). */
    static JSONObject userInfo(Store.Account account) {
        JSONObject info = new JSONObject();
        info.put("id", account.id);
        info.put("token", account.token);
        info.put("mobile", account.mobile);
        info.put("nickname", account.nickname);
        info.put("invitationCode", account.invitationCode);
        info.put("type", account.type);
        info.put("status", 1);
        return info;
    }

    // ---- 1. Login / password ----

    private void loginEndpoints() {
        on("sendCode", new Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws Fail {
                store.newSmsCode(required(form, "mobile", "请输入手机号"));
                return null;
            }
        });

        on("userLogin", new Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws Fail {
                String type = form.get("type");
                Store.Account account;
                if ("0".equals(type)) {
                    String mobile = required(form, "mobile", "请输入手机号");
                    if (!store.useSmsCode(mobile, form.get("verificationCode"))) throw new Fail("验证码错误");
                    account = store.byMobile(mobile);
                    if (account == null) {
                        account = store.newAccount(0);
                        account.mobile = mobile;
                        account.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
                    }
                } else if ("1".equals(type)) {
                    String mobile = required(form, "mobile", "请输入手机号");
                    account = store.byMobile(mobile);
                    if (account == null) throw new Fail("用户不存在");
                    String password = form.get("password");
                    if (password == null || !password.equals(account.password)) throw new Fail("密码错误");
                } else if ("2".equals(type)) {
                    String code = required(form, "loginCode", "微信登录失败");
                    account = store.byWechat(code);
                    if (account == null) {
                        account = store.newAccount(1);
                        account.wechatCode = code;
                    }
                } else {
                    throw new Fail("登录方式错误");
                }
                store.login(account);
                return wrap("userInfo", userInfo(account));
            }
        });

        on("updatePassword", new Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws Fail {
                String mobile = required(form, "mobile", "请输入手机号");
                String password = required(form, "password", "请输入密码");
                Store.Account account = store.byMobile(mobile);
                if (account == null) throw new Fail("用户不存在");
                if (!store.useSmsCode(mobile, form.get("verificationCode"))) throw new Fail("验证码错误");
                account.password = password;
                store.login(account);
                return wrap("userInfo", userInfo(account));
            }
        });
    }
}
