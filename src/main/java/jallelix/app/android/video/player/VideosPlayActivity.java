/*
 * Plays a vertically paged list of short videos and lets the user comment on, like, follow or
 * share from each page. The toPlayVideos helpers pack the type, count, user id or search text,
 * start index and optional starting list into the Intent. initData reads them back, builds a
 * LoadVideoProxy for later pages, fills the adapter and jumps to the start index. Pull-to-refresh
 * and load-more go to that proxy, and the results come back through freshList and addList.
 * Lifecycle callbacks forward to the shared PlayVideoManager, and isVisible reports whether the
 * activity is between onStart and onStop.
 */
package jallelix.app.android.video.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.video.ShareUI;
import jallelix.app.android.video.VisiblePage;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.ScreenUtils;
import xlj.lib.android.base.utils.StatusBarUtil;

public class VideosPlayActivity extends BaseActivity implements IListView<IVideo>, VideoHolder.VideoClickListener, VisiblePage {

    private RecyclerView recyclerView;
    private BaseAdapter<IVideo> videoPagerAdapter;

    private PagerPlayerManager pagerPlayerManager;
    /**
     * Created in initData, not initView, so the refresh listeners null-check it.
     */
    private LoadVideoProxy videoDataSource;
    private MaterialRefreshLayout swipeRefreshLayout;
    private VideoPresenter videoPresenter;
    /**
     * Holds only the most recently created holder, because onCreateViewHolder overwrites it for
     * every new view.
     */
    private VideoHolder videoHolder;
    /**
     * True when height/width is at most 16:9. For example, 1920x1080 gives 17280 <= 17280, so it
     * is true; 2340x1080 gives 21060 > 17280, so it is false.
     */
    private boolean showFull;

    @Override
    protected void initData(Intent intent) {
        // Extras not put by the chosen toPlayVideos variant fall back here to 0, or to null for
        // content.
        int type = intent.getIntExtra("type", 0);
        int index = intent.getIntExtra("index", 0);
        long userId = intent.getLongExtra("user_id", 0);
        int number = intent.getIntExtra("number", 0);
        String content = intent.getStringExtra("content");
        // May be null when the caller passed no list; setTotal then gets 0 and setData gets null.
        ArrayList<IVideo> videos = (ArrayList<IVideo>) intent.getSerializableExtra("videoList");
        videoDataSource = new LoadVideoProxy(this, type, number, userId);
        videoDataSource.setContent(content);
        videoDataSource.setTotal(videos == null ? 0 : videos.size());
        // Load-more starts enabled whatever the list size; later freshList and addList set it from
        // haveMore.
        swipeRefreshLayout.setLoadMore(true);

        videoPagerAdapter.setData(videos);
        videoPagerAdapter.notifyDataSetChanged();
        // Uses the adapter and layout manager created in initView, so initView must run before
        // initData.
        moveToPosition((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, index);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Kept for the activity's whole life and cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 屏幕高宽比不超过16:9时铺满全屏
        showFull = ScreenUtils.getScreenHeight(this) * 9 <= ScreenUtils.getScreenWidth(this) * 16;

        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_fresh);
        videoPagerAdapter = new BaseAdapter<IVideo>() {
            @NonNull
            @Override
            public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Both the activity's context and the activity itself are passed to the holder.
                // The activity is also set as its click listener, so likes, follows, shares and
                // comments all come back to the methods below.
                videoHolder = new VideoHolder(LayoutInflater.from(VideosPlayActivity.this).inflate(R.layout.item_shortvideo, parent, false), VideosPlayActivity.this, VideosPlayActivity.this);
                videoHolder.setVideoClickListener(VideosPlayActivity.this);
                videoHolder.setFillScreen(showFull);
                return videoHolder;
            }
        };

        pagerPlayerManager = new PagerPlayerManager(recyclerView, this);
        recyclerView.setAdapter(videoPagerAdapter);

        findViewById(R.id.comment_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 评论当前显示的视频
                final VideoHolder videoHolder = (VideoHolder) recyclerView.findViewHolderForLayoutPosition(pagerPlayerManager.getCurrentSelect());
                // findViewHolderForLayoutPosition returns null when the current page is not laid
                // out, so the button does nothing then.
                if (videoHolder == null) {
                    return;
                }
                CommentFragment commentFragment = new CommentFragment();
                commentFragment.setVideo(videoHolder.getVideo());
                commentFragment.setOnCommentListener(new CommentFragment.OnCommentListener() {
                    @Override
                    public void onCommentCount() {
                        if (videoHolder != null) {
                            videoHolder.freshComment();
                        }
                    }
                });
                commentFragment.show(getSupportFragmentManager(), "");
            }
        });

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        // In full-screen mode the list reaches the bottom edge. Otherwise it stops one tab height
        // above it.
        if (showFull) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = (int) getResources().getDimension(R.dimen.tab_height);
        }
        swipeRefreshLayout.setLayoutParams(params);

        videoPresenter = new VideoPresenter();
        swipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                if (videoDataSource != null) {
                    videoDataSource.freshData();
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (videoDataSource != null) {
                    videoDataSource.loadMore();
                }
            }
        });
    }

    /**
     * Replaces the whole list after a refresh, closes the refresh indicator, and enables load-more
     * only when haveMore is true.
     */
    @Override
    public void freshList(List<IVideo> data, boolean haveMore) {
        videoPagerAdapter.setData(data);
        videoPagerAdapter.notifyDataSetChanged();
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setLoadMore(haveMore);
    }

    /**
     * Appends a page, closes the load-more indicator, and disables further loading once haveMore
     * is false.
     */
    @Override
    public void addList(List<IVideo> data, boolean haveMore) {
        videoPagerAdapter.addData(data);
        videoPagerAdapter.notifyDataSetChanged();
        swipeRefreshLayout.finishRefreshLoadMore();
        swipeRefreshLayout.setLoadMore(haveMore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayVideoManager.getInstance().onShow(this);
    }

    /**
     * Set true in onStart and false in onStop; read through isVisible.
     */
    private boolean isVisible;

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
        PlayVideoManager.getInstance().start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayVideoManager.getInstance().onHide(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        PlayVideoManager.getInstance().stop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PlayVideoManager.getInstance().destroy(this);
    }

    /**
     * Scrolls so that position comes to the top. Off-screen targets use scrollToPosition. Targets
     * already on screen are scrolled by their child's top offset.
     */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = manager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = manager.findLastVisibleItemPosition();
        // With nothing laid out, both find calls return RecyclerView.NO_POSITION (-1), so a
        // non-negative index falls through to the last branch.
        if (position <= firstItem) {
            // 如果跳转位置在firstItem 之前(滑出屏幕的情况)，就用scrollToPosition直接跳转
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），用scrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Child indexes count from the first visible item. With firstItem 3, lastItem 5 and
            // position 4, child 1's top is the scroll distance.
            int top = mRecyclerView.getChildAt(movePosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            // 如果要跳转的位置在最后可见项之后，则直接scrollToPosition跳转
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onUserClick(IUser user) {
        UserDetailActivity.toDetail(this, user.getUserId());
    }


    @Override
    public void onShare(IVideo iVideo) {
        new ShareUI(this, iVideo).show();
    }

    /**
     * Sends the like through the presenter. On success the same holder's like state is redrawn,
     * and on failure the message is toasted. unLike, onFollow and unFollow use this same pattern.
     */
    @Override
    public void onLike(IVideo iVideo, VideoHolder holder) {
        if (videoPresenter != null) {
            videoPresenter.likeVideo(iVideo, new PresenterListener() {
                @Override
                public void onSuccess() {
                    holder.freshLike();
                }

                @Override
                public void onFail(String msg) {
                    ToastManager.getInstance().showToast(msg);
                }
            });
        }
    }

    @Override
    public void unLike(IVideo iVideo, VideoHolder holder) {
        if (videoPresenter != null) {
            videoPresenter.cancelikeVideo(iVideo, new PresenterListener() {
                @Override
                public void onSuccess() {
                    holder.freshLike();
                }

                @Override
                public void onFail(String msg) {
                    ToastManager.getInstance().showToast(msg);
                }
            });
        }
    }

    @Override
    public void onFollow(IVideo iVideo, VideoHolder holder) {
        if (videoPresenter != null) {
            // Following acts on the video's author, not on the video.
            videoPresenter.followUser(iVideo.getAuthor(), new PresenterListener() {
                @Override
                public void onSuccess() {
                    holder.freshUserFlag();
                }

                @Override
                public void onFail(String msg) {
                    ToastManager.getInstance().showToast(msg);
                }
            });
        }
    }

    @Override
    public void unFollow(IVideo iVideo, VideoHolder holder) {
        if (videoPresenter != null) {
            videoPresenter.cancelFollowUser(iVideo.getAuthor(), new PresenterListener() {
                @Override
                public void onSuccess() {
                    holder.freshUserFlag();
                }

                @Override
                public void onFail(String msg) {
                    ToastManager.getInstance().showToast(msg);
                }
            });
        }
    }

    /**
     * Opens the comment sheet for the given video and refreshes that holder's comment count when
     * the sheet reports a change.
     */
    @Override
    public void onComment(IVideo iVideo, final VideoHolder holder) {
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setVideo(iVideo);
        commentFragment.setOnCommentListener(new CommentFragment.OnCommentListener() {
            @Override
            public void onCommentCount() {
                if (holder != null) {
                    holder.freshComment();
                }
            }
        });
        commentFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 根据type启动不同类型参数的视频播放页面
     */
    public static void toPlayVideos(Context context, int type, ArrayList<IVideo> videos, int number, long userId, int index) {
        // A null context makes this a no-op.
        if (context != null) {
            Intent intent = new Intent(context, VideosPlayActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("number", number);
            intent.putExtra("user_id", userId);

            // Without a list, no videoList extra is put, and initData then starts from an empty
            // adapter.
            if (videos != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoList", videos);
                intent.putExtras(bundle);
            }
            intent.putExtra("index", index);

            context.startActivity(intent);
        }
    }

    /**
     * Same as above but sends search content instead of a user id, so user_id reads back as 0.
     */
    public static void toPlayVideos(Context context, int type, ArrayList<IVideo> videos, int number, int index, String content) {
        if (context != null) {
            Intent intent = new Intent(context, VideosPlayActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("number", number);

            if (videos != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoList", videos);
                intent.putExtras(bundle);
            }
            intent.putExtra("content", content);
            intent.putExtra("index", index);

            context.startActivity(intent);
        }
    }

    /**
     * Reports the flag kept by onStart and onStop for the VisiblePage contract.
     */
    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_videos_play;
    }
}
