/*
 * Feed video that extends Video with forwarded-item fields and comment data, and meets IDynamic by
 * formatting the inherited create time and reusing the video description.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import xlj.lib.android.base.utils.DateUtil;

// 动态视频实体
public class DynamicVideo extends Video implements IDynamic {
    @JSONField(name = "videoUserThird")
    private User videoUserThird; // 转发
    @JSONField(name = "videosThird")
    private Video videosThird; // 转发

    @JSONField(name = "appComments")
    private String appComments; // 评论数据

    @Override
    public String getUpdateTime() {
        return DateUtil.getChatTimeStr(getCreateTime());
    }

    @Override
    public String getDescription() {
        return getVideoDesc();
    }

    public void setVideoUserThird(User videoUserThird) {
        this.videoUserThird = videoUserThird;
    }

    public void setVideosThird(Video videosThird) {
        this.videosThird = videosThird;
    }

    public void setAppComments(String appComments) {
        this.appComments = appComments;
    }

    public User getVideoUserThird() {
        return videoUserThird;
    }

    public Video getVideosThird() {
        return videosThird;
    }

    @Override
    public String getAppComments() {
        return appComments;
    }

    /**
     * Cached height-to-width ratio; 0 means it has not been computed yet.
     */
    private float ratio = 0;

    @Override
    public float getVideoRatio() {
        // Computed once and then reused: width 1080 and height 1920 give 1920/1080, about 1.78,
        // and a zero width or height falls back to 16/9. Size changes after the first call are not
        // reflected.
        if (ratio == 0) {
            if (getVideoHeight() == 0 || getVideoWidth() == 0) {
                ratio = 16f / 9;
            } else {
                ratio = (float) getVideoHeight() / getVideoWidth();
            }
        }

        return ratio;
    }
}
