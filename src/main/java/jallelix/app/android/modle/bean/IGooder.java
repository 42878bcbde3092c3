/*
 * Like notification view; Message fills goodDes from its typeChild, picking the comment phrase or
 * the work phrase.
 */
package jallelix.app.android.modle.bean;

// 点赞消息实体
public interface IGooder {
    int getId();

    String getImage();

    String getNickname();

    String goodDes();

    String getTime();

    String getCoverPath();
}
