/*
 * Shows a feed of short videos in a RecyclerView and routes each card's actions to a
 * VideoPresenter. initView builds the adapter, the pager player manager and the refresh layout,
 * then asks the presenter for the first page. The presenter answers through freshList and addList.
 * Card taps arrive through the VideoClickListener methods, which call the presenter and, on
 * success, refresh only the tapped VideoHolder. Follow and forward changes made elsewhere arrive
 * as EventBus VideoEvents and are written into the adapter's data and into any bound holder. Hide
 * and show toggle keep-screen-on and are passed on to the shared PlayVideoManager.
 */
package jallelix.app.android.video;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import jallelix.app.android.R;
import jallelix.app.android.comment.CommentFragment;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.IListView;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.search.SearchActivity;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.user.qrcode.QRScanActivity;
import jallelix.app.android.video.player.PagerPlayerManager;
import jallelix.app.android.video.player.PlayCountListener;
import jallelix.app.android.video.player.PlayVideoManager;
import jallelix.app.android.video.player.VideoHolder;
import jallelix.app.android.video.player.VideoPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.ScreenUtils;

/**
 * 短视频
 */
public class MainFragment extends BaseFragment implements IListView<IVideo>,  VideoHolder.VideoClickListener ,VisiblePage{


    private RecyclerView recyclerView;

    private MaterialRefreshLayout swipeRefreshLayout;

    private BaseAdapter<IVideo> videoPagerAdapter;

    private VideoPresenter videoPresenter;

    /**
     * Reassigned in every onCreateViewHolder, so it refers to the holder inflated most recently,
     * not to a particular position.
     */
    public VideoHolder videoHolder;

    private PagerPlayerManager pagerPlayerManager;

    /**
     * True when the screen is no taller than 16:9. It decides both each holder's fill mode and
     * whether the root view leaves room for the tab bar.
     */
    private boolean showFull;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {

        //视频是否显示全面背景
        showFull = ScreenUtils.getScreenHeight(getContext()) * 9 <= ScreenUtils.getScreenWidth(getContext()) * 16;
        // 首页标签添加时已显示，没有onShow：首次显示同样保持屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_fresh);

        // Only holder creation is overridden. Each new holder gets this fragment as its click
        // listener and the current showFull value.
        videoPagerAdapter = new BaseAdapter<IVideo>() {
            @NonNull
            @Override
            public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                videoHolder = new VideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_shortvideo, parent, false), getContext(), MainFragment.this);
                videoHolder.setVideoClickListener(MainFragment.this);
                videoHolder.setFillScreen(showFull);
                return videoHolder;
            }
        };

        pagerPlayerManager = new PagerPlayerManager(recyclerView, getContext());

        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRScanActivity.toActivity(getContext());
            }
        });

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

       // The cast requires the root view's parent to be a FrameLayout. On taller screens the
       // bottom margin keeps the feed above the tab bar.
       FrameLayout.LayoutParams layoutParams =  ((FrameLayout.LayoutParams) mLayoutView.getLayoutParams());
        if (showFull) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin =  (int) getResources().getDimension(R.dimen.tab_height);
        }
        mLayoutView.setLayoutParams(layoutParams);

        recyclerView.setAdapter(videoPagerAdapter);
        // The listener is set through a static method, so it is shared by all VideoHolder
        // instances. It checks for null because videoPresenter is only created after this call.
        VideoHolder.setPlayCountListener(new PlayCountListener() {
            @Override
            public void onPlay(int videoId) {
                if (videoPresenter != null) {
                    videoPresenter.postVideoPlayCount(videoId);
                }
            }
        });
        // Passing this as the IListView makes the presenter deliver pages back through freshList
        // and addList.
        videoPresenter = new VideoPresenter(this);
        // Pull-down refresh replaces the list through freshData; pull-up loads the next page
        // through loadMore, which ends in addList.
        swipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                videoPresenter.freshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                videoPresenter.loadMore();
            }
        });
        if (videoPresenter != null) {
            videoPresenter.freshData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach and unregistering in onDetach limits event delivery to the time
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets this handler touch the RecyclerView and its holders directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent videoEvent) {
        // For type 1, the user's follow state is copied to every video by that author, and the
        // loop keeps going because one author can own several cards.
        // findViewHolderForAdapterPosition returns null for positions not currently laid out, so
        // those cards only have their data changed.
        if (videoEvent.type == 1) {
            if(videoPagerAdapter.getItemCount() <= 0){
                return;
            }
            List<IVideo> videos = videoPagerAdapter.getData();
            for (int i = 0; i < videos.size(); i++) {
                IVideo video = videos.get(i);
                if (video.getAuthor().getUserId() == videoEvent.user.getUserId()) {
                    video.getAuthor().setMeFollowTa(videoEvent.user.meFollowTa());
                    VideoHolder videoHolder = (VideoHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (videoHolder != null) {
                        videoHolder.freshUserFlag();
                    }
                }
            }
        }
        // For type 2, the forward count is copied to the first video with the same vid, and the
        // handler then returns.
        if(videoEvent.type == 2){
            if(videoPagerAdapter.getItemCount() <= 0){
                return;
            }
            List<IVideo> videos = videoPagerAdapter.getData();
            for (int i = 0; i < videos.size(); i++) {
                IVideo video = videos.get(i);
                if (video.getVid() == videoEvent.video.getVid()) {
                    video.setForwardCounts(videoEvent.video.getForwardCounts());
                   VideoHolder videoHolder = (VideoHolder) recyclerView.findViewHolderForAdapterPosition(i);
                   if (videoHolder != null) {
                       videoHolder.freshForwords();
                   }
                   return;
                }
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Hiding lets the screen sleep again; onShow below restores the flag. Both pass this
        // fragment to PlayVideoManager.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.i("MainFragment" , "onHide");
        PlayVideoManager.getInstance().onHide(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.i("MainFragment" , "onShow");
        PlayVideoManager.getInstance().onShow(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the shared PlayVideoManager release whatever it keeps for this fragment.
        PlayVideoManager.getInstance().destroy(this);
    }

    @Override
    public void freshList(List<IVideo> iVideos, boolean needLoadMore) {
        // Replaces the whole list and ends a pull-down. setLoadMore turns pull-up loading on or
        // off as the presenter reports.
        videoPagerAdapter.setData(iVideos);
        videoPagerAdapter.notifyDataSetChanged();
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setLoadMore(needLoadMore);
    }

    @Override
    public void addList(List<IVideo> iVideos, boolean needLoadMore) {
        // Appends the next page and ends a pull-up, rather than replacing the data.
        videoPagerAdapter.addData(iVideos);
        videoPagerAdapter.notifyDataSetChanged();
        swipeRefreshLayout.finishRefreshLoadMore();
        swipeRefreshLayout.setLoadMore(needLoadMore);
    }

    @Override
    public void onUserClick(IUser iUser) {
        UserDetailActivity.toDetail(getContext(), iUser.getUserId());
    }
    @Override
    public void onShare(IVideo video) {
        ShareUI shareUI = new ShareUI(getContext(), video);
        shareUI.show();
    }
    @Override
    public void onLike(IVideo video, VideoHolder videoHolder) {
        // Acts only for a logged-in user; otherwise the tap does nothing. On success only the
        // captured holder redraws its like state, and on failure the presenter's message is
        // toasted.
        if (UserToken.getDefault().isLogged(getContext())) {
            if (videoPresenter != null) {
                videoPresenter.likeVideo(video, new PresenterListener() {
                    @Override
                    public void onSuccess() {
                        videoHolder.freshLike();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastManager.getInstance().showToast(msg);
                    }
                });
            }
        }
    }

    @Override
    public void unLike(IVideo video, VideoHolder videoHolder) {
        // Same pattern as onLike, but it calls the cancel request.
        if (UserToken.getDefault().isLogged(getContext())) {
            if (videoPresenter != null) {
                videoPresenter.cancelikeVideo(video, new PresenterListener() {
                    @Override
                    public void onSuccess() {
                        videoHolder.freshLike();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastManager.getInstance().showToast(msg);
                    }
                });
            }
        }
    }

    @Override
    public void onFollow(IVideo video, VideoHolder videoHolder) {
        if (UserToken.getDefault().isLogged(getContext())) {
            if (videoPresenter != null) {
                // Follows the video's author. On success only this card's follow flag is redrawn.
                videoPresenter.followUser(video.getAuthor(), new PresenterListener() {
                    @Override
                    public void onSuccess() {
                        videoHolder.freshUserFlag();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastManager.getInstance().showToast(msg);
                    }
                });
            }
        }
    }

    @Override
    public void unFollow(IVideo video, VideoHolder videoHolder) {
        if (UserToken.getDefault().isLogged(getContext())) {
            if (videoPresenter != null) {
                videoPresenter.cancelFollowUser(video.getAuthor(), new PresenterListener() {
                    @Override
                    public void onSuccess() {
                        videoHolder.freshUserFlag();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastManager.getInstance().showToast(msg);
                    }
                });
            }
        }
    }

    @Override
    public void onComment(IVideo video, final VideoHolder videoHolder) {
        if (UserToken.getDefault().isLogged(getContext())) {
            // Opens the comment sheet for this video, again only when logged in. The callback
            // redraws the comment count on the card that opened it. The sheet is shown with an
            // empty tag.
            CommentFragment commentFragment = new CommentFragment();
            commentFragment.setVideo(video);
            commentFragment.setOnCommentListener(new CommentFragment.OnCommentListener() {
                @Override
                public void onCommentCount() {
                    if(videoHolder != null){
                        videoHolder.freshComment();
                    }
                }
            });
            commentFragment.show(getFragmentManager(), "");
        }
    }
}
