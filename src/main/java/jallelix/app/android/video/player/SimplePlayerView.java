/*
 * A video view that is its own TXVodPlayer render surface and event listener, turning player
 * events into PlayerStateListener callbacks. prepareWithMode builds the player on first use, stops
 * any current playback, then plays either the model's URL directly or a URL fetched asynchronously
 * for its fileId. When a stream is treated as multi-bitrate, the first PREPARED event after each
 * playWithURL switches to the last bitrate of the sorted list. setIsLoop and setFullScreen must be
 * called before the first prepareWithMode, because initVodPlayer reads them only when it creates
 * the player.
 */
package jallelix.app.android.video.player;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.bean.TCPlayInfoStream;
import com.tencent.liteav.demo.play.net.SuperVodInfoLoader;
import com.tencent.liteav.demo.play.net.TCHttpURLClient;
import com.tencent.liteav.demo.play.utils.PlayInfoResponseParser;
import com.tencent.liteav.demo.play.utils.SuperPlayerUtil;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 基于 TXVodPlayer 的简单点播视图，播放状态通过 {@link PlayerStateListener} 回调
 */
public class SimplePlayerView extends TXCloudVideoView implements ITXVodPlayListener {
    private static final String TAG = "SimplePlayerView";
    private Context mContext;
    private SuperPlayerModel mCurrentSuperPlayerModel;
    //点播相关
    private TXVodPlayer mVodPlayer;
    private TXVodPlayConfig mVodPlayConfig;
    // 控件
    private TXCloudVideoView mTXCloudVideoView;              // 视频画面的展示控件
    private PlayerStateListener mPlayerStateListener;
    //变量
    private int mPlayMode = 1;                              // 视频模式
    private boolean mLockScreen = false;                    // 是否锁屏
    /**
     * Read only when the player is created, so changing it afterwards does not affect an existing
     * player.
     */
    private boolean mIsLoop;                                // 是否开始循环播放
    /**
     * playWithURL only ever sets this to true; the fileId branches overwrite it right after their
     * playWithURL call.
     */
    private boolean mIsMultiBitrateStream;                    // 是否为多码率的视频
    /**
     * Cleared before each startPlay and set on the next PREPARED event, so the default bitrate is
     * chosen once per stream.
     */
    private boolean mDefaultSet;                            // 多码率时，默认切换的码率设置
    private boolean mIsPlayWithFileid;                        // fileId 标识

    private int mCurrentPlayState = 1;                      // 当前的播放状态

    /**
     * Defaults to the fill-screen render mode; only read by initVodPlayer.
     */
    private boolean fullScreen = true;

    public SimplePlayerView(Context context) {
        super(context);
        initView(context);
    }

    public SimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // Aliases this view, which is both the container and the render target.
        mTXCloudVideoView = this;
    }

    public void setIsLoop(boolean loop) {
        mIsLoop = loop;
    }

    /**
     * 点播对象初始化
     */
    private void initVodPlayer(Context context) {
        // Makes initialisation run once; later prepareWithMode calls reuse the same player and its
        // config.
        if (mVodPlayer != null) {
            return;
        }
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setLoop(mIsLoop);// 设置播放器是否循环播放
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // Writes the mode into the SuperPlayerGlobalConfig singleton, so other readers of that
        // instance see this value too.
        if (fullScreen) {
            prefs.renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
        } else {
            prefs.renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        }
        // Overrides the global cache limit with 20 before it is copied into the play config.
        prefs.maxCacheItem = 20;
        mVodPlayConfig = new TXVodPlayConfig();
        mVodPlayConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/redgrass");
        mVodPlayConfig.setMaxCacheItems(prefs.maxCacheItem);
        mVodPlayer.setConfig(mVodPlayConfig);
        mVodPlayer.setRenderMode(prefs.renderMode);
        // stopPlay clears this listener, which is why playWithURL registers it again.
        mVodPlayer.setVodListener(this);
        mVodPlayer.enableHardwareDecode(prefs.enableHWAcceleration);
    }

    /**
     * @param fullScreen 是否使用铺满画面的渲染模式，需在播放器初始化前设置
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }


    /**
     * 根据 SuperPlayerModel 播放视频：有 url 时按 url 播放，否则按 fileId 播放
     *
     * @param model 播放信息
     * @param autoPlay  是否自动开始播放
     */
    public void prepareWithMode(SuperPlayerModel model, boolean autoPlay) {
        // Order matters: the player must exist before stopPlay and setPlayerView, and stopPlay
        // fires onStop before the new playback starts.
        initVodPlayer(getContext());
        stopPlay();
        mVodPlayer.setPlayerView(this);
        // TextUtils.isEmpty treats null as empty, so both a null and an empty videoURL take the
        // fileId path.
        if (!TextUtils.isEmpty(model.videoURL)) {
            playWithURL(model, autoPlay);
        } else {
            playWithFileId(model, autoPlay);
        }
    }

    private void playWithURL(SuperPlayerModel model, boolean autoPlay) {
        // 设置播放地址
        mCurrentSuperPlayerModel = model;
        TXCLog.i(TAG, "playWithURL videoURL:" + model.videoURL);
        String videoURL = parseVodURL(model);
        // For example "a/index.m3u8" sets the flag, while "a/clip.mp4" leaves it at its previous
        // value.
        if (videoURL.endsWith(".m3u8")) {
            mIsMultiBitrateStream = true;
        }
        if (mVodPlayer != null) {
            // Reset so the coming PREPARED event picks the default bitrate for this new stream.
            mDefaultSet = false;
            mVodPlayer.setAutoPlay(autoPlay);
            // Needed because the preceding stopPlay detached the listener.
            mVodPlayer.setVodListener(this);
            if (mVodPlayer.startPlay(videoURL) == 0) {
                TXCLog.e(TAG, "playWithURL mCurrentPlayState:" + mCurrentPlayState);
            }
        }
        // The fileId callbacks set this back to true after calling playWithURL.
        mIsPlayWithFileid = false;
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        mPlayerStateListener = listener;
    }

    /**
     * 返回实际用于播放的地址
     */
    private String parseVodURL(SuperPlayerModel model) {
        return model.videoURL;
    }

    /**
     * 使用 fileId 获取播放信息后播放视频
     */
    private void playWithFileId(final SuperPlayerModel model, final boolean autoPlay) {
        // The loader works asynchronously; playback starts in onSuccess, after prepareWithMode has
        // already returned.
        SuperVodInfoLoader loader = new SuperVodInfoLoader();
        loader.setOnVodInfoLoadListener(new SuperVodInfoLoader.OnVodInfoLoadListener() {
            @Override
            public void onSuccess(PlayInfoResponseParser response) {
                SuperPlayerModel centerParseModel = new SuperPlayerModel();
                ArrayList<TCVideoQulity> videoQualities = null;
                // Sources are tried in order: master playlist, then the transcoded stream for the
                // default classification, then the original source; if none exists, nothing plays
                // and no callback fires.
                TCPlayInfoStream masterPlayInfo = response.getMasterPlayList();
                // 设置预览图相关
                centerParseModel.imageInfo = response.getImageSpriteInfo();
                centerParseModel.keyFrameDescInfos = response.getKeyFrameDescInfos();
                if (masterPlayInfo != null) {
                    centerParseModel.videoURL = masterPlayInfo.getUrl();
                    playWithURL(centerParseModel, autoPlay);
                    // Set after playWithURL so these values win over what it derived from the URL
                    // suffix.
                    mIsMultiBitrateStream = true;
                    mIsPlayWithFileid = true;
                } else {
                    LinkedHashMap<String, TCPlayInfoStream> playInfoMap = response.getTranscodePlayList();
                    if (playInfoMap != null && playInfoMap.size() != 0) {
                        TCPlayInfoStream playInfo = playInfoMap.get(response.getDefaultVideoClassification());
                        centerParseModel.videoURL = playInfo.getUrl();
                        playWithURL(centerParseModel, autoPlay);
                        mIsMultiBitrateStream = false;
                        mIsPlayWithFileid = true;
                    } else {
                        TCPlayInfoStream sourcePlayInfo = response.getSource();
                        if (sourcePlayInfo != null) {
                            centerParseModel.videoURL = sourcePlayInfo.getUrl();
                            playWithURL(centerParseModel, autoPlay);
                            String videoClassification = response.getDefaultVideoClassification();
                            if (videoClassification != null) {
                                TCVideoQulity myVideoQuality = SuperPlayerUtil
                                        .convertToVideoQuality(sourcePlayInfo, videoClassification);
                                videoQualities = new ArrayList<>();
                                videoQualities.add(myVideoQuality);
                                mIsMultiBitrateStream = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode) {
                if (null != mPlayerStateListener) {
                    // The message carries the loader's error code, e.g. "…：1001" for code 1001.
                    mPlayerStateListener.onFailed("获取视频信息失败：" + errCode);
                }
            }
        });
        loader.getVodByFileId(model);
    }

    @Override
    public void onResume() {
        // Before the first prepareWithMode the player is null, so neither resume nor the callback
        // happens.
        if (mVodPlayer != null) {
            mVodPlayer.resume();
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onStart();
            }
        }
    }

    @Override
    public void onPause() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onPause();
            }
        }
        // Logged even when no player exists.
        TXCLog.e(TAG, "pause mCurrentPlayState");
    }


    public void resetPlayer() {
        stopPlay();
    }

    public void stopPlay() {
        if (mVodPlayer != null) {
            // Detaching first keeps events from the stopped playback out of onPlayEvent.
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(false);
        }
        // Fires even when no player was ever created.
        if (null != mPlayerStateListener) {
            mPlayerStateListener.onStop();
        }
        TXCLog.e(TAG, "stopPlay mCurrentPlayState");
    }


    @Override
    public boolean equals(Object obj) {
        // null gives false and the same instance gives true; everything else falls back to the
        // superclass comparison.
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Progress events are frequent, so they are left out of the log.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            TXCLog.d(TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString(TXLiveConstants.EVT_DESCRIPTION));
        }
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onStart();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onPrepare();
            }
            // Only streams flagged multi-bitrate get a quality list and a default bitrate.
            if (mIsMultiBitrateStream) {
                ArrayList<TXBitrateItem> bitrateList = mVodPlayer.getSupportedBitrates();

                if (bitrateList == null || bitrateList.size() == 0) {
                    // Returning here also skips the negative-event check below, which a PREPARED
                    // event never needs.
                    return;
                }

                Collections.sort(bitrateList);
                ArrayList<TCVideoQulity> videoQualities = new ArrayList<>();
                for (int i = 0, size = bitrateList.size(); i < size; i++) {
                    videoQualities.add(SuperPlayerUtil.convertToVideoQuality(bitrateList.get(i), i));
                }

                // Only the first PREPARED after playWithURL chooses a bitrate; later PREPARED
                // events for the same stream keep the current index.
                if (!mDefaultSet) {
                    // Takes the last entry of the list after Collections.sort, for example index 2
                    // of three items.
                    TXBitrateItem item = bitrateList.get(bitrateList.size() - 1);
                    mVodPlayer.setBitrateIndex(item.index);
                    mDefaultSet = true;
                }

            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // End of playback is reported as a pause, not a stop.
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onPause();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Both values are milliseconds, e.g. 15000 of 60000 means a quarter played.
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onPlayProgress(progress, duration);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onFirstFrame();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onLoading();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onLoadEnd();
            }
        }

        // Negative event codes are errors; this check runs after the branch chain, stops the
        // player and reports the event description.
        if (event < 0) {
            mVodPlayer.stopPlay(true);
            if (null != mPlayerStateListener) {
                mPlayerStateListener.onFailed(param.getString(TXLiveConstants.EVT_DESCRIPTION));
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public int getPlayState() {
        return mCurrentPlayState;
    }

    /**
     * @return 视图未完整显示在屏幕上时返回 true
     */
    public boolean isCover() {
        Rect currentViewRect = new Rect();
        boolean currentVisible = getGlobalVisibleRect(currentViewRect);
        // getGlobalVisibleRect returns false when no part is on screen; otherwise a visible rect
        // smaller than the measured size means clipping, e.g. 1080x300 visible of 1080x600 gives
        // true.
        if (!currentVisible || currentViewRect.width() < getMeasuredWidth() || currentViewRect.height() < getMeasuredHeight()) {
            return true;
        }
        // Reached only when the view is fully visible, so this returns false.
        return !currentVisible;
    }

    public void release() {
        // Releases only the shared HTTP client; the player itself is not stopped here, so call
        // stopPlay separately.
        TCHttpURLClient.getInstance().release();
    }

    /**
     * Implemented by the host to follow playback; every callback is optional because each call
     * site checks for a null listener.
     */
    public interface PlayerStateListener {
        void onStart();

        void onStop();

        void onPause();

        void onPrepare();

        void onFirstFrame();

        /**
         * Receives either the player's event description or the failure message from the fileId
         * lookup.
         */
        void onFailed(String des);

        /**
         * Both arguments are milliseconds taken from progress events.
         */
        void onPlayProgress(int progress, int duration);

        void onLoading();

        void onLoadEnd();
    }

}
