/*
 * Carries one short video decoded from JSON and exposes it through IVideo, so list and player code
 * can read it without the JSON shape. Several interface getters are aliases over the same fields:
 * getVideoUrl reads videoPath, getVideoImage reads coverPath, getDescrip and getAppComments read
 * videoDesc, getAuthor returns videoUser as an IUser, and isLiked reads isLike. The only derived
 * value is the height-to-width ratio, worked out on first request and kept in the ratio field.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Video implements IVideo {

    /**
     * The JSON key id lands in vid, so anything that builds or reads the payload must use id, not
     * vid.
     */
    @JSONField(name = "id")
    private int vid;
    @JSONField(name = "videoDesc")
    private String videoDesc;
    @JSONField(name = "videoPath")
    private String videoPath;
    @JSONField(name = "videoSeconds")
    private long videoSeconds;
    @JSONField(name = "videoWidth")
    private int videoWidth;
    @JSONField(name = "videoHeight")
    private int videoHeight;
    @JSONField(name = "coverPath")
    private String coverPath;
    @JSONField(name = "commentsCounts")
    private int commentsCounts;
    @JSONField(name = "likeCounts")
    private int likeCounts;
    @JSONField(name = "isLike")
    private boolean isLike;
    @JSONField(name = "isCollection")
    private boolean isCollection;
    @JSONField(name = "videoUser")
    private User videoUser;
    @JSONField(name = "forwardCounts")
    private int forwardCounts;

    /**
     * Cache for getHeightRatio, where zero means not yet computed; it carries no JSONField
     * annotation tying it to a payload key.
     */
    private float ratio = 0f;
    @JSONField(name = "playCount")
    private int playCount;
    @JSONField(name = "createTime")
    private long createTime;

    @Override
    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public long getVideoSeconds() {
        return videoSeconds;
    }

    public void setVideoSeconds(long videoSeconds) {
        this.videoSeconds = videoSeconds;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getCommentsCounts() {
        return commentsCounts;
    }

    @Override
    public void setCommentsCounts(int commentsCounts) {
        this.commentsCounts = commentsCounts;
    }

    public long getLikeCounts() {
        return likeCounts;
    }

    @Override
    public void setLikeCounts(int likeCounts) {
        this.likeCounts = likeCounts;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public boolean isLike() {
        return isLike;
    }

    @Override
    public void setLike(boolean like) {
        isLike = like;
    }

    @Override
    public boolean isCollection() {
        return isCollection;
    }

    @Override
    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public User getVideoUser() {
        return videoUser;
    }

    public void setVideoUser(User videoUser) {
        this.videoUser = videoUser;
    }

    @Override
    public String getVideoUrl() {
        return videoPath;
    }

    @Override
    public String getVideoImage() {
        return coverPath;
    }

    @Override
    public String getDescrip() {
        return videoDesc;
    }

    @Override
    public long getSize() {
        return 0;
    }

    public String getAppComments() {
        return videoDesc;
    }

    @Override
    public int getLikeCount() {
        return likeCounts;
    }

    @Override
    public int getCommentCount() {
        return commentsCounts;
    }

    @Override
    public int getPlayCount() {
        return playCount;
    }

    @Override
    public IUser getAuthor() {
        return videoUser;
    }

    @Override
    public boolean isLiked() {
        return isLike;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getForwardCounts() {
        return forwardCounts;
    }

    @Override
    public void setForwardCounts(int forwardCounts) {
        this.forwardCounts = forwardCounts;
    }

    /**
     * Returns height divided by width, so values above 1 mean a portrait frame. A video 720 wide
     * and 1280 high gives 1280/720 ≈ 1.78; one 1920 wide and 1080 high gives 0.5625. A missing
     * size falls back to 16/9 ≈ 1.78, the portrait case.
     */
    @Override
    public float getHeightRatio() {
        // The first call stores its result and later calls return it unchanged, so width and
        // height must be set before the first call for their values to count.
        if (ratio == 0) {
            // fall back to 16:9 when the size is unknown
            if (getVideoHeight() == 0 || getVideoWidth() == 0) {
                ratio = 16f / 9f;
            } else {
                // The cast to float happens before the division; without it, integer division
                // would truncate 1280/720 to 1.
                ratio = (float) getVideoHeight() / getVideoWidth();
            }
        }
        return ratio;
    }
}
