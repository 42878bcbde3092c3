/*
 * Video contract covering media, size, dimensions and counters; only the forward count, comment
 * count, like state, like count and collection state have setters. The Serializable bound lets
 * every implementation go through Java object serialization.
 */
package jallelix.app.android.modle.bean;

import java.io.Serializable;

public interface IVideo extends Serializable {

    IUser getAuthor();

    String getVideoImage();

    String getVideoUrl();

    long getSize();

    int getVideoWidth();

    int getVideoHeight();

    int getPlayCount();

    int getLikeCount();

    int getForwardCounts();

    int getVid();

    int getCommentCount();

    long getVideoSeconds();

    String getDescrip();

    float getHeightRatio();

    boolean isCollection();

    boolean isLiked();

    void setForwardCounts(int count);

    void setCommentsCounts(int count);

    void setLike(boolean like);

    void setLikeCounts(int likeCounts);

    void setCollection(boolean collected);


}
