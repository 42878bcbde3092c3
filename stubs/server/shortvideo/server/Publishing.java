/* Stand-in for the app's backend (not the real server): the upload signature, the video cloud upload and publishing. */
package shortvideo.server;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class Publishing {
    private final ReplacementServer server;
    /** Upload signs handed out to logged-in users. */
    private final Set<String> signs = new HashSet<String>();
    private int uploads;

    Publishing(final ReplacementServer server) {
        this.server = server;
        server.on("videos/videoSign", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                server.user(form);
                String sign = UUID.randomUUID().toString().replace("-", "");
                signs.add(sign);
                return ReplacementServer.wrap("sign", sign);
            }
        });
        // the video cloud: PUT /upload/<file name>?sign=<sign> keeps the body and answers its URL
        server.raw("upload", new ReplacementServer.Raw() {
            @Override
            public MockResponse answer(RecordedRequest request) {
                if (!signs.contains(request.getRequestUrl().queryParameter("sign"))) {
                    return new MockResponse().setResponseCode(403);
                }
                String name = "u/" + (++uploads) + "-" + request.getRequestUrl().pathSegments().get(1);
                return new MockResponse().setBody(server.putFile(name, request.getBody().readByteArray()));
            }
        });
        server.on("videos/releaseVideos", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = server.user(form);
                Store.Video video = new Store.Video();
                video.id = server.store.nextItemId();
                video.owner = me;
                video.desc = form.get("content");
                video.path = form.get("videoPath");
                video.cover = form.get("coverPath");
                video.seconds = Math.round(Double.parseDouble(form.get("videoSeconds")));
                video.width = ReplacementServer.number(form, "videoWidth", 0);
                video.height = ReplacementServer.number(form, "videoHeight", 0);
                video.createTime = System.currentTimeMillis();
                server.store.videos.add(video);
                return null;
            }
        });
    }
}
