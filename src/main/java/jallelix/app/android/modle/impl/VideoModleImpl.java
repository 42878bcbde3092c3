/*
 * Sends video feed, upload-signature, publish, forward and play-count requests to the server with
 * OkGo, each method building its own form parameters and posting to one endpoint. All calls are
 * asynchronous and results reach the caller's callback, except for playCount, which supplies its
 * own callback and gives the caller nothing back.
 */
package jallelix.app.android.modle.impl;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.RecommendList;
import jallelix.app.android.modle.bean.SignBean;
import jallelix.app.android.modle.mi.VideoModle;

public class VideoModleImpl implements VideoModle {
    @Override
    public void recommendVideo(String token, DataCallBack<RecommendList> back) {
        HttpParams params = new HttpParams();
        // The token is optional: null or empty omits the key, so the feed can be requested without
        // one.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        OkGo.<RecommendList>post("https://www.clipfeed.example/shortvideo/api/recommendVideo").params(params).execute(back);
    }

    @Override
    public void videoSign(String token, DataCallBack<SignBean> back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGo.<SignBean>post("https://www.clipfeed.example/shortvideo/api/videos/videoSign").params(params).execute(back);
    }

    @Override
    public void releaseVideos(String token, String content, String videoPath,
                              float videoSeconds, int videoWidth, int videoHeight,
                              String coverPath, DataCallBack back) {

            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("content", content);
            params.put("videoPath", videoPath);
            params.put("videoSeconds", videoSeconds);
            params.put("videoWidth", videoWidth);
            params.put("videoHeight", videoHeight);
            // Video and cover are sent as path strings, not File values, so no file bytes travel
            // with this request; videoSeconds goes as a float.
            params.put("coverPath", coverPath);
            OkGo.post("https://www.clipfeed.example/shortvideo/api/videos/releaseVideos").params(params).execute(back);

    }

    @Override
    public void videoForward(String token, String content, int id, DataCallBack back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("content", content);
        params.put("id", id);
        OkGo.post("https://www.clipfeed.example/shortvideo/api/videos/videosForward").params(params).execute(back);
    }

    @Override
    public void playCount(int id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // Fire-and-forget: the anonymous callback's onFail only defers to DataCallBack's default,
        // so success and failure are handled solely by that base behaviour and nothing reaches the
        // caller.
        OkGo.post("https://www.clipfeed.example/shortvideo/api/playCount").params(params).execute(new DataCallBack() {

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                });

    }


}
