/*
 * Wraps the comment endpoints: paging a video's top-level comments or one comment's replies,
 * posting a comment or reply, deleting, and liking or unliking. Every method builds form
 * parameters and hands them to OkGo, which posts asynchronously and delivers the decoded page,
 * wrapper or plain response to callBack. The two list calls send token only when it is non-empty,
 * so a caller without a token can still read comments; every write call always sends it.
 */
package jallelix.app.android.modle.impl;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Comment;
import jallelix.app.android.modle.bean.CommentReply;
import jallelix.app.android.modle.bean.CommentWrapper;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.mi.CommentModle;

public class CommentModleImpl implements CommentModle {
    @Override
    public void videoComments(String token, int videoId, int pageSize, int pageNumber, DataCallBack<Pagebean<Comment>> callBack) {
        HttpParams params = new HttpParams();
        params.put("id", videoId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves token out of the
        // request entirely rather than sending a blank value.
        if (!TextUtils.isEmpty(token)) params.put("token", token);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);

        OkGo.<Pagebean<Comment>>post("https://www.shortvideo.example/shortvideo/api/videoComments")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void videoCommentsChildren(String token, int commentId, int pageSize, int pageNumber, DataCallBack<Pagebean<CommentReply>> callBack) {
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        if (!TextUtils.isEmpty(token)) params.put("token", token);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);

        OkGo.<Pagebean<CommentReply>>post("https://www.shortvideo.example/shortvideo/api/videoCommentsChildren")
                .params(params)
                .execute(callBack);
    }

    /**
     * type, videoId, commentId and content go out as type, id, commentsId and content, and the
     * result is decoded as a wrapper around the new CommentReply.
     */
    @Override
    public void replyComments(String token, int type, int videoId, int commentId, String content, DataCallBack<CommentWrapper<CommentReply>> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", type);
        params.put("id", videoId);
        params.put("commentsId", commentId);
        params.put("content", content);

        OkGo.<CommentWrapper<CommentReply>>post("https://www.shortvideo.example/shortvideo/api/comments/replyComments")
                .params(params)
                .execute(callBack);
    }

    /**
     * Posts to the same path as replyComments but without commentsId, and decodes the reply as a
     * wrapper around a top-level Comment; type is passed through unchanged, so the caller chooses
     * its value.
     */
    @Override
    public void commentVideo(String token, int type, int id, String content, DataCallBack<CommentWrapper<Comment>> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", type);
        params.put("id", id);
        params.put("content", content);

        OkGo.<CommentWrapper<Comment>>post("https://www.shortvideo.example/shortvideo/api/comments/replyComments")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void deleteComments(String token, int commentId, DataCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", commentId);

        OkGo.post("https://www.shortvideo.example/shortvideo/api/comments/delete")
                .params(params)
                .execute(callBack);
    }

    /**
     * Like and unlike differ only in path; both send just the token and the comment id under the
     * key id.
     */
    @Override
    public void likeComment(String token, int commentId, DataCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", commentId);

        OkGo.post("https://www.shortvideo.example/shortvideo/api/comments/commentsLike")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void likeCommentCancel(String token, int commentId, DataCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", commentId);

        OkGo.post("https://www.shortvideo.example/shortvideo/api/comments/commentsLikeCancle")
                .params(params)
                .execute(callBack);
    }
}
