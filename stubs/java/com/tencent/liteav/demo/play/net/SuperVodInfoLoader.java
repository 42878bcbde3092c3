/** Stand-in for the LiteAV SuperPlayer demo's SuperVodInfoLoader: there is no VOD cloud here, so a fileId query always fails (not the real library). */
package com.tencent.liteav.demo.play.net;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.utils.PlayInfoResponseParser;

public class SuperVodInfoLoader {
    private OnVodInfoLoadListener listener;

    public void setOnVodInfoLoadListener(OnVodInfoLoadListener listener) {
        this.listener = listener;
    }

    public void getVodByFileId(SuperPlayerModel model) {
        if (listener != null) {
            listener.onFail(-1);
        }
    }

    public interface OnVodInfoLoadListener {
        void onSuccess(PlayInfoResponseParser response);

        void onFail(int errCode);
    }
}
