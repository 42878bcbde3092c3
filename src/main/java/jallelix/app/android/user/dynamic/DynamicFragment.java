/*
 * Lists a user's dynamic posts in a recycler and pages more in through DynamicPresenter as the
 * user scrolls. It also handles the item actions a DynamicHolder reports: opening a user page,
 * sharing, liking, unliking and commenting. The fragment stays registered with EventBus from
 * onCreate to onDestroy, so forward-count changes posted elsewhere update the matching row in
 * place. Visibility changes and destruction are passed to PlayVideoManager, with this fragment as
 * the argument. setUserId and setTotalCallBack must run before initView, which reads them to
 * create the presenter and start the first load.
 */
package jallelix.app.android.user.dynamic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jallelix.app.android.R;
import jallelix.app.android.comment.CommentFragment;
import jallelix.app.android.comment.LoadMoreHandler;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.IListView;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.modle.bean.IDynamic;
import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.user.FreshInterface;
import jallelix.app.android.user.TotalCallBack;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.video.ShareUI;
import jallelix.app.android.video.VideoEvent;
import jallelix.app.android.video.VisiblePage;
import jallelix.app.android.video.player.PlayVideoManager;
import jallelix.app.android.video.player.VideoPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.toastcompat.ToastManager;

public class DynamicFragment extends BaseFragment implements VisiblePage, IListView<IDynamic>,FreshInterface, DynamicHolder.VideoClickListener {


    private DynamicPresenter dynamicPresenter;
    private BaseAdapter<IDynamic> dynamicAdapter;
    private RecyclerView recyclerView;
    /**
     * Sends like and unlike requests. It is created in initView, so the like handlers do nothing
     * while it is still null.
     */
    private VideoPresenter videoPresenter;

    private LoadMoreHandler loadMoreHandler;


    /**
     * Read once in initView to build the presenter, so later changes have no effect on an already
     * built view.
     */
    private long userId;
    private TotalCallBack totalCallBack;
    private DynamicPlayerManager playerManager;

    public void setTotalCallBack(TotalCallBack totalCallBack) {
        this.totalCallBack=totalCallBack;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_recycle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole lifetime
        // of the fragment, including while it is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        dynamicAdapter = new BaseAdapter<IDynamic>() {
            @NonNull
            @Override
            public BaseHolder<IDynamic> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each holder gets this fragment both in its constructor and as its click
                // listener, so every item action lands in the handlers below.
                DynamicHolder videoHolder = new DynamicHolder(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic, parent, false),DynamicFragment.this);
                videoHolder.setVideoClickListener(DynamicFragment.this);
                return videoHolder;
            }
        };
        playerManager=new DynamicPlayerManager(recyclerView,getContext());
        recyclerView.setAdapter(dynamicAdapter);
        dynamicPresenter = new DynamicPresenter(this,userId);
        // The first page is requested before the scroll listener exists. freshList guards against
        // loadMoreHandler still being null.
        dynamicPresenter.freshData(totalCallBack);
        videoPresenter = new VideoPresenter();


        // No layout manager is set in this method, so the cast relies on recyclerView already
        // holding a LinearLayoutManager.
        recyclerView.addOnScrollListener(loadMoreHandler=new LoadMoreHandler((LinearLayoutManager) recyclerView.getLayoutManager()){
            @Override
            public void loadMore() {
                dynamicPresenter.loadMore();
            }
        });

    }


    @Override
    public void freshList(List<IDynamic> list, boolean hasMore) {
        dynamicAdapter.setData(list);
        dynamicAdapter.notifyDataSetChanged();
        if(loadMoreHandler!=null){
            loadMoreHandler.loadMoreFinish(hasMore);
        }
    }

    @Override
    public void addList(List<IDynamic> list, boolean hasMore) {
        dynamicAdapter.addData(list);
        dynamicAdapter.notifyDataSetChanged();
        if(loadMoreHandler!=null){
            loadMoreHandler.loadMoreFinish(hasMore);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent videoEvent) {
        // 2：转发数变化
        if (videoEvent.type == 2) {
            // An empty adapter has nothing to match, so the event is dropped.
            if(dynamicAdapter.getItemCount()<=0){
                return;
            }
            List<IDynamic> list = dynamicAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                IDynamic dynamic = list.get(i);
                // The loop stops at the first item whose vid matches. If the same video appears
                // twice, only the first entry is updated.
                if (dynamic.getVid()== videoEvent.video.getVid()) {
                    // Updates the model first, so the stored count is correct even when the row is
                    // off screen.
                    dynamic.setForwardCounts(videoEvent.video.getForwardCounts());
                    // The holder is null for rows not currently laid out, so only a visible row is
                    // redrawn here.
                    DynamicHolder holder = (DynamicHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        holder.freshForwords();
                    }
                    return;
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells PlayVideoManager this page is being destroyed, using the same fragment argument
        // passed in onHide and onShow.
        PlayVideoManager.getInstance().destroy(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Adding hashCode to the tag tells separate instances apart in the log.
        Log.i("DynamicFragment"+hashCode(), " onHide");
        // Forwards the hide to PlayVideoManager so it can act for this page.
        PlayVideoManager.getInstance().onHide(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        Log.i("DynamicFragment"+hashCode(), " onShow");
        // Forwards the show to PlayVideoManager, the counterpart of onHide.
        PlayVideoManager.getInstance().onShow(this);
    }

    @Override
    public void fresh() {
        // The presenter is null until initView has run, so an early refresh is ignored.
        if (dynamicPresenter != null) {
            dynamicPresenter.freshData(totalCallBack);
        }
    }


    @Override
    public void onUserClick(IUser iUser) {
        // Opens the detail page for the tapped user's id.
        UserDetailActivity.toDetail(getContext(), iUser.getUserId());
    }

    @Override
    public void onShare(IDynamic iVideo) {
        // A new share view is built for each tap, bound to this post.
        ShareUI shareUI = new ShareUI(getContext(), iVideo);
        shareUI.show();
    }

    @Override
    public void onLike(IDynamic iVideo, final DynamicHolder videoHolder) {
        // The like is sent to the server first. The row redraws its like state only when the call
        // succeeds, while a failure shows the error as a toast and leaves the row unchanged.
        if (videoPresenter != null) {
            videoPresenter.likeVideo(iVideo, new PresenterListener() {
                @Override
                public void onSuccess() {
                    videoHolder.freshLike();
                }

                @Override
                public void onFail(String err) {
                    ToastManager.getInstance().showToast(err);
                }
            });
        }
    }

    @Override
    public void unLike(IDynamic iVideo, final DynamicHolder videoHolder) {
        if (videoPresenter != null) {
            // Mirrors onLike: the row refreshes only after a successful cancel, and errors are
            // shown as a toast.
            videoPresenter.cancelikeVideo(iVideo, new PresenterListener() {
                @Override
                public void onSuccess() {
                    videoHolder.freshLike();
                }

                @Override
                public void onFail(String err) {
                    ToastManager.getInstance().showToast(err);
                }
            });
        }
    }

    @Override
    public void onComment(IDynamic iVideo, final DynamicHolder videoHolder) {
        // Each tap creates a new comment sheet for this post. Each comment-count change it reports
        // refreshes the comment counter of the row that opened it.
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setVideo(iVideo);
        commentFragment.setOnCommentListener(new CommentFragment.OnCommentListener() {
            @Override
            public void onCommentCount() {
                videoHolder.freshComment();
            }
        });
        // Shown through the fragment manager with an empty tag.
        commentFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onFollow(IDynamic iVideo, final DynamicHolder videoHolder) {
    }

}
