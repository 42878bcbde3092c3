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
    private VisiblePage visiblePage;
    private Context context;
    // 0 初始, 1 播放中, 2 暂停/已准备, 3 停止, 11 加载结束
    private int state;
    private TextView errorTV;
    private ImageView likeIV;
    private TextView likeTV;
    private TextView shareTV;
    private TextView atUserTV;
    private TextView commentIV;//评论
    private TextView descripTV;
    private ImageView coverIV;

    private ImageView musicLogo;

    private ImageView userLogo;//用户标识
    private ImageView userFlagIV;//关注或者添加标识

    private FrameLayout infoFrame;

    private FrameLayout ratioFrameLayout;


    private IVideo videoPlayer;

    private static PlayCountListener playCountListener;

    public static void setPlayCountListener(PlayCountListener playCountListener) {
        VideoHolder.playCountListener = playCountListener;
    }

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
        userLogo = (ImageView) itemView.findViewById(R.id.user_logo);
        playerView = (SimplePlayerView) itemView.findViewById(R.id.player);
        playBtn = (ImageView) itemView.findViewById(R.id.btn_play);
        shareTV = (TextView) itemView.findViewById(R.id.share);
        coverIV = (ImageView) itemView.findViewById(R.id.video_cover);
        errorTV = (TextView) itemView.findViewById(R.id.error_toast);
        ratioFrameLayout = (FrameLayout) itemView.findViewById(R.id.ratio_fm);
        infoFrame = (FrameLayout) itemView.findViewById(R.id.info_frame);
        this.context = context;
        this.visiblePage = visiblePage;
        playerView.setIsLoop(true);

        playerView.setPlayerStateListener(new SimplePlayerView.PlayerStateListener() {

            @Override
            public void onPrepare() {
                errorTV.setVisibility(View.GONE);
                state = 2;
                Log.i(tag, "onPrepare:" + getData().getVideoUrl());
            }

            @Override
            public void onStart() {
                state = 1;
                playBtn.setVisibility(View.GONE);
                Log.i(tag, "onStart:" + getData().getVideoUrl());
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
                if (position == 0 && playCountListener != null && videoPlayer != null) {
                    playCountListener.onPlay(videoPlayer.getVid());
                }
            }

            @Override
            public void onFirstFrame() {
                Log.i(tag, "onFirstFrame:" + getData().getVideoUrl());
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
                state = 11;
                Log.i(tag, "onLoadEnd:" + getData().getVideoUrl());
            }

            @Override
            public void onFailed(String errorMsg) {
                errorTV.setText(errorMsg);
                errorTV.setVisibility(View.VISIBLE);
                playBtn.setVisibility(View.GONE);
            }
        });
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1 || state >= 9) {
                    pauseVideo();
                } else if (state == 2) {
                    resumeVideo();
                } else {
                    playVideo();
                }
            }
        });

        likeTV = (TextView) itemView.findViewById(R.id.like_count);
        likeIV = (ImageView) itemView.findViewById(R.id.like_iv);//喜欢
        commentIV = (TextView) itemView.findViewById(R.id.comment_count);
        atUserTV = (TextView) itemView.findViewById(R.id.at_user);
        descripTV = (TextView) itemView.findViewById(R.id.descrip);
        userFlagIV = (ImageView) itemView.findViewById(R.id.user_flag);
        musicLogo = (ImageView) itemView.findViewById(R.id.music_logo);
        likeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPlayer == null) {
                    return;
                }
                if (videoClickListener != null) {
                    if (!videoPlayer.isLiked()) {
                        videoClickListener.onLike(videoPlayer, VideoHolder.this);
                    } else {
                        videoClickListener.unLike(videoPlayer, VideoHolder.this);
                    }
                }
            }
        });
        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoClickListener != null) {
                    videoClickListener.onShare(videoPlayer);
                }
            }
        });
        userFlagIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPlayer == null || videoPlayer.getAuthor() == null) {
                    return;
                }

                if (videoClickListener == null) {
                    return;
                }
                if (!videoPlayer.getAuthor().meFollowTa()) {
                    videoClickListener.onFollow(videoPlayer, VideoHolder.this);
                } else {
                    videoClickListener.unFollow(videoPlayer, VideoHolder.this);
                }
            }
        });
        commentIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPlayer == null) {
                    return;
                }
                if (videoClickListener != null) {
                    videoClickListener.onComment(videoPlayer, VideoHolder.this);
                }
            }
        });
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPlayer == null) {
                    return;
                }
                if (videoClickListener != null) {
                    videoClickListener.onUserClick(videoPlayer.getAuthor());
                }
            }
        });
    }



    public interface VideoClickListener {
        /**
         * 点赞
         * @param videoPlayer
         * @param proxy
         */
        void onLike(IVideo videoPlayer, VideoHolder proxy);

        /**
         * 取消点赞
         * @param videoPlayer
         * @param proxy
         */
        void unLike(IVideo videoPlayer, VideoHolder proxy);

        /**
         * 关注
         * @param videoPlayer
         * @param proxy
         */
        void onFollow(IVideo videoPlayer, VideoHolder proxy);

        /**
         * 取消关注
         * @param videoPlayer
         * @param proxy
         */
        void unFollow(IVideo videoPlayer, VideoHolder proxy);

        /**
         * 分享
         * @param videoPlayer
         */
        void onShare(IVideo videoPlayer);
        void onComment(IVideo videoPlayer, VideoHolder proxy);
        void onUserClick(IUser user);
    }

    private VideoClickListener videoClickListener;

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    private ImageView playBtn;

    @Override
    public void setData(IVideo data) {
        super.setData(data);
        videoPlayer = data;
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
        if (videoPlayer.getHeightRatio() < 1.5) {
            layoutParams.height = (int) (ScreenUtils.getScreenWidth(context) * videoPlayer.getHeightRatio());
            coverIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            coverIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ratioFrameLayout.setLayoutParams(layoutParams);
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
        shareTV.setText(videoPlayer.getForwardCounts() + "");
    }

    public void freshComment() {
        commentIV.setText(videoPlayer.getCommentCount() + "");
    }

    public void freshLike() {
        likeIV.setSelected(videoPlayer.isLiked());
        likeTV.setText(videoPlayer.getLikeCount() + "");
    }

    public void freshUserFlag() {
        if (!(videoPlayer.getAuthor() != null && !UserToken.getDefault().isCurrentUser(videoPlayer.getAuthor().getUserId()))) {
            userFlagIV.setVisibility(View.GONE);
        } else {
            if (videoPlayer.getAuthor().meFollowTa()) {
                userFlagIV.setImageResource(R.drawable.icon_follow);
            } else {
                userFlagIV.setImageResource(R.drawable.icon_add);
            }
            userFlagIV.setVisibility(View.VISIBLE);
        }
    }

    private boolean isPrepareStart;

    private void prepare(boolean startPlay) {
        Log.i(tag, "playVideo " + startPlay);
        isPrepareStart = startPlay;
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = videoPlayer.getVideoUrl();
        playerView.prepareWithMode(model, true);
    }

    @Override
    public void playVideo() {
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
        if (state == 2 && !isCover()) playerView.onResume();
    }


    @Override
    public void pauseVideo() {
        isPrepareStart = false;
        Log.i(tag, "pauseVideo");
        playerView.onPause();
    }

    @Override
    public void stopVideo() {
        isPrepareStart = false;
        Log.i(tag, "stopVideo:" + videoPlayer.getVideoUrl());
        playerView.stopPlay();
    }

    @Override
    public void release() {
        isPrepareStart = false;
        Log.i(tag, "releaseVideo");
        playerView.stopPlay();
    }

    @Override
    public void getLocalVisibleRect(Rect rect) {
        playerView.getLocalVisibleRect(rect);
    }

    @Override
    public int getHeight() {
        return playerView.getHeight();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof VideoHolder) || videoPlayer == null) {
            return false;
        }
        VideoHolder holder = (VideoHolder) obj;
        return videoPlayer.equals(holder.videoPlayer);
    }

    public IVideo getVideoPlayer() {
        return videoPlayer;
    }
}
