/*
 * Shows a pull-to-refresh feed of dynamics and routes each row's actions to presenters and
 * screens. DynamicPresenter loads pages and pushes them back through freshList (replace) and
 * addList (append). Row holders report clicks through the VideoClickListener methods. Like and
 * unlike go through VideoPresenter, and comments open a CommentFragment bottom sheet. The fragment
 * also listens on EventBus for VideoEvent, registering in onCreate and unregistering in onDestroy.
 * Its visibility and destruction are forwarded to the shared PlayVideoManager, keyed by this
 * fragment.
 */
package jallelix.app.android.attention;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import jallelix.app.android.R;
import jallelix.app.android.comment.CommentFragment;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.IListView;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.modle.bean.IDynamic;
import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.user.dynamic.DynamicHolder;
import jallelix.app.android.user.dynamic.DynamicPlayerManager;
import jallelix.app.android.user.dynamic.DynamicPresenter;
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

/**
 * Acts as view for the presenter, as click listener for every DynamicHolder, and as a page whose
 * visibility drives playback.
 */
public class FollowFragment extends BaseFragment implements VisiblePage,IListView<IDynamic>,DynamicHolder.VideoClickListener{
    private RecyclerView recyclerView;
    private BaseAdapter<IDynamic> dynamicAdapter;
    private DynamicPresenter dynamicPresenter;
    private MaterialRefreshLayout swipeRefreshLayout;
    private VideoPresenter videoPresenter;
    private DynamicPlayerManager playerManager;
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_follow;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_fresh);
        // Only one row type exists, so the viewType argument is ignored and every row is an
        // item_dynamic DynamicHolder.
        dynamicAdapter = new BaseAdapter<IDynamic>() {
            @Override
            public @NonNull BaseHolder<IDynamic> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The fragment is passed in as the holder's listener, and setVideoClickListener
                // below registers it again.
                DynamicHolder baseHolder = new DynamicHolder(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic,parent,false),FollowFragment.this);
                baseHolder.setVideoClickListener(FollowFragment.this);
                return baseHolder;
            }
        };
        // Built after recyclerView is looked up, because it needs the list view.
        playerManager = new DynamicPlayerManager(recyclerView,getContext());
        recyclerView.setAdapter(dynamicAdapter);
        dynamicPresenter = new DynamicPresenter(this,-1L);
        // The first page is requested during view setup, so the list starts loading without a
        // pull.
        dynamicPresenter.freshData(null);
        videoPresenter = new VideoPresenter();
        // A pull from the top reloads from the first page, and a pull at the bottom fetches the
        // next page. Each path ends in freshList or addList, which stops the matching spinner.
        swipeRefreshLayout .setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                dynamicPresenter.freshData(null);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                dynamicPresenter.loadMore();
            }
        });

    }

    @Override
    public void freshList(List<IDynamic> data, boolean loadMoreEnable) {
        // Replaces the whole list, so earlier pages are dropped on a refresh.
        dynamicAdapter.setData(data);
        dynamicAdapter.notifyDataSetChanged();
        // Stops the pull-down spinner. The loadMoreEnable flag then turns bottom paging on or off;
        // for example, it is false when the presenter has no further pages.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setLoadMore(loadMoreEnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // page is hidden but still alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void addList(List<IDynamic> data, boolean loadMoreEnable) {
        // Appends the new page after the existing rows and closes the load-more spinner rather
        // than the refresh one.
        dynamicAdapter.addData(data);
        dynamicAdapter.notifyDataSetChanged();
        swipeRefreshLayout.finishRefreshLoadMore();
        swipeRefreshLayout.setLoadMore(loadMoreEnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any player the shared manager holds for this page before the page goes away.
        PlayVideoManager.getInstance().destroy(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler can touch adapter data and view holders
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent videoEvent){
        switch (videoEvent.type){
            // forward count of a video changed
            case 2:
                // An empty list has nothing to match, so the event is ignored.
                if(dynamicAdapter.getItemCount()<=0){
                    return ;
                }
                List<IDynamic> dynamics = dynamicAdapter.getData();
                // Only the first row whose vid equals the event's video is updated, because the
                // loop breaks after it.
                for (int i = 0;i<dynamics.size();i++){
                    IVideo video = dynamics.get(i);
                    if(video.getVid()==videoEvent.video.getVid()){
                        // Updating the model first means a row that is off screen shows the new
                        // count when it is next bound.
                        video.setForwardCounts(videoEvent.video.getForwardCounts());
                        // Returns null when that position has no laid-out holder, and then only
                        // the model change applies.
                        DynamicHolder videoHolder = (DynamicHolder)recyclerView.findViewHolderForAdapterPosition(i);
                        if(videoHolder!=null){
                            videoHolder.freshForwords();
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Lets the shared player manager pause or release playback that belongs to this page while
        // it is hidden.
        PlayVideoManager.getInstance().onHide(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        PlayVideoManager.getInstance().onShow(this);
    }

    @Override
    public void onUserClick(IUser user) {
        UserDetailActivity.toDetail(getContext(),user.getUserId());
    }

    @Override
    public void onFollow(IDynamic dynamic, DynamicHolder followHolder) {

    }

    @Override
    public void onShare(IDynamic dynamic) {
        new ShareUI(getContext(),dynamic).show();
    }

    @Override
    public void onLike(IDynamic video, DynamicHolder videoHolder) {
        // videoPresenter is created in initView, so a click before that does nothing.
        if(videoPresenter!=null){
            videoPresenter.likeVideo(video, new PresenterListener() {
                @Override
                public void onSuccess() {
                    // Only on success does the row redraw its like state. On failure the server's
                    // message is shown and the row is left as it was.
                    videoHolder.freshLike();
                }

                @Override
                public void onFail(String errorMsg) {
                    ToastManager.getInstance().showToast(errorMsg);
                }
            });
        }
    }

    @Override
    public void unLike(IDynamic video, DynamicHolder videoHolder) {
        if(videoPresenter!=null){
            videoPresenter.cancelikeVideo(video, new PresenterListener() {
                @Override
                public void onSuccess() {
                    videoHolder.freshLike();
                }

                @Override
                public void onFail(String errorMsg) {
                    ToastManager.getInstance().showToast(errorMsg);
                }
            });
        }
    }

    @Override
    public void onComment(final IDynamic video, final DynamicHolder videoHolder) {
        // A new sheet is built for each click, holding the clicked dynamic as its video.
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setVideo(video);
        commentFragment.setOnCommentListener(new CommentFragment.OnCommentListener() {
            @Override
            public void onCommentCount() {
                videoHolder.freshComment();
            }
        });
        commentFragment.show(getFragmentManager(),"");
    }
}
