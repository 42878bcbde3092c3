/*
 * Comment notification view; getComment is the raw text, while getCommentStr is a phrase that
 * Message picks by typeChild.
 */
package jallelix.app.android.modle.bean;

// 评论消息实体
public interface IMsgComment {
    int getId();

    String getImage();

    String getNickname();

    String getComment();

    String getCommentStr();

    String getTime();

    String getCoverPath();
}
