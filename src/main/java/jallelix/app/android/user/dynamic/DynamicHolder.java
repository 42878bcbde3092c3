/*
 * Binds one feed entry (author avatar, name, time, counters, description) to a list row and drives
 * that row's inline video. The PlayerView state callbacks write the shared `state`, `isPlaying`
 * and `isStart` fields and switch the spinner, cover and play button. The play button, playVideo,
 * resumeVideo and pauseVideo read those fields to choose between loading from scratch, resuming
 * and pausing. setData must run before any tap or playback call, since these read `dynamic`.
 * Auto-play depends on the VisiblePage flag and on isVideoCover, and the holder reports itself to
 * PlayVideoManager each time playback starts.
 */
package jallelix.app.android.user.dynamic;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.liteav.demo.play.SuperPlayerModel;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.IDynamic;
import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.video.VisiblePage;
import jallelix.app.android.video.player.PlayVideoManager;
import jallelix.app.android.video.player.PlayerView;
import jallelix.app.android.video.player.VideoProxy;

import xlj.lib.android.base.utils.DensityUtils;
import xlj.lib.android.base.utils.GlideUtils;
import xlj.lib.android.base.view.RatioFrameLayout;
import xlj.lib.android.base.view.RoundViewOutlineProvider;

public class DynamicHolder extends BaseHolder<IDynamic> implements VideoProxy{
    private ImageView userLogoIV;
    private TextView usernameTV;
    private TextView timeTV;
    private TextView desTV;
    private PlayerView playerView;

    private ImageView coverIV;//视频封面

    private TextView likecountTV;
    private TextView commentcountTV;
    /**
     * Sized by a height ratio that setData takes from the entry's video ratio; on API 21 and up
     * its contents are clipped to rounded corners.
     */
    private RatioFrameLayout ratioRF;
    private TextView shareTV;

    //播放/暂停按钮
    private ImageView playBtn;

    /**
     * Receives like, comment, share and avatar taps; each tap handler does nothing while this is
     * null.
     */
    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    private VideoClickListener videoClickListener;
    /**
     * Entry bound by setData; it is null until then, and the like, comment and avatar handlers
     * check for that.
     */
    private IDynamic dynamic;
    private Context context;

    private ContentLoadingProgressBar loadingIV;

    /**
     * True from onStart until the next onPause or onStop callback; prepare and the play button
     * read it so a playing video is not reloaded.
     */
    private boolean isPlaying;
    //当前视频的状态：0 未开始，1 播放中，2 已准备/暂停，3 停止，9 首帧，10 加载中，11 加载结束
    private int state;
    private VisiblePage visiblePage;//可视标识，用于实时观测
    /**
     * Set by prepare and cleared by pauseVideo, stopVideo and release; onFirstFrame pauses the
     * video at once unless it is still set.
     */
    private boolean isStart;//点击标识

    /**
     * Looks up the row views, tints the spinner white, and wires the player callbacks and tap
     * handlers once per holder. The handlers read `dynamic` at tap time, so they act on whichever
     * entry setData bound last.
     */
    public DynamicHolder(final Context context, View itemView, final VisiblePage visiblePage) {
        super(itemView);
        this.context = context;

        userLogoIV = itemView.findViewById(R.id.user_logo);
        usernameTV = itemView.findViewById(R.id.user_name);
        timeTV = itemView.findViewById(R.id.update_time);
        desTV = itemView.findViewById(R.id.descrip);
        playerView = itemView.findViewById(R.id.player);

        likecountTV = itemView.findViewById(R.id.like_count);
        commentcountTV = itemView.findViewById(R.id.comment_count);
        ratioRF = itemView.findViewById(R.id.ratio_fm);
        shareTV = itemView.findViewById(R.id.share);

        playBtn = itemView.findViewById(R.id.play_btn);
        coverIV = itemView.findViewById(R.id.video_cover);

        loadingIV = itemView.findViewById(R.id.loading_iv);
        loadingIV.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);

        this.visiblePage = visiblePage;
        playerView.setIsLoop(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Corner radius of 5 dp converted to pixels; outline clipping needs API 21, so older
            // devices get square corners.
            ratioRF.setOutlineProvider(new RoundViewOutlineProvider(DensityUtils.dip2px(context, 5)));
            ratioRF.setClipToOutline(true);
        }

        playerView.setPlayerStateListener(new PlayerView.PlayerStateListener() {
            @Override
            public void onPrepare() {
                // Prepared shares code 2 with paused, so a tap on a prepared video that has not
                // started goes through resumeVideo rather than prepare.
                state = 2;
            }

            @Override
            public void onStart() {
                state = 1;
                isPlaying = true;
                playBtn.setImageResource(R.drawable.icon_small_state_play);
                loadingIV.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                // Passes this holder and its page flag to the shared manager each time playback
                // starts.
                PlayVideoManager.getInstance().onPlay(DynamicHolder.this, visiblePage);
            }

            @Override
            public void onPause() {
                state = 2;
                isPlaying = false;
                playBtn.setImageResource(R.drawable.icon_small_state_pause);
            }

            @Override
            public void onStop() {
                state = 3;
                isPlaying = false;
                coverIV.setVisibility(View.VISIBLE);
                playBtn.setImageResource(R.drawable.icon_small_state_pause);
            }

            @Override
            public void onPlayProgress(int progress, int total) {
                loadingIV.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFirstFrame() {
                /** 处理滑动时恢复自动播放**/
                if (!isStart||(visiblePage != null && !visiblePage.isVisible())) {
                    // If pauseVideo, stopVideo or release cleared isStart while the video was
                    // loading, or the page is now hidden, the video stops on its first frame
                    // instead of playing on.
                    pauseVideo();
                }
                loadingIV.setVisibility(View.GONE);
                // The cover is hidden only once a frame exists; onStop shows it again.
                coverIV.setVisibility(View.GONE);
                state = 9;
            }

            @Override
            public void onLoading() {
                // While buffering, the spinner replaces the play button until onLoadEnd,
                // onPlayProgress, onStart or onFailed restores the button.
                state = 10;
                loadingIV.setVisibility(View.VISIBLE);
                playBtn.setVisibility(View.GONE);
            }

            @Override
            public void onLoadEnd() {
                state = 11;
                loadingIV.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                // 处理滑动时恢复自动播放
                if (visiblePage != null && !visiblePage.isVisible()) {
                    pauseVideo();
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failure leaves `state` and `isPlaying` unchanged; only the spinner and button
                // are restored.
                loadingIV.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A playing video pauses, a prepared or paused one (state 2) resumes, and every
                // other case goes through playVideo.
                if (DynamicHolder.this.isPlaying) {
                    pauseVideo();
                } else if (state == 2) {
                    resumeVideo();
                } else {
                    playVideo();
                }
            }
        });

        likecountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamic != null && videoClickListener != null) {
                    // The entry's current liked flag picks the callback; the counters on screen
                    // change only when freshLike runs again.
                    if (!dynamic.isLiked()) {
                        videoClickListener.onLike(dynamic, DynamicHolder.this);
                    } else {
                        videoClickListener.unLike(dynamic, DynamicHolder.this);
                    }
                }
            }
        });

        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoClickListener != null) {
                    // Passes `dynamic` as it stands, which is null if no entry has been bound yet.
                    videoClickListener.onShare(dynamic);
                }
            }
        });

        commentcountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamic != null && videoClickListener != null) {
                    videoClickListener.onComment(dynamic, DynamicHolder.this);
                }
            }
        });

        userLogoIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dynamic != null && videoClickListener != null) {
                    videoClickListener.onUserClick(dynamic.getAuthor());
                }
            }
        });
    }

    /**
     * Fills the row from an entry and schedules the cover load and auto-prepare. The cover is
     * shown again at once because a reused row may still have it hidden from its previous video.
     * The entry and its author must not be null.
     */
    @Override
    public void setData(final IDynamic dynamic) {
        this.dynamic = dynamic;

        //添加头像
        GlideUtils.loadCircleImage(context, dynamic.getAuthor().getUserLogo(), userLogoIV, R.drawable.icon_head);
        //添加封面
        coverIV.setVisibility(View.VISIBLE);
        //添加用户名
        usernameTV.setText(dynamic.getAuthor().getUserName());
        //添加更新时间
        timeTV.setText(dynamic.getUpdateTime());
        //添加评论数
        freshComment();
        //添加点赞数
        freshLike();
        //添加转发数
        freshForwords();
        //添加描述
        if (TextUtils.isEmpty(dynamic.getDescription())) {
            // TextUtils.isEmpty treats both null and "" as empty, so either hides the description.
            desTV.setVisibility(View.GONE);
        } else {
            desTV.setVisibility(View.VISIBLE);
            desTV.setText(dynamic.getDescription());
        }
        // Below 1 the container gets no right margin; otherwise it gets a 45 dp right margin and
        // the ratio is capped at 1.5. Both branches reset the margin because the row may be
        // reused. Example: 0.56 stays 0.56 with no margin, 1.2 stays 1.2 and 2.0 becomes 1.5, both
        // with the margin.
        if (this.dynamic.getVideoRatio() < 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratioRF.getLayoutParams();
            params.rightMargin = 0;
            ratioRF.setLayoutParams(params);
            ratioRF.setHeightRatio(this.dynamic.getVideoRatio());
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratioRF.getLayoutParams();
            params.rightMargin = DensityUtils.dip2px(context, 45);
            ratioRF.setLayoutParams(params);
            if (this.dynamic.getVideoRatio() > 1.5) {
                ratioRF.setHeightRatio(1.5F);
            } else {
                ratioRF.setHeightRatio(this.dynamic.getVideoRatio());
            }
        }
        //添加视频
        playerView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this to a later message on the UI thread, after the row has been
                // placed, so isVideoCover measures the button where it now sits. The source disk
                // cache strategy keeps the downloaded original image.
                Glide.with(context)
                        .load(dynamic.getVideoImage())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(coverIV);
                // Auto-prepare only when the page is visible (or has no flag) and the play button
                // is wholly on screen.
                if ((visiblePage == null || visiblePage.isVisible()) && !isVideoCover()) {
                    prepare(true);
                }
            }
        });
    }

    /**
     * Returns false only when the play button's globally visible rectangle is at least its
     * measured width and height, meaning the whole button is on screen. A null button, one that is
     * off screen or one clipped by a single pixel counts as covered. Example: a 48×48 button
     * showing 48×30 returns true.
     */
    public boolean isVideoCover() {
        Rect rect;
        if (playBtn != null) {
            rect = new Rect();
            boolean result = playBtn.getGlobalVisibleRect(rect);
            if (result && (rect.width() >= playBtn.getMeasuredWidth()) && (rect.height() >= playBtn.getMeasuredHeight())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The three refresh methods re-read the bound entry, so its counts must be updated before they
     * are called.
     */
    public void freshForwords(){
        shareTV.setText(dynamic.getForwardCounts() + "");
    }

    public void freshComment() {
        commentcountTV.setText(dynamic.getCommentCount() + "");
    }

    public void freshLike() {
        // The selected state mirrors the liked flag so the view's drawable state can show it.
        likecountTV.setSelected(dynamic.isLiked());
        likecountTV.setText(dynamic.getLikeCount() + "");
    }

    /**
     * 准备并加载视频源
     */
    private void prepare(boolean isStart) {
        // isStart is stored before the isPlaying check, so it changes even when an already playing
        // video is left alone.
        this.isStart = isStart;
        if (isPlaying) return;
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = dynamic.getVideoUrl();
        // Each call builds a new model holding only the video URL.
        playerView.prepareWithMode(model,true);
    }

    @Override
    public void getLocalVisibleRect(Rect localVisibleRect) {
        // Visibility and height are measured on the player view, not on the whole row.
        playerView.getLocalVisibleRect(localVisibleRect);
    }

    @Override
    public int getHeight() {
        return playerView.getHeight();
    }

    @Override
    public void playVideo() {
        // States 1 and 2 count as loaded: 1 returns at once and 2 resumes. State 0 and all others
        // (3, 9, 10, 11) show the spinner and prepare the source again; prepare still does nothing
        // if isPlaying is set.
        if (state <= 2 && state != 0) {
            if (state == 1) {
                return;
            }
            resumeVideo();
        } else {
            loadingIV.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
            prepare(true);
        }
    }

    @Override
    public void resumeVideo() {
        // Resumes only a prepared or paused video whose play button is wholly visible; otherwise
        // does nothing.
        if (state == 2 && !isVideoCover()) {
            playerView.onResume();
        }
    }

    @Override
    public void pauseVideo() {
        // Clearing isStart first makes a first frame that arrives after this call pause the video
        // too.
        isStart = false;
        playerView.onPause();
    }

    @Override
    public void stopVideo() {
        isStart = false;
        playerView.stopPlay();
    }

    @Override
    public void release() {
        // Has the same effect as stopVideo.
        isStart = false;
        playerView.stopPlay();
    }

    @Override
    public boolean equals(Object obj) {
        // Holders are equal when their bound entries are equal; a holder with no entry equals
        // nothing, not even itself.
        if (obj == null || !(obj instanceof DynamicHolder)) return false;
        if (dynamic == null) return false;
        DynamicHolder temp = (DynamicHolder) obj;
        return dynamic.equals(temp.dynamic);
    }

    /**
     * Receives the row's taps; the comment, like and unlike calls also pass the holder, whose
     * refresh methods redraw its counts.
     */
    public interface VideoClickListener {
        /**
         * 点击转发
         * @param dynamic
         */
        void onShare(IDynamic dynamic);

        /**
         * 点击评论
         * @param holder
         */
        void onComment(IDynamic dynamic, DynamicHolder holder);

        /**
         * 点赞
         * @param dynamic
         */
        void onLike(IDynamic dynamic, DynamicHolder holder);

        /**
         * 取消点赞
         * @param dynamic
         */
        void unLike(IDynamic dynamic, DynamicHolder holder);

        /**
         * 点击头像
         * @param author
         */
        void onUserClick(IUser author);

        /**
         * 点击关注
         * @param dynamic
         */
        void onFollow(IDynamic dynamic, DynamicHolder holder);
    }
}
