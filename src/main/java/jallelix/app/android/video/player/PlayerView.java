/*
 * Wraps a TXVodPlayer inside a TXCloudVideoView so a screen can play an on-demand video from a
 * direct URL, or from a file id that is first resolved to a URL. prepareWithMode is the entry
 * point: it creates the player once, stops whatever was playing and binds the player to this view.
 * It then takes either the URL path or the asynchronous file-id lookup, which also ends on the URL
 * path. Player events come back through onPlayEvent, which turns them into calls on the optional
 * PlayerStateListener and, for multi-bitrate streams, picks a bitrate once per started URL.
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

public class PlayerView extends TXCloudVideoView implements ITXVodPlayListener {
    private static final String TAG = "SimplePlayerView";
    private TXVodPlayer mVodPlayer;

    //播放控制相关变量定义
    private int mPlayMode = 1;                // 播放类型，分为本地视频、点播和直播
    private boolean mIsMultiBitrateStream;                // 是否是多码点流
    private boolean mIsLoop;                              // 播放模式, true 循环播放模式, false 为列表播放模式
    private TXVodPlayConfig mVodPlayConfig;                 // 点播相关配置
    private boolean mIsPlayWithFileid;                    // 是否使用fileid方式播放
    private SuperPlayerModel mCurrentSuperPlayerModel;    // 当前播放的model
    private boolean mLockScreen = false;                 // 视频加载完毕前是否锁屏
    private boolean mDefaultSet;                 // 点播默认码点设置


    private int mCurrentPlayState = 1;  // 当前播放状态

    private Context mContext;


    public PlayerView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {

        mContext = context;

    }



    /**
     * Only takes effect if called before the first prepareWithMode, because initVodPlayer copies
     * the loop flag into the player when it creates it and never again.
     */
    public void setIsLoop(boolean loop) {
        this.mIsLoop = loop;
    }

    
    /**
     * ============================================================
     * =                    private 方法                    =
     * ============================================================
     **/
    private void initVodPlayer(Context context) {
        // The player is created once per view and reused across prepareWithMode calls. Later calls
        // return here without reapplying loop, render mode or cache settings.
        if (mVodPlayer != null) {
            return;
        }
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setLoop(mIsLoop);
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // The render mode is written into the shared SuperPlayerGlobalConfig instance, so any
        // other code that reads that global config sees it too. It is then applied to this player
        // below.
        if(fullScreen){
        	prefs.renderMode=TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
        }else{
        	prefs.renderMode=TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        }
        prefs.maxCacheItem=20;
        mVodPlayConfig = new TXVodPlayConfig();
        // Cached video files go to a folder under external storage, capped at maxCacheItem entries
        // (20).
        mVodPlayConfig.setCacheFolderPath(Environment . getExternalStorageDirectory ().getPath() + "/redgrass");
        mVodPlayConfig.setMaxCacheItems(prefs.maxCacheItem);
        mVodPlayer.setConfig(mVodPlayConfig);
        mVodPlayer.setRenderMode(prefs.renderMode);
        mVodPlayer.setVodListener(this);
        // Hardware decoding follows the global config's flag as it stands.
        mVodPlayer.enableHardwareDecode(prefs.enableHWAcceleration);
    }
    //0 为铺满屏幕 1为按比例
    private boolean fullScreen=true;
    
    public void setFullScreen(boolean fullScreen){
    	this.fullScreen=fullScreen;
    }
    
    public void prepareWithMode(SuperPlayerModel superPlayerModel, boolean isAutoPlay) {
        initVodPlayer(getContext());
        // Stopping first detaches the listener and stops the old stream, so events from the
        // previous video cannot reach the listener once the new one starts.
        stopPlay();
    	
        mVodPlayer.setPlayerView(this);
        // 点播
        if (!TextUtils.isEmpty(superPlayerModel.videoURL)) {
            playWithURL(superPlayerModel, isAutoPlay);
        } else {
            playWithFileId(superPlayerModel,isAutoPlay);
        }
    }

    private void playWithURL(SuperPlayerModel videoModel, boolean isAutoPlay) {
        this.mCurrentSuperPlayerModel = videoModel;
        TXCLog.i(TAG, "playWithURL videoURL:" + videoModel.videoURL);
        String url = parseVodURL(videoModel);
        // A URL ending in .m3u8 is marked as multi-bitrate so the PREPARED event will choose a
        // bitrate from the list the player reports.
        if (url.endsWith(".m3u8")) {
            mIsMultiBitrateStream = true;
        }
        if (mVodPlayer != null) {
        	// Clearing mDefaultSet lets the next PREPARED event pick a default bitrate for this
        	// new URL exactly once.
        	mDefaultSet=false;
            mVodPlayer.setAutoPlay(isAutoPlay);
            // The listener is attached again here because stopPlay removes it before each new
            // start.
            mVodPlayer.setVodListener(this);
            if (mVodPlayer.startPlay(url) == 0) {
                TXCLog.e(TAG, "playWithURL mCurrentPlayState:" + mCurrentPlayState);
            }
        }
        // playWithFileId sets this back to true after calling this method, so the flag ends up
        // true only on the file-id path.
        mIsPlayWithFileid = false;
    }
    
    private PlayerStateListener playerStateListener;
    
    /**
     * The listener is optional: every callback site checks it for null, and it can be replaced at
     * any time.
     */
    public void setPlayerStateListener(PlayerStateListener playerStateListener){
    	this.playerStateListener=playerStateListener;
    }
    
    /**
	 * 获取点播文件的播放地址
	 * <p>
	 *
	 * @param playerModel
	 */
	private String parseVodURL(SuperPlayerModel playerModel) {
    	// Returns the model's videoURL unchanged. playWithURL calls endsWith on the result, so it
    	// must not be null.
    	return playerModel.videoURL;
	}


    private void playWithFileId(SuperPlayerModel superPlayerModel,final boolean autoPlay) {

        // The lookup runs asynchronously: prepareWithMode returns before any URL is known, and
        // playback only begins from onSuccess.
        SuperVodInfoLoader superVodInfoLoader = new SuperVodInfoLoader();
        superVodInfoLoader.setOnVodInfoLoadListener(new SuperVodInfoLoader.OnVodInfoLoadListener() {
            @Override
            public void onSuccess(PlayInfoResponseParser playInfoResponseParser) {
                // A fresh model is built from the response, so mCurrentSuperPlayerModel becomes
                // this new model rather than the one passed to prepareWithMode.
                SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                TCPlayInfoStream playInfoStream = playInfoResponseParser.getMasterPlayList();
                superPlayerModel.imageInfo = playInfoResponseParser.getImageSpriteInfo();
                superPlayerModel.keyFrameDescInfos = playInfoResponseParser.getKeyFrameDescInfos();
                // Streams are tried in order: first the master playlist, then the transcode entry
                // for the default classification, then the source file. If none exists, nothing is
                // started.
                if (playInfoStream != null) {                // 多码点
                    superPlayerModel.videoURL = playInfoStream.getUrl();
                    playWithURL(superPlayerModel, autoPlay);
                    mIsMultiBitrateStream = true;
                    mIsPlayWithFileid = true;
                } else {
                    LinkedHashMap<String, TCPlayInfoStream> playInfoTranscodeList = playInfoResponseParser.getTranscodePlayList();
                    if (playInfoTranscodeList != null && playInfoTranscodeList.size() != 0) {                // 转码
                        // The transcode map is keyed by classification name, and the response's
                        // default classification selects which URL plays.
                        superPlayerModel.videoURL = playInfoTranscodeList.get(playInfoResponseParser.getDefaultVideoClassification()).getUrl();
                        playWithURL(superPlayerModel, autoPlay);
                        mIsMultiBitrateStream = false;
                        mIsPlayWithFileid = true;
                    } else { // 原始视频
                        TCPlayInfoStream originStream = playInfoResponseParser.getSource();
                        if (originStream != null) {
                            superPlayerModel.videoURL = originStream.getUrl();
                            playWithURL(superPlayerModel, autoPlay);
                            String defaultVideoClassification = playInfoResponseParser.getDefaultVideoClassification();
                            if (defaultVideoClassification != null) {
                                TCVideoQulity tcVideoQulity = SuperPlayerUtil.convertToVideoQuality(originStream, defaultVideoClassification);
                                ArrayList<TCVideoQulity> videoQualities = new ArrayList<>();
                                videoQualities.add(tcVideoQulity);
                                mIsMultiBitrateStream = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode) {
                // Lookup errors reach the listener as onFailed with the error code appended to the
                // message.
                if (playerStateListener != null) {
                    playerStateListener.onFailed("获取视频信息失败：" + errCode);
                }
            }
        });
        superVodInfoLoader.getVodByFileId(superPlayerModel);
    }


    /**
     * ============================================================
     * =                    播放器状态切换                    =
     * ============================================================
     **/
    @Override
    public void onResume() {
        // Resume and pause only act once a player exists. Before the first prepareWithMode they do
        // nothing and send no listener callback.
        if (mVodPlayer != null) {
            mVodPlayer.resume();
            if (playerStateListener != null) {
            	playerStateListener.onStart();
            }
        }
        
    }

    @Override
    public void onPause() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
            if (playerStateListener != null) {
            	playerStateListener.onPause();
            }
        }
        TXCLog.e(TAG, "pause mCurrentPlayState" );
    }

   
    public void resetPlayer() {
        stopPlay();
    }
    
    public void stopPlay() {
        if (mVodPlayer != null) {
            // Removing the listener first keeps this stop from producing events that would reach
            // onPlayEvent. playWithURL attaches it again.
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(false);
            
        }
        // onStop is sent even when no player has been created yet.
        if (playerStateListener != null) {
        	playerStateListener.onStop();
        }
        TXCLog.e(TAG, "stopPlay mCurrentPlayState" );
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // null and self are answered directly, and every other comparison defers to the
        // superclass.
        if (o == this) {
            return true;
        }
        return super.equals(o);
    }

	@Override
	public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
		// Progress events fire continually, so they are left out of the debug log.
		if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            String msg = param.getString(TXLiveConstants.EVT_DESCRIPTION);
            TXCLog.d(TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + msg);
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (playerStateListener != null) {
                playerStateListener.onStart();
            }
        }else if(event ==TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED){
        	if (playerStateListener != null) {
                playerStateListener.onPrepare();
            }
        	// Bitrate selection happens only on prepare and only for streams marked multi-bitrate.
        	if (mIsMultiBitrateStream) {
                ArrayList<TXBitrateItem> bitrateList = mVodPlayer.getSupportedBitrates();
                if (bitrateList != null&&bitrateList.size() != 0) {
                    // After sorting, the last entry becomes the default below. The mDefaultSet
                    // guard keeps a second PREPARED for the same URL from changing a bitrate
                    // already set.
                    Collections.sort(bitrateList);
                    ArrayList<TCVideoQulity> videoQualityList = new ArrayList<>();
                    int index=0;
                    for (TXBitrateItem entry : bitrateList) {
                    	TCVideoQulity videoQulity=SuperPlayerUtil.convertToVideoQuality(entry, index);
                        videoQualityList.add(videoQulity);
                    	index++;
                    }
                    //只播放最大的

                    if(!mDefaultSet){
                    	TXBitrateItem defaultItem = bitrateList.get(bitrateList.size() - 1);
                    	// setBitrateIndex takes the item's own index field, not its position in
                    	// the sorted list.
                    	mVodPlayer.setBitrateIndex(defaultItem.index);
                    	mDefaultSet=true;
                    }
               
                }
            }
        	
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // The end of a video is reported as onPause, so the listener gets the same callback as
            // for a pause.
            if (playerStateListener != null) {
            	playerStateListener.onPause();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Both values are read in milliseconds and passed on as they are.
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
            if (playerStateListener != null) {
            	playerStateListener.onPlayProgress(progress,duration);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            if (playerStateListener != null) {
            	playerStateListener.onFirstFrame();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            if (playerStateListener != null) {
            	playerStateListener.onLoading();
            }
        }else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
            if (playerStateListener != null) {
            	playerStateListener.onLoadEnd();
            }
        }
        // Any negative event code is treated as an error after the branches above: playback is
        // stopped and the event message goes to onFailed.
        if (event < 0) {
            // stop
            mVodPlayer.stopPlay(true);
            if (playerStateListener != null) {
            	playerStateListener.onFailed(param.getString(TXLiveConstants.EVT_MSG));
            }

        }
	}

	@Override
	public void onNetStatus(TXVodPlayer player, Bundle status) {
	}
	
	public int getPlayMode() {
        return mPlayMode;
    }
	
    public int getPlayState(){
    	return mCurrentPlayState;
    }

    /**
     * Returns true when the view is off screen or only partly visible. For example, a view
     * measured 1080x1920 with a visible rect of 1080x900 fails the height check, so fullyVisible
     * is false and the view counts as covered.
     */
    public boolean isCover(){
    	
		Rect visibleRect = new Rect();
		boolean visible = this.getGlobalVisibleRect(visibleRect);
		if (visible) {
			boolean fullyVisible = visibleRect.width() >= this.getMeasuredWidth() && visibleRect.height() >= this.getMeasuredHeight();
			return !fullyVisible;
		}
    	return true;
    }
    
    
    public void release(){
    	// Only the shared HTTP client singleton is released here; playback itself is stopped
    	// through stopPlay or resetPlayer.
    	TCHttpURLClient.getInstance().release();
    }
    
    
    /**
     * onStart comes from the play-begin event and from onResume, and onPause from onPause and from
     * play end. onStop comes from stopPlay, and onFailed from a failed file-id lookup or any
     * negative event.
     */
    public interface PlayerStateListener{
    	void onPrepare();
    	void onStart();
    	void onStop();
    	void onPlayProgress(int currentTime,int duration);
    	void onFailed(String message);
    	void onLoading();
    	void onFirstFrame();
    	void onLoadEnd();
    	void onPause();
    }

}
