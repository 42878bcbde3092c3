/*
 * Shows a bottom sheet listing the comments of one video and lets the user post comments, reply,
 * page and like. The video must be set with setVideo before the view is built, and it is kept
 * across recreation through the saved-state bundle. CommentPresenter loads data and pushes rows
 * back through freshList, addList and moreReply. The fragment handles row clicks and likes through
 * OnRecycleItemClickListener and CommentGoodListener. After each successful post it bumps the
 * video's local comment count, redraws the header and tells the OnCommentListener.
 */
package jallelix.app.android.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.Comment;
import jallelix.app.android.modle.bean.CommentReply;
import jallelix.app.android.modle.bean.IComment;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.user.TotalCallBack;

import java.util.List;

import xlj.lib.android.base.component.LoadingDialog;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.DensityUtils;
import xlj.lib.android.base.utils.ScreenUtils;
import xlj.lib.android.base.view.BaseBottomSheetFrag;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class CommentFragment  extends BaseBottomSheetFrag implements ICommentListView,OnRecycleItemClickListener,CommentGoodListener{
    private RecyclerView recyclerView;
    private IVideo video;
    private LoadMoreHandler loadMoreHandler;
    private CommentAdapter commentAdapter;
    private CommentPresenter commentPresenter;
    private TextView emptyToast;
    private TextView commentsCount;
    private OnCommentListener onCommentListener;

    /**
     * Must be called before the sheet's view is built, since initView reads the vid and comment
     * count from this video.
     */
    public void setVideo(IVideo video) {
        this.video = video;
    }
    public void setOnCommentListener(OnCommentListener onCommentListener){
        this.onCommentListener = onCommentListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the video comes back from the bundle written in onSaveInstanceState, under
        // the same "video" key. The cast relies on the stored object being an IVideo.
        if (savedInstanceState != null) {
            video = (IVideo) savedInstanceState.getSerializable("video");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("video", video);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView() {
        emptyToast = rootView.findViewById(R.id.empty_toast);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        commentsCount = rootView.findViewById(R.id.comment_count);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(getContext(),this,this);
        recyclerView.setAdapter(commentAdapter);
        // loadMore reads the commentPresenter field when a scroll fires, so it is fine that the
        // presenter is created a few lines later.
        loadMoreHandler = new LoadMoreHandler(layoutManager) {
            @Override
            public void loadMore() {
                commentPresenter.loadMoreComments();
            }
        };
        recyclerView.addOnScrollListener(loadMoreHandler);
        commentPresenter = new CommentPresenter(this,video.getVid());
        rootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentFragment.this.close(true);
            }
        });
        rootView.findViewById(R.id.click_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog commentDialog = new CommentDialog(CommentFragment.this.getContext(), new CommentDialog.CommentCallBack() {
                    @Override
                    public void onComment(String content) {
                        commentVideo(content);
                    }
                });
                commentDialog.show();
            }
        });
        // The count carried by the video is shown at once. It is replaced by the server total when
        // the first page reports it.
        commentsCount.setText(video.getCommentCount()+"条评论");
        commentPresenter.freshComments(new TotalCallBack() {
            @Override
            public void onTotalSend(int total) {
                CommentFragment.this.commentsCount.setText(total+"条评论");
            }
        });
    }
    /**
     * On success the local count goes up by one, for example from 10 to 11, and the header is
     * redrawn with that number. The list itself is not reloaded here. The loading dialog is
     * dismissed on both success and failure.
     */
    private void commentVideo(String content){
        LoadingDialog.show("",getContext());
        commentPresenter.comments(content, new PresenterListener() {
            @Override
            public void onSuccess() {
                CommentFragment.this.video.setCommentsCounts(CommentFragment.this.video.getCommentCount()+1);
                LoadingDialog.dismiss();
                commentsCount.setText(CommentFragment.this.video.getCommentCount()+"条评论");
                ToastManager.getInstance().showToast("发送成功");
                if(onCommentListener!=null){
                    // The listener is optional; FollowFragment uses it to redraw the row that
                    // opened this sheet.
                    onCommentListener.onCommentCount();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LoadingDialog.dismiss();
                ToastManager.getInstance().showToast(errorMsg);
            }
        });
    }
    /**
     * Replying to a comment made by the current user is refused before any request is sent, with
     * only a toast shown.
     */
    private void replyComment(final Comment comment,String content){
        if(UserToken.getDefault().isCurrentUser(comment.getCommentsUser().getId())){
            ToastManager.getInstance().showToast(" 无法评论自己的评论");
            return ;
        }
        LoadingDialog.show("",getContext());
        commentPresenter.reply(content, comment, new PresenterListener() {
            @Override
            public void onSuccess() {
                CommentFragment.this.video.setCommentsCounts(CommentFragment.this.video.getCommentCount()+1);
                commentsCount.setText(CommentFragment.this.video.getCommentCount()+"条评论");
                LoadingDialog.dismiss();
                ToastManager.getInstance().showToast("发送成功");
                if(onCommentListener!=null){
                    onCommentListener.onCommentCount();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LoadingDialog.dismiss();
                ToastManager.getInstance().showToast(errorMsg);
            }
        });
    }
    /**
     * Same flow as the Comment overload, but for a reply row, so replies to replies go through
     * commentPresenter.reply as well.
     */
    private void replyComment(final CommentReply comment,String content){
        if(UserToken.getDefault().isCurrentUser(comment.getCommentsUser().getId())){
            ToastManager.getInstance().showToast(" 无法评论自己的评论");
            return ;
        }
        LoadingDialog.show("",getContext());
        commentPresenter.reply(content, comment, new PresenterListener() {
            @Override
            public void onSuccess() {
                CommentFragment.this.video.setCommentsCounts(CommentFragment.this.video.getCommentCount()+1);
                commentsCount.setText(CommentFragment.this.video.getCommentCount()+"条评论");
                LoadingDialog.dismiss();
                ToastManager.getInstance().showToast("发送成功");
                if(onCommentListener!=null){
                    onCommentListener.onCommentCount();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LoadingDialog.dismiss();
                ToastManager.getInstance().showToast(errorMsg);
            }
        });
    }

    @Override
    public void resetView() {
        super.resetView();
        // The sheet is the screen height minus 150dp. For example, on a screen 1920 pixels high at
        // density 3 it is 1920 - 450 = 1470 pixels high.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(getContext())- DensityUtils.dip2px(getContext(),150.0F)));
    }

    private void freshEmptyState(){
        // The empty hint is shown only when the adapter holds zero rows, and it is re-checked
        // after every list change.
        if(commentAdapter.getItemCount()==0){
            emptyToast.setVisibility(View.VISIBLE);
        }else{
            emptyToast.setVisibility(View.GONE);
        }
    }
    @Override
    public void freshList(List<IViewType> data, boolean loadMoreEnable) {
        // Passes the load-more flag to the scroll handler before the data changes.
        loadMoreHandler.loadMoreFinish(loadMoreEnable);
        // Replaces all rows; addList below appends instead.
        commentAdapter.setData(data);
        commentAdapter.notifyDataSetChanged();
        freshEmptyState();
    }

    @Override
    public void addList(List<IViewType> data, boolean loadMoreEnable) {
        loadMoreHandler.loadMoreFinish(loadMoreEnable);
        commentAdapter.addData(data);
        commentAdapter.notifyDataSetChanged();
        freshEmptyState();
    }

    @Override
    public void moreReply(int start, int end) {
        // The start and end arguments are not used; the whole list is redrawn.
        commentAdapter.notifyDataSetChanged();
        freshEmptyState();
    }

    @Override
    public void notifyLoadFail(String tips) {
        ToastManager.getInstance().showToast(tips);
    }

    @Override
    public void onItemClick(int position) {
        final IViewType item = commentAdapter.getItem(position);
        // Chosen by the runtime type of the clicked row. A range row asks for more replies to its
        // parent comment. A comment or reply row opens an input dialog whose text is sent as a
        // reply to that row.
        if(item instanceof CommentRange){
            CommentRange commentRange = (CommentRange)item;
            commentPresenter.loadMoreReply(commentRange.comment);
        }else if(item instanceof Comment){
            CommentDialog.create(getContext(), new CommentDialog.CommentCallBack() {
                @Override
                public void onComment(String content) {
                    replyComment((Comment)item,content);
                }
            }).show();
        }else if (item instanceof CommentReply){
            CommentDialog.create(getContext(), new CommentDialog.CommentCallBack() {
                @Override
                public void onComment(String content) {
                    replyComment((CommentReply)item,content);
                }
            }).show();
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onGood(IComment comment, final GoodFreshProxy goodFreshProxy) {
        // The holder passed in as proxy redraws its like count and state only after the server
        // confirms.
        commentPresenter.good(comment, new PresenterListener() {
            @Override
            public void onSuccess() {
                goodFreshProxy.freshGoodState();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastManager.getInstance().showToast(errorMsg);
            }
        });
    }

    @Override
    public void onCancelGood(IComment comment, final GoodFreshProxy goodFreshProxy) {
        commentPresenter.cancelGood(comment, new PresenterListener() {
            @Override
            public void onSuccess() {
                goodFreshProxy.freshGoodState();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastManager.getInstance().showToast(errorMsg);
            }
        });
    }

    /**
     * Fired once after each successful comment or reply.
     */
    public interface OnCommentListener{
        void onCommentCount();
    }
}
