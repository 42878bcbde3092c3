/* Stand-in for the app's backend (not the real server): profiles, works, likes, posts and the following feed. */
package shortvideo.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Profiles {
    private final ReplacementServer server;
    private int worksAsked;

    Profiles(ReplacementServer server) {
        this.server = server;
        server.on("userInfo", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                return ReplacementServer.wrap("userInfo", server.userInfo(account(form), server.viewer(form)));
            }
        });
        server.on("userWorks", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                worksAsked++;
                Store.Account owner = account(form);
                List<JSONObject> works = new ArrayList<JSONObject>();
                for (Store.Video video : newestFirst(server.store.videosOf(owner))) {
                    works.add(server.video(video, server.viewer(form)));
                }
                return ReplacementServer.page(works, form, 1);
            }
        });
        server.on("userLoves", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account fan = account(form);
                List<JSONObject> loves = new ArrayList<JSONObject>();
                for (Store.Video video : newestFirst(server.store.videos)) {
                    if (video.likers.contains(fan.id)) loves.add(server.video(video, server.viewer(form)));
                }
                return ReplacementServer.page(loves, form, 1);
            }
        });
        server.on("userDynamic", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                return ReplacementServer.page(posts(Collections.singleton(account(form).id), server.viewer(form)), form, 1);
            }
        });
        server.on("userFans/fansDynamic", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = server.user(form);
                return ReplacementServer.page(posts(me.following, me), form, 1);
            }
        });
    }

    /** Fills in a user's profile, as the user would in the profile editor. */
    public void setProfile(long userId, int sex, int age, String locality, String schoolName, String userComment) {
        synchronized (server) {
            Store.Account account = server.store.byId(userId);
            account.sex = sex;
            account.age = age;
            account.locality = locality;
            account.schoolName = schoolName;
            account.userComment = userComment;
        }
    }

    /** How many times userWorks has been asked, for a test's checks. */
    public int worksAsked() {
        synchronized (server) {
            return worksAsked;
        }
    }

    /** The account of the form's id, or Fail. */
    private Store.Account account(Map<String, String> form) throws ReplacementServer.Fail {
        Store.Account account = server.store.byId(ReplacementServer.number(form, "id", 0));
        if (account == null) throw new ReplacementServer.Fail("用户不存在");
        return account;
    }

    private static <T> List<T> newestFirst(List<T> items) {
        List<T> list = new ArrayList<T>(items);
        Collections.reverse(list);
        return list;
    }

    /** The videos and forwards (DynamicVideo) of the authors, newest first. */
    private List<JSONObject> posts(Collection<Long> authors, Store.Account viewer) {
        List<JSONObject> posts = new ArrayList<JSONObject>();
        for (Store.Video video : newestFirst(server.store.videos)) {
            if (authors.contains(video.owner.id)) posts.add(server.video(video, viewer));
        }
        for (Store.Forward forward : newestFirst(server.store.forwards)) {
            if (!authors.contains(forward.user.id)) continue;
            // the forwarded video under the forwarder's name and words
            JSONObject post = server.video(forward.video, viewer);
            post.put("videoUser", server.user(forward.user, viewer));
            post.put("videoDesc", forward.content);
            post.put("createTime", forward.createTime);
            post.put("videoUserThird", server.user(forward.video.owner, viewer));
            post.put("videosThird", server.video(forward.video, viewer));
            posts.add(post);
        }
        Collections.sort(posts, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
            }
        });
        return posts;
    }
}
