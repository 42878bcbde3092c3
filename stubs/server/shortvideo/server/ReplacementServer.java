/*
 * Stand-in for the app's backend (not the real server): an okhttp MockWebServer whose dispatcher computes
 * each answer from an in-memory store. It serves the paths under /shortvideo/api/ of both app hosts, in the
 * backend's envelope {code, message, data} where data is the payload's JSON text.
 */
package shortvideo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ReplacementServer {
    private static final String PREFIX = "/shortvideo/api/";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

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

    /** A path outside the API (media files, uploads, the websocket): answers the whole request. */
    interface Raw {
        MockResponse answer(RecordedRequest request);
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Raw> raws = new HashMap<String, Raw>();
    private final Set<String> failing = new HashSet<String>();
    final Store store = new Store();
    /** The parts of the multipart request being answered, by name, for its files (answers are serialised). */
    Map<String, byte[]> currentParts;

    public final Feed feed = new Feed(this);
    public final Comments comments = new Comments(this);
    public final Profiles profiles = new Profiles(this);
    public final Messages messages = new Messages(this);
    public final Search search = new Search(this);
    public final ProfileEditing profileEditing = new ProfileEditing(this);
    public final Wallet wallet = new Wallet(this);
    public final Publishing publishing = new Publishing(this);
    public final RedPackets redPackets = new RedPackets(this);

    public ReplacementServer() {
        loginEndpoints();
        followAndLikeEndpoints();
        raw("media", new Raw() {
            @Override
            public MockResponse answer(RecordedRequest request) {
                byte[] file = store.files.get(request.getPath().substring("/media/".length()));
                if (file == null) return new MockResponse().setResponseCode(404);
                return new MockResponse().setBody(new okio.Buffer().write(file));
            }
        });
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

    /** Answers the next call of the endpoint (its path under /shortvideo/api/) with a server error: a test's own call. */
    public synchronized void failNext(String endpoint) {
        failing.add(endpoint);
    }

    /** The SMS code the server last sent to mobile (stands in for the SMS gateway), or null. */
    public synchronized String lastCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    /** Registers an account that can log in by SMS to mobile; returns its id. */
    public synchronized long addUser(String mobile, String nickname) {
        Store.Account account = store.newAccount(0);
        account.mobile = mobile;
        account.nickname = nickname;
        return account.id;
    }

    /** Logs mobile's account in (registering it if new) and returns its UserInfo JSON, token included. */
    public synchronized String logIn(String mobile) {
        Store.Account account = store.byMobile(mobile);
        if (account == null) account = store.byId(addUser(mobile, "用户" + mobile.substring(mobile.length() - 4)));
        store.login(account);
        return userInfo(account, account).toJSONString();
    }

    /** Publishes a video of the user, its file and a blank cover kept here; returns the video's id. */
    public synchronized int addVideo(long userId, String desc, byte[] file) {
        Store.Video video = new Store.Video();
        video.id = store.nextItemId();
        video.owner = store.byId(userId);
        video.desc = desc;
        video.path = putFile("v/" + video.id + ".mp4", file);
        video.cover = putFile("c/" + video.id + ".png", new byte[0]);
        video.seconds = 15;
        video.width = 720;
        video.height = 1280;
        video.createTime = System.currentTimeMillis();
        store.videos.add(video);
        return video.id;
    }

    /** Keeps a file under /media/name and returns its URL. */
    synchronized String putFile(String name, byte[] file) {
        store.files.put(name, file);
        return url() + "/media/" + name;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Registers a handler for the paths under /first/. */
    void raw(String first, Raw raw) {
        raws.put(first, raw);
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        int at = path.indexOf(PREFIX);
        if (at < 0) {
            int slash = path.indexOf('/', 1);
            Raw raw = raws.get(slash < 0 ? path.substring(1) : path.substring(1, slash));
            return raw == null ? new MockResponse().setResponseCode(404) : raw.answer(request);
        }
        String name = path.substring(at + PREFIX.length());
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            return new MockResponse().setResponseCode(404);
        }
        if (failing.remove(name)) {
            return new MockResponse().setResponseCode(500);
        }
        byte[] content = request.getBody().readByteArray();
        String type = request.getHeader("Content-Type");
        JSONObject body = new JSONObject();
        try {
            Map<String, String> form;
            if (type != null && type.startsWith("multipart/")) {
                currentParts = parts(type, content);
                form = new HashMap<String, String>();
                for (Map.Entry<String, byte[]> part : currentParts.entrySet()) {
                    form.put(part.getKey(), new String(part.getValue(), "UTF-8"));
                }
            } else {
                form = form(new String(content, "UTF-8"));
            }
            Object payload = endpoint.answer(form);
            body.put("code", 0);
            body.put("message", "成功");
            if (payload != null) body.put("data", JSON.toJSONString(payload));
        } catch (Fail fail) {
            body.put("code", fail.code);
            body.put("message", fail.getMessage());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toJSONString());
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, byte[]> parts(String contentType, byte[] content) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 keeps one char per byte, so the contents come back unchanged
        String body = new String(content, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            Matcher name = PART_NAME.matcher(part.substring(0, headersEnd));
            if (!name.find()) continue;
            // the content ends with the CRLF that precedes the next boundary
            parts.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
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

    /** The data of a call that the app reads as a BaseResponse of its own: code 0 and message. */
    static JSONObject done(String message) {
        JSONObject result = new JSONObject();
        result.put("code", 0);
        result.put("message", message);
        return result;
    }

    static JSONObject wrap(String key, Object value) {
        JSONObject wrap = new JSONObject();
        wrap.put(key, value);
        return wrap;
    }

    /** The logged-in account of the form's token, or Fail when there is none. */
    Store.Account user(Map<String, String> form) throws Fail {
        Store.Account account = store.byToken(form.get("token"));
        if (account == null) throw new Fail("请先登录");
        return account;
    }

    /** The account of the form's token, or null when logged out. */
    Store.Account viewer(Map<String, String> form) {
        return store.byToken(form.get("token"));
    }

    static int number(Map<String, String> form, String name, int fallback) {
        String value = form.get(name);
        return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }

    /** Pagebean {list, total} of page pageNumber (counted from first) of pageSize items. */
    static JSONObject page(List<?> all, Map<String, String> form, int first) {
        int size = number(form, "pageSize", 20);
        int from = Math.max(0, (number(form, "pageNumber", first) - first) * size);
        JSONObject page = new JSONObject();
        page.put("list", new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        page.put("total", all.size());
        return page;
    }

    /** The User JSON of an account as viewer sees it. */
    JSONObject user(Store.Account account, Store.Account viewer) {
        JSONObject user = new JSONObject();
        user.put("id", account.id);
        user.put("image", account.image);
        user.put("nickname", account.nickname);
        user.put("userComment", account.userComment);
        user.put("meFollowmTa", viewer != null && viewer.following.contains(account.id));
        user.put("taFollowMe", viewer != null && account.following.contains(viewer.id));
        return user;
    }

    /** The UserInfo JSON of an account as viewer sees it; the token only for the account itself. */
    JSONObject userInfo(Store.Account account, Store.Account viewer) {
        JSONObject info = user(account, viewer);
        if (viewer == account) {
            info.put("token", account.token);
            info.put("mobile", account.mobile);
            info.put("invitationUser", account.invitationUser);
        }
        info.put("invitationCode", account.invitationCode);
        info.put("type", account.type);
        info.put("status", 1);
        info.put("sex", account.sex);
        info.put("birthday", account.birthday);
        info.put("age", account.age);
        info.put("locality", account.locality);
        info.put("schoolName", account.schoolName);
        info.put("isVip", account.isVip);
        info.put("vipLevel", account.vipLevel);
        info.put("vipStartTime", account.vipStartTime);
        info.put("vipExpiration", account.vipExpiration);
        info.put("followCounts", account.following.size());
        info.put("fansCounts", store.followers(account).size());
        int likes = 0;
        List<Store.Video> works = store.videosOf(account);
        for (Store.Video video : works) likes += video.likers.size();
        info.put("likeCounts", likes);
        info.put("worksCount", works.size());
        int forwards = 0;
        for (Store.Forward forward : store.forwards) if (forward.user == account) forwards++;
        info.put("dynamicCount", works.size() + forwards);
        int loves = 0;
        for (Store.Video video : store.videos) if (video.likers.contains(account.id)) loves++;
        info.put("likeVideoCount", loves);
        return info;
    }

    /** The Video JSON as viewer sees it. */
    JSONObject video(Store.Video video, Store.Account viewer) {
        JSONObject json = new JSONObject();
        json.put("id", video.id);
        json.put("videoDesc", video.desc);
        json.put("videoPath", video.path);
        json.put("coverPath", video.cover);
        json.put("videoSeconds", video.seconds);
        json.put("videoWidth", video.width);
        json.put("videoHeight", video.height);
        json.put("playCount", video.playCount);
        json.put("likeCounts", video.likers.size());
        int comments = 0;
        for (Store.Comment comment : store.comments) if (comment.video == video) comments++;
        json.put("commentsCounts", comments);
        json.put("forwardCounts", video.forwardCounts);
        json.put("isLike", viewer != null && video.likers.contains(viewer.id));
        json.put("isCollection", false);
        json.put("createTime", video.createTime);
        json.put("videoUser", user(video.owner, viewer));
        return json;
    }

    /** The video of the form's id, or Fail. */
    Store.Video video(Map<String, String> form) throws Fail {
        Store.Video video = store.video(number(form, "id", 0));
        if (video == null) throw new Fail("视频不存在");
        return video;
    }

    // ---- Login / password ----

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
                return wrap("userInfo", userInfo(account, account));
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
                return wrap("userInfo", userInfo(account, account));
            }
        });
    }

    // ---- Likes and follows (shared by the feed, the profiles, the lists and the search) ----

    private void followAndLikeEndpoints() {
        on("userFans/add", new Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws Fail {
                Store.Account me = user(form);
                Store.Account other = store.byId(number(form, "id", 0));
                if (other == null) throw new Fail("用户不存在");
                if (other == me) throw new Fail("不能关注自己");
                if (me.following.add(other.id)) store.note(other, 1, me, 0, null, null, null);
                return null;
            }
        });
        on("userFans/cancel", new Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws Fail {
                user(form).following.remove((long) number(form, "id", 0));
                return null;
            }
        });
        on("userLike/add", new Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws Fail {
                Store.Account me = user(form);
                Store.Video video = video(form);
                if (video.likers.add(me.id)) store.note(video.owner, 2, me, 2, video, null, null);
                return null;
            }
        });
        on("userLike/cancel", new Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws Fail {
                video(form).likers.remove(user(form).id);
                return null;
            }
        });
    }
}
