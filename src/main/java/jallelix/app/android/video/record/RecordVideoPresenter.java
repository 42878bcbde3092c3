/*
 * Bridges the recording screen and VideoModle. getSign asks for an upload signature, and
 * publishVideo releases a recorded video; both use the current user's token. Each method reports
 * its outcome to the IRecordView passed to the constructor. On failure the message is also logged.
 */
package jallelix.app.android.video.record;

import android.util.Log;

import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.SignBean;
import jallelix.app.android.modle.impl.VideoModleImpl;
import jallelix.app.android.modle.mi.VideoModle;

import xlj.lib.android.base.component.BasePresenter;

/**
 *
 * 录制视频Presenter
 *
 */

public class RecordVideoPresenter extends BasePresenter {
    private IRecordView recordView;
    public RecordVideoPresenter(IRecordView recordView) {
        this.recordView = recordView;
        videoModle = new VideoModleImpl();
    }

    private VideoModle videoModle;

    public void getSign() {
        videoModle.videoSign(UserToken.getDefault().getToken(), new DataCallBack<SignBean>(){
            @Override
            public void onGetData(SignBean data) {
                super.onGetData(data);
                // Success always reports true with the returned sign.
                recordView.freshSign(true, data.getSign());
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                Log.e("RecordVideoPresenter", "获取sign失败 : " + msg);
                // The view gets false and a null sign; the failure message only goes to the log.
                recordView.freshSign(false, null);
            }
        });

    }

    /**
     * Sends the text, file path, duration in seconds, pixel size and cover image path in one
     * release call. The view then gets true with no message, or false with the server's message.
     */
    public void publishVideo(String content, String videoPath, float videoSeconds, int videoWidth, int videoHeight, String coverPath) {
        videoModle.releaseVideos(UserToken.getDefault().getToken(), content, videoPath, videoSeconds, videoWidth, videoHeight, coverPath, new DataCallBack(){
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                recordView.releaseVideo(true, null);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                Log.e("RecordVideoPresenter", "发布视频失败 : " + msg);
                recordView.releaseVideo(false, msg);
            }
        });
    }
}
