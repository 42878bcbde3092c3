/*
 * Video view for feed items, adding comment data, update time, aspect ratio and description;
 * DynamicVideo implements it.
 */
package jallelix.app.android.modle.bean;

public interface IDynamic extends IVideo {

    String getAppComments(); // 视频评论数据

    @Override
    IUser getAuthor();

    String getUpdateTime();

    float getVideoRatio();

    String getDescription();
}
