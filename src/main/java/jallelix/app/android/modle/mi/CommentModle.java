package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Comment;
import jallelix.app.android.modle.bean.CommentReply;
import jallelix.app.android.modle.bean.CommentWrapper;
import jallelix.app.android.modle.bean.Pagebean;

/**
 * @Desc: 评论
 */
public interface CommentModle {
    /**
     * 对视频评论
     *
     * @param token
     * @param type
     * @param videoId
     * @param content
     * @param dataCallBack
     */
    void commentVideo(String token, int type, int videoId,
                      String content, DataCallBack<CommentWrapper<Comment>> dataCallBack);


    /**
     * 视频评论列表
     *
     * @param token
     * @param videoId
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void videoComments(String token, int videoId, int pageSize, int pageNumber, DataCallBack<Pagebean<Comment>> callback);

    /**
     * 视频评论子评论
     *
     * @param token
     * @param commentId
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void videoCommentsChildren(String token, int commentId, int pageSize, int pageNumber, DataCallBack<Pagebean<CommentReply>> callback);


    /**
     * 回复评论
     *
     * @param token
     * @param type
     * @param videoId
     * @param commentId
     * @param content
     * @param dataCallBack
     */
    void replyComments(String token, int type, int videoId, int commentId,
                       String content, DataCallBack<CommentWrapper<CommentReply>> dataCallBack);


    /**
     * 删除评论
     *
     * @param token
     * @param commentId
     * @param dataCallBack
     */
    void deleteComments(String token, int commentId, DataCallBack dataCallBack);

    /**
     * 评论点赞
     *
     * @param token
     * @param commentId
     * @param dataCallBack
     */
    void likeComment(String token, int commentId, DataCallBack dataCallBack);

    /**
     * 评论取消点赞
     *
     * @param token
     * @param commentId
     * @param dataCallBack
     */
    void likeCommentCancel(String token, int commentId, DataCallBack dataCallBack);
}
