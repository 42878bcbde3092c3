/**
 * Stand-in for LiteAV's TXVodPlayer (not the real library): it decodes nothing. startPlay reports PREPARED,
 * BEGIN and FIRST_I_FRAME, then a progress tick every 500 ms (from 0 ms) over a fixed nominal duration,
 * then PLAY_END, or with loop on a fresh 0 ms tick. Events come on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class TXVodPlayer {
    private static final int DURATION_MS = 15000;
    private static final int TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean loop;
    private boolean autoPlay = true;

    private boolean active;   // a playback is under way (started and not stopped or ended)
    private boolean begun;    // PLAY_BEGIN has been reported for this playback
    private boolean paused;
    private int positionMs;   // the next progress to report

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "VOD prepared");
            if (active && !paused) {
                begin();
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!active || paused) {
                return;
            }
            if (positionMs > DURATION_MS) {
                if (!loop) {
                    active = false;
                    event(TXLiveConstants.PLAY_EVT_PLAY_END, "VOD play end");
                    return;
                }
                positionMs = 0;
            }
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_DESCRIPTION, "VOD play progress");
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, positionMs);
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, DURATION_MS);
            positionMs += TICK_MS;
            handler.postDelayed(this, TICK_MS);
            if (listener != null) {
                listener.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    // nothing is rendered or cached, so the view, the render mode and the config are not used
    public void setConfig(TXVodPlayConfig config) {
    }

    public void setRenderMode(int renderMode) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int startPlay(String url) {
        stopPlay(false);
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        active = true;
        begun = false;
        paused = !autoPlay;
        positionMs = 0;
        handler.post(prepare);
        return 0;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!active || !paused) {
            return;
        }
        paused = false;
        if (!begun) {
            handler.removeCallbacks(prepare);
            begin();
        } else {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, positionMs == 0 ? 0 : TICK_MS);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        active = false;
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(tick);
        return 0;
    }

    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>();
    }

    public void setBitrateIndex(int index) {
    }

    private void begin() {
        begun = true;
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "VOD play begin");
        if (active) {
            event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "VOD first I frame");
        }
        tick.run();
    }

    private void event(int event, String description) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_DESCRIPTION, description);
            listener.onPlayEvent(this, event, param);
        }
    }
}
