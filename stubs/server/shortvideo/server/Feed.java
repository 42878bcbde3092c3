/* Stand-in for the app's backend (not the real server): the recommended feed, play counts and forwards. */
package shortvideo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Feed {
    private static final int BATCH = 5;

    private final ReplacementServer server;
    /** Ids of the videos each viewer (0 when logged out) has been handed since the feed last wrapped. */
    private final Map<Long, Set<Integer>> seen = new HashMap<Long, Set<Integer>>();

    Feed(final ReplacementServer server) {
        this.server = server;
        // refresh and load-more call the same endpoint: each call hands out the newest videos not yet handed out
        server.on("recommendVideo", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) {
                Store.Account viewer = server.viewer(form);
                Long key = viewer == null ? 0L : viewer.id;
                Set<Integer> handed = seen.get(key);
                if (handed == null) seen.put(key, handed = new HashSet<Integer>());
                JSONArray videos = batch(handed, viewer);
                if (videos.isEmpty()) {
                    handed.clear();
                    videos = batch(handed, viewer);
                }
                return ReplacementServer.wrap("videos", videos);
            }
        });
        server.on("playCount", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                server.video(form).playCount++;
                return null;
            }
        });
        server.on("videos/videosForward", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Forward forward = new Store.Forward();
                forward.user = server.user(form);
                forward.video = server.video(form);
                forward.id = server.store.nextItemId();
                forward.content = form.get("content");
                forward.createTime = System.currentTimeMillis();
                server.store.forwards.add(forward);
                forward.video.forwardCounts++;
                return null;
            }
        });
    }

    private JSONArray batch(Set<Integer> handed, Store.Account viewer) {
        JSONArray videos = new JSONArray();
        for (int i = server.store.videos.size() - 1; i >= 0 && videos.size() < BATCH; i--) {
            Store.Video video = server.store.videos.get(i);
            if (handed.add(video.id)) videos.add(server.video(video, viewer));
        }
        return videos;
    }

    /** The Video JSON of video id as the account of mobile (null: logged out) sees it, for a test's checks. */
    public JSONObject video(int id, String mobile) {
        synchronized (server) {
            return server.video(server.store.video(id), mobile == null ? null : server.store.byMobile(mobile));
        }
    }
}
