/*
 * Binds one IVideo to a list item: it fills the author, like, comment, share and description
 * views, sizes the video area from the video's height ratio, and drives a SimplePlayerView through
 * a small integer state. The player callbacks write that state along with the play button and
 * cover visibility, while clicks and the VideoProxy methods read the state to choose between
 * preparing, resuming and pausing. setData posts a deferred step that loads the cover and prepares
 * playback only when the page is visible and the item is not covered. Social clicks go to a
 * VideoClickListener, and play counts go to one static listener shared by every holder.
 */
package jallelix.app.android.video.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.liteav.demo.play.SuperPlayerModel;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.video.VisiblePage;

import xlj.lib.android.base.utils.GlideUtils;
import xlj.lib.android.base.utils.ScreenUtils;

public class VideoHolder extends BaseHolder<IVideo> implements VideoProxy {
    private static final String tag = "VideoHolder";

    public SimplePlayerView playerView;
    /**
     * Page visibility gate; null means the holder acts as if always visible, both for auto-prepare
     * in setData and for the pause check on the first frame.
     */
    private VisiblePage visiblePage;
    private Context context;
    // 0 初始, 1 播放中, 2 暂停/已准备, 3 停止, 11 加载结束
    private int state;
    private TextView errorTV;
    private ImageView likeIV;
    private TextView likeTV;
    private TextView shareTV;
    private TextView atUserTV;
    private TextView commentTV;//评论
    private TextView descripTV;
    private ImageView coverIV;

    private ImageView musicLogo;

    private ImageView userLogo;//用户标识
    private ImageView userFlagIV;//关注或者添加标识

    private FrameLayout infoFrame;

    private FrameLayout ratioFrameLayout;


    /**
     * Same object as the BaseHolder data, kept so listeners and equals can read it; null until
     * setData runs, which the click handlers check for.
     */
    private IVideo video;

    /**
     * Static, so one listener receives play counts from every holder, and setting it replaces the
     * previous one for all of them.
     */
    private static PlayCountListener playCountListener;

    public static void setPlayCountListener(PlayCountListener playCountListener) {
        VideoHolder.playCountListener = playCountListener;
    }

    /**
     * In fill-screen mode the info overlay is raised by the tab_height dimension; otherwise its
     * bottom margin is reset to 0.
     */
    public void setFillScreen(boolean fillScreen) {
        this.fillScreen = fillScreen;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoFrame.getLayoutParams();
        if (fillScreen) {
            layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.tab_height);
        } else {
            layoutParams.bottomMargin = 0;
        }
        infoFrame.setLayoutParams(layoutParams);
    }

    private boolean fillScreen;

    public VideoHolder(View itemView, Context context, VisiblePage visiblePage) {
        super(itemView);
        userLogo = itemView.findViewById(R.id.user_logo);
        playerView = itemView.findViewById(R.id.player);
        playBtn = itemView.findViewById(R.id.btn_play);
        shareTV = itemView.findViewById(R.id.share);
        coverIV = itemView.findViewById(R.id.video_cover);
        errorTV = itemView.findViewById(R.id.error_toast);
        ratioFrameLayout = itemView.findViewById(R.id.ratio_fm);
        infoFrame = itemView.findViewById(R.id.info_frame);
        this.context = context;
        this.visiblePage = visiblePage;
        // Looping is requested once here and applies to every video later bound to this holder.
        playerView.setIsLoop(true);

        playerView.setPlayerStateListener(new SimplePlayerView.PlayerStateListener() {

            @Override
            public void onPrepare() {
                errorTV.setVisibility(View.GONE);
                // Prepared and paused share state 2, so a click or playVideo at this point resumes
                // rather than prepares again.
                state = 2;
                Log.i(tag, "onPrepare:" + getData().getVideoUrl());
            }

            @Override
            public void onStart() {
                state = 1;
                playBtn.setVisibility(View.GONE);
                Log.i(tag, "onStart:" + getData().getVideoUrl());
                // Reports this holder, with its page, to the shared PlayVideoManager as the one
                // now playing.
                PlayVideoManager.getInstance().onPlay(VideoHolder.this, visiblePage);
            }

            @Override
            public void onPause() {
                Log.i(tag, "onPause:" + getData().getVideoUrl());
                playBtn.setVisibility(View.VISIBLE);
                state = 2;
            }

            @Override
            public void onStop() {
                playBtn.setVisibility(View.VISIBLE);
                state = 3;
                coverIV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayProgress(int position, int duration) {
                // Any progress callback with position 0 counts as a play of the bound video;
                // nothing is reported before setData or when no listener is set.
                if (position == 0 && playCountListener != null && video != null) {
                    playCountListener.onPlay(video.getVid());
                }
            }

            @Override
            public void onFirstFrame() {
                Log.i(tag, "onFirstFrame:" + getData().getVideoUrl());
                // isPrepareStart is cleared by pause, stop and release, so a first frame that
                // arrives after one of those, or while the page is hidden, is paused at once; the
                // cover is hidden either way so the frame shows.
                if (!isPrepareStart || (visiblePage != null && !visiblePage.isVisible())) {
                    pauseVideo();
                }
                coverIV.setVisibility(View.GONE);
            }

            @Override
            public void onLoading() {
                Log.i(tag, "onLoading:" + getData().getVideoUrl());
            }

            @Override
            public void onLoadEnd() {
                // State 11 falls in the 9-or-more band that clicks and playVideo treat as playing.
                state = 11;
                Log.i(tag, "onLoadEnd:" + getData().getVideoUrl());
            }

            @Override
            public void onFailed(String errorMsg) {
                errorTV.setText(errorMsg);
                errorTV.setVisibility(View.VISIBLE);
                // On failure the error text replaces the play button, and state is left as it was.
                playBtn.setVisibility(View.GONE);
            }
        });
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playing (1 or 11) pauses, prepared or paused (2) resumes, and initial or stopped
                // (0, 3) goes through playVideo, which prepares again.
                if (state == 1 || state >= 9) {
                    pauseVideo();
                } else if (state == 2) {
                    resumeVideo();
                } else {
                    playVideo();
                }
            }
        });

        likeTV = itemView.findViewById(R.id.like_count);
        likeIV = itemView.findViewById(R.id.like_iv);//喜欢
        commentTV = itemView.findViewById(R.id.comment_count);
        atUserTV = itemView.findViewById(R.id.at_user);
        descripTV = itemView.findViewById(R.id.descrip);
        userFlagIV = itemView.findViewById(R.id.user_flag);
        musicLogo = itemView.findViewById(R.id.music_logo);
        likeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video == null) {
                    return;
                }
                if (videoClickListener != null) {
                    // The action is picked from the video's current isLiked flag; the holder does
                    // not change the icon itself, freshLike redraws it from the video.
                    if (!video.isLiked()) {
                        videoClickListener.onLike(video, VideoHolder.this);
                    } else {
                        videoClickListener.unLike(video, VideoHolder.this);
                    }
                }
            }
        });
        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoClickListener != null) {
                    videoClickListener.onShare(video);
                }
            }
        });
        userFlagIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video == null || video.getAuthor() == null) {
                    return;
                }

                if (videoClickListener == null) {
                    return;
                }
                // Follow or unfollow is picked from the author's meFollowTa flag, the same flag
                // freshUserFlag draws the icon from.
                if (!video.getAuthor().meFollowTa()) {
                    videoClickListener.onFollow(video, VideoHolder.this);
                } else {
                    videoClickListener.unFollow(video, VideoHolder.this);
                }
            }
        });
        commentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video == null) {
                    return;
                }
                if (videoClickListener != null) {
                    videoClickListener.onComment(video, VideoHolder.this);
                }
            }
        });
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video == null) {
                    return;
                }
                if (videoClickListener != null) {
                    videoClickListener.onUserClick(video.getAuthor());
                }
            }
        });
    }



    public interface VideoClickListener {
        /**
         * 点赞
         * @param video
         * @param proxy
         */
        void onLike(IVideo video, VideoHolder proxy);

        /**
         * 取消点赞
         * @param video
         * @param proxy
         */
        void unLike(IVideo video, VideoHolder proxy);

        /**
         * 关注
         * @param video
         * @param proxy
         */
        void onFollow(IVideo video, VideoHolder proxy);

        /**
         * 取消关注
         * @param video
         * @param proxy
         */
        void unFollow(IVideo video, VideoHolder proxy);

        /**
         * 分享
         * @param video
         */
        void onShare(IVideo video);
        void onComment(IVideo video, VideoHolder proxy);
        void onUserClick(IUser user);
    }

    /**
     * Null until set; each click handler checks it and does nothing without it.
     */
    private VideoClickListener videoClickListener;

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    private ImageView playBtn;

    @Override
    public void setData(IVideo data) {
        // Every view is refreshed from data on each call, and the cover is shown again and the
        // error hidden, so a rebind leaves nothing from a previous video.
        super.setData(data);
        video = data;
        if (data.getAuthor() != null) {
            freshUserFlag();
            atUserTV.setText("@" + data.getAuthor().getUserName());
            GlideUtils.loadCircleImage(context, data.getAuthor().getUserLogo(), userLogo, R.drawable.icon_head);
        } else {
            Glide.with(context).load("").placeholder(R.drawable.icon_head).into(userLogo);
        }
        coverIV.setVisibility(View.VISIBLE);
        freshForwords();
        freshComment();
        errorTV.setVisibility(View.GONE);
        descripTV.setText(data.getDescrip());
        freshLike();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ratioFrameLayout.getLayoutParams();
        // Ratios under 1.5 get a fixed height of screen width times ratio with the whole cover
        // fitted, e.g. 1080 px wide at 0.5625 gives 607 px after int truncation; taller videos
        // fill the parent with the cover cropped.
        if (video.getHeightRatio() < 1.5) {
            layoutParams.height = (int) (ScreenUtils.getScreenWidth(context) * video.getHeightRatio());
            coverIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            coverIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ratioFrameLayout.setLayoutParams(layoutParams);
        // Posted to run after the current UI message, so the new layout params can take effect
        // before isCover measures the user logo.
        playerView.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(data.getVideoImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(coverIV);
                if (visiblePage == null || visiblePage.isVisible()) {
                    //页面可见且未被遮挡时才准备播放
                    if (!isCover()) prepare(true);
                }
            }
        });
    }

    //其它覆盖的时候也得停止播放
    public boolean isCover() {
        // The user logo is the probe: the item counts as uncovered only when the logo's visible
        // rect on screen is at least its measured width and height, so a clipped, off-screen or
        // missing logo returns true.
        boolean cover = true;
        if (userLogo == null) return true;
        Rect rect = new Rect();
        if (userLogo.getGlobalVisibleRect(rect)) {
            if (rect.width() >= userLogo.getMeasuredWidth() && rect.height() >= userLogo.getMeasuredHeight()) {
                cover = false;
            }
        }
        return cover;
    }

    public void freshForwords() {
        // These refresh methods read the bound video and show counts as plain decimal strings, so
        // they need setData first.
        shareTV.setText(video.getForwardCounts() + "");
    }

    public void freshComment() {
        commentTV.setText(video.getCommentCount() + "");
    }

    public void freshLike() {
        likeIV.setSelected(video.isLiked());
        likeTV.setText(video.getLikeCount() + "");
    }

    public void freshUserFlag() {
        // Hidden when there is no author or the author is the current user; otherwise the followed
        // or add icon is chosen from meFollowTa.
        if (!(video.getAuthor() != null && !UserToken.getDefault().isCurrentUser(video.getAuthor().getUserId()))) {
            userFlagIV.setVisibility(View.GONE);
        } else {
            if (video.getAuthor().meFollowTa()) {
                userFlagIV.setImageResource(R.drawable.icon_follow);
            } else {
                userFlagIV.setImageResource(R.drawable.icon_add);
            }
            userFlagIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whether the pending prepare should keep playing at its first frame; set by prepare and
     * cleared by pause, stop and release.
     */
    private boolean isPrepareStart;

    private void prepare(boolean startPlay) {
        Log.i(tag, "playVideo " + startPlay);
        isPrepareStart = startPlay;
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = video.getVideoUrl();
        // Each call builds a fresh SuperPlayerModel holding only the bound video's URL.
        playerView.prepareWithMode(model, true);
    }

    @Override
    public void playVideo() {
        // Only state 1, 2 or 9 and up takes the first branch, where playing (1, 11) returns and 2
        // resumes; anything else prepares again, e.g. after a stop the state is 3 and playback is
        // prepared anew.
        if (state <= 2 && state != 0 || state >= 9) {
            if (state == 1 || state >= 9) {
                return;
            }
            resumeVideo();
        } else {
            prepare(true);
        }
    }

    @Override
    public void resumeVideo() {
        freshComment();
        Log.i(tag, "resumeVideo");
        // The comment count is redrawn on every resume, but the player resumes only from state 2
        // and only while the item is not covered.
        if (state == 2 && !isCover()) playerView.onResume();
    }


    @Override
    public void pauseVideo() {
        // Clearing the flag makes a first frame that arrives later pause instead of play.
        isPrepareStart = false;
        Log.i(tag, "pauseVideo");
        playerView.onPause();
    }

    @Override
    public void stopVideo() {
        isPrepareStart = false;
        Log.i(tag, "stopVideo:" + video.getVideoUrl());
        playerView.stopPlay();
    }

    @Override
    public void release() {
        // Takes the same steps as stopVideo: the flag is cleared and the player stopped.
        isPrepareStart = false;
        Log.i(tag, "releaseVideo");
        playerView.stopPlay();
    }

    @Override
    public void getLocalVisibleRect(Rect rect) {
        // Visible area and height are those of the player view, not the whole item.
        playerView.getLocalVisibleRect(rect);
    }

    @Override
    public int getHeight() {
        return playerView.getHeight();
    }

    @Override
    public boolean equals(Object obj) {
        // Holders are equal when their bound videos are equal; a holder with no video equals
        // nothing, not even itself.
        if (obj == null || !(obj instanceof VideoHolder) || video == null) {
            return false;
        }
        VideoHolder holder = (VideoHolder) obj;
        return video.equals(holder.video);
    }

    public IVideo getVideo() {
        return video;
    }
}
