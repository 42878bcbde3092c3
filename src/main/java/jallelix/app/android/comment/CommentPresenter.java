/*
 * Turns server pages of video comments into one flat row list for a comment screen and tells the
 * view which rows to show or insert. Each top-level Comment row is followed by the replies that
 * arrived with it and then a CommentRange footer row. rangeMap links each comment to its footer,
 * so later reply pages can be inserted just above that footer. Comment paging is driven by the
 * number field, while reply paging uses each footer's own counter. Posting, replying and liking go
 * through the same model and report back through the view or a PresenterListener.
 */
package jallelix.app.android.comment;

import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Comment;
import jallelix.app.android.modle.bean.CommentReply;
import jallelix.app.android.modle.bean.CommentWrapper;
import jallelix.app.android.modle.bean.IComment;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.impl.CommentModleImpl;
import jallelix.app.android.modle.mi.CommentModle;
import jallelix.app.android.user.TotalCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xlj.lib.android.base.component.BasePresenter;

public class CommentPresenter extends BasePresenter {
    private ICommentListView listView;
    /**
     * Count of top-level comments received so far across pages. It is compared with the server
     * total to decide whether another page exists.
     */
    private int total;
    /**
     * Page number of the last comment page requested; a refresh resets it to 1.
     */
    private int number;
    private CommentModle commentModle;
    private int videoId;
    /**
     * Links each loaded comment to its footer row. loadMoreReply looks ranges up here, so a
     * comment must first arrive through freshComments or loadMoreComments.
     */
    private Map<Comment,CommentRange> rangeMap=new HashMap<Comment, CommentRange>();
    /**
     * Row list that freshComments replaces and that the reply and post methods insert into by
     * index, reporting the same indices to the view.
     */
    private List<IViewType> commentArray=new ArrayList<IViewType>();

    public CommentPresenter(ICommentListView commentListView, int videoId) {
        this.listView=commentListView;
        this.videoId=videoId;
        commentModle=new CommentModleImpl();
    }

    /**
     * 刷新获取评论列表
     */
    public void freshComments(final TotalCallBack totalCallBack){
        // A refresh always restarts at page 1, with 20 comments per page.
        number=1;
        commentModle.videoComments(UserToken.getDefault().getToken(), videoId, 20,
                number, new DataCallBack<Pagebean<Comment>>(){
                    @Override
                    public void onGetData(Pagebean<Comment> data) {
                        super.onGetData(data);
                        // Here total counts only this first page's comments, not the server total.
                        total=data.getList()==null?0:data.getList().size();
                        // Example: a server total of 45 with 20 comments received gives haveMore
                        // true. After pages 2 and 3, total reaches 45 and haveMore turns false.
                        boolean haveMore=data.getTotal()>total?true:false;
                        // A null page list is treated as empty, so the view gets an empty list
                        // rather than null.
                        List<Comment> comments=data.getList()==null?new ArrayList<Comment>():data.getList();
                        List<IViewType> iViewTypeList=new ArrayList<IViewType>();
                        for(Comment comment:comments){
                            CommentRange commentRange=new CommentRange();
                            commentRange.comment=comment;
                            iViewTypeList.add(comment);
                            if(comment.getChildCommentsList()!=null){
                                for(CommentReply commentReply:comment.getChildCommentsList())
                                iViewTypeList.add(commentReply);
                                // hasSize starts at the number of inline replies, so the footer
                                // only counts replies not yet shown.
                                commentRange.hasSize=comment.getChildCommentsList().size();
                            }
                            // Reply paging starts at 0. loadMoreReply increments the counter
                            // before each request, so its first request asks for page 1.
                            commentRange.number=0;
                            commentRange.total=comment.getChildCommentsCount();
                            // The footer follows the comment's replies, keeping the order comment,
                            // replies, footer for every comment.
                            iViewTypeList.add(commentRange);
                            rangeMap.put(comment,commentRange);
                        }
                        // Replaces the whole row list, so later index lookups work on the
                        // refreshed rows.
                        commentArray=iViewTypeList;
                        listView.freshList(iViewTypeList,haveMore);
                        // Hands the server's full comment count to the caller; the failure path
                        // sends 0 instead.
                        if(totalCallBack!=null){
                            totalCallBack.onTotalSend(data.getTotal());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // A failed refresh passes null and no more pages, so the view ends its
                        // refresh without rows.
                        listView.freshList(null,false);
                        if(totalCallBack!=null){
                            totalCallBack.onTotalSend(0);
                        }
                    }
                });
    }

    /**
     * 加载更多评论
     */
    public void loadMoreComments(){
        // The page is advanced before the request. onFail steps it back, so the next attempt asks
        // for the same page.
        number++;
        commentModle.videoComments(UserToken.getDefault().getToken(),videoId,20,number,
                new DataCallBack<Pagebean<Comment>>(){
                    @Override
                    public void onGetData(Pagebean<Comment> data) {
                        super.onGetData(data);
                        // Adds this page's size to the running count; an empty page adds 0 but
                        // still recomputes haveMore.
                        total=total+(data.getList()==null?0:data.getList().size());
                        boolean haveMore=data.getTotal()>total?true:false;
                        List<Comment> comments=data.getList()==null?new ArrayList<Comment>():data.getList();
                        List<IViewType> iViewTypeList=new ArrayList<IViewType>();
                        for(Comment comment:comments){
                            iViewTypeList.add(comment);//添加评论
                            CommentRange commentRange=new CommentRange();
                            commentRange.comment=comment;
                            if(comment.getChildCommentsList()!=null){
                                for(CommentReply commentReply:comment.getChildCommentsList()){  //添加部分回复
                                    iViewTypeList.add(commentReply);
                                }
                                commentRange.hasSize=comment.getChildCommentsList().size();
                            }
                            commentRange.number=0;
                            commentRange.total=comment.getChildCommentsCount();
                            iViewTypeList.add(commentRange); //添加查看更多回复提示
                            rangeMap.put(comment,commentRange);
                        }
                        // These rows are handed to the view only; commentArray is not extended
                        // here.
                        listView.addList(iViewTypeList,haveMore);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        number--;
                        // Null with haveMore false tells the view that loading ended without new
                        // rows.
                        listView.addList(null,false);
                    }
                });
    }

    /**
     * 加载更多回复
     */
    public void loadMoreReply(final Comment comment){
        // get returns null for a comment that never came through a comment page, and the increment
        // below then throws.
        final CommentRange range=rangeMap.get(comment);
        range.number++;

        // Replies are fetched 5 per page, using the footer's own page counter.
        commentModle.videoCommentsChildren(UserToken.getDefault().getToken(),comment.getId(),5
                ,range.number,new DataCallBack<Pagebean<CommentReply>>(){
                    @Override
                    public void onGetData(Pagebean<CommentReply> data) {
                        super.onGetData(data);
                        // Replies go in at the footer's index, so they land after the replies
                        // already shown and push the footer down.
                        int start=commentArray.indexOf(range);
                        int end=start;
                        if(data.getList()!=null){
                            commentArray.addAll(start,data.getList());
                            range.hasSize+=data.getList().size();
                            end+=data.getList().size();
                        }
                        // Example: footer at index 7 and 5 replies arrive. They fill rows 7 to 11,
                        // the footer moves to 12, and moreReply(7, 12) is sent. With a null list,
                        // start equals end and nothing is inserted.
                        listView.moreReply(start,end);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Restores the page counter so a retry requests the same reply page.
                        range.number--;
                        listView.notifyLoadFail(msg);
                    }
                });
    }

    /**
     * 发起评论
     */
    public void comments(String content,final PresenterListener listener){
        // Posts a new top-level comment for this video.
        commentModle.commentVideo(UserToken.getDefault().getToken(),0,videoId,content,
                new DataCallBack<CommentWrapper<Comment>>(){
                    @Override
                    public void onGetData(CommentWrapper<Comment> data) {
                        super.onGetData(data);
                        // The new comment goes first in the row list, with no footer row or
                        // rangeMap entry. The view is told to insert rows 0 to 1.
                        commentArray.add(0,data.getComments());
                        listView.moreReply(0,1);
                        if(listener!=null){
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if(listener!=null){
                            listener.onFail(msg);
                        }
                    }
                });
    }

    /**
     * 回复评论
     */
    public void reply(final String content,final Comment iComment,final PresenterListener listener){
        // The reply is sent with the parent comment's id.
        commentModle.replyComments(UserToken.getDefault().getToken(),0,videoId,
                iComment.getId(),content,new DataCallBack<CommentWrapper<CommentReply>>(){
                    @Override
                    public void onGetData(CommentWrapper<CommentReply> data) {
                        super.onGetData(data);
                        // The reply is placed directly below its parent comment, above older
                        // replies. If the comment is not in the list, indexOf gives -1 and the
                        // reply goes to row 0.
                        int position=commentArray.indexOf(iComment);
                        commentArray.add(position+1,data.getComments());
                        listView.moreReply(position+1,position+2);
                        if(listener!=null){
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if(listener!=null){
                            listener.onFail(msg);
                        }
                    }
                });
    }

    /**
     * 回复评论
     */
    public void reply(final String content,final CommentReply iCommentReply,final PresenterListener listener){
        commentModle.replyComments(UserToken.getDefault().getToken(),0,videoId,
                iCommentReply.getId(),content,new DataCallBack<CommentWrapper<CommentReply>>(){
                    @Override
                    public void onGetData(CommentWrapper<CommentReply> data) {
                        super.onGetData(data);
                        // The new reply sits directly under the reply it answers, at position + 1.
                        int position=commentArray.indexOf(iCommentReply);
                        commentArray.add(position+1,data.getComments());
                        listView.moreReply(position+1,position+2);
                        if(listener!=null){
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if(listener!=null){
                            listener.onFail(msg);
                        }
                    }
                });
    }
    /**
     * 点赞
     */
    public void good(final IComment iComment, final PresenterListener listener){
        // The like flag and count change only after the server confirms, so a failed request
        // leaves the item untouched. The listener is where the row gets redrawn.
        commentModle.likeComment(UserToken.getDefault().getToken(),iComment.getId(), new DataCallBack<Object>(){
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                iComment.setLike(true);
                iComment.setLikeCounts(iComment.getLikeCounts()+1);
                if(listener!=null){
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                if(listener!=null){
                    listener.onFail(msg);
                }
            }
        });
    }

    /**
     * 取消点赞
     */
    public void cancelGood(final IComment iComment, final PresenterListener listener){
        commentModle.likeCommentCancel(UserToken.getDefault().getToken(),iComment.getId(), new DataCallBack<Object>(){
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                iComment.setLike(false);
                // The count drops by one, mirroring the +1 in good.
                iComment.setLikeCounts(iComment.getLikeCounts()-1);
                if(listener!=null){
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                if(listener!=null){
                    listener.onFail(msg);
                }
            }
        });
    }
}
