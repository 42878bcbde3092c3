/*
 * Holds the videos fastjson reads from the "videos" key of a recommendation response; the field
 * stays null when the key is absent.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

// 推荐视频
public class RecommendList {
    @JSONField(name = "videos")
    private List<Video> videos;

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
