/* Stand-in for the app's backend (not the real server): search. */
package shortvideo.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Search {
    private final ReplacementServer server;

    Search(ReplacementServer server) {
        this.server = server;
        // SearchPresenter asks for page 0 first, then 1, 2...; the player's load-more goes on from its number
        server.on("searchResult", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                String word = form.containsKey("content") ? form.get("content") : "";
                Store.Account viewer = server.viewer(form);
                List<JSONObject> found = new ArrayList<JSONObject>();
                if (ReplacementServer.number(form, "type", 1) == 2) {
                    for (Store.Account account : server.store.accounts) {
                        if (account.nickname.contains(word)) found.add(server.userInfo(account, viewer));
                    }
                } else {
                    for (int i = server.store.videos.size() - 1; i >= 0; i--) {
                        Store.Video video = server.store.videos.get(i);
                        if (video.desc != null && video.desc.contains(word)) found.add(server.video(video, viewer));
                    }
                }
                return ReplacementServer.page(found, form, 0);
            }
        });
    }
}
