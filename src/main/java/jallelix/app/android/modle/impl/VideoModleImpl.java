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
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token, new boolean[0]);
        }
        OkGo.<RecommendList>post("https://www.clipfeed.example/shortvideo/api/recommendVideo").params(params).execute(back);
    }

    @Override
    public void videoSign(String token, DataCallBack<SignBean> back) {
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        OkGo.<SignBean>post("https://www.clipfeed.example/shortvideo/api/videos/videoSign").params(params).execute(back);
    }

    @Override
    public void releaseVideos(String token, String content, String videoPath,
                              float videoSeconds, int videoWidth, int videoHeight,
                              String coverPath, DataCallBack back) {

            HttpParams params = new HttpParams();
            params.put("token", token, new boolean[0]);
            params.put("content", content, new boolean[0]);
            params.put("videoPath", videoPath, new boolean[0]);
            params.put("videoSeconds", videoSeconds, new boolean[0]);
            params.put("videoWidth", videoWidth, new boolean[0]);
            params.put("videoHeight", videoHeight, new boolean[0]);
            params.put("coverPath", coverPath, new boolean[0]);
            OkGo.post("https://www.clipfeed.example/shortvideo/api/videos/releaseVideos").params(params).execute(back);

    }

    @Override
    public void videoForward(String token, String content, int id, DataCallBack back) {
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("content", content, new boolean[0]);
        params.put("id", id, new boolean[0]);
        OkGo.post("https://www.clipfeed.example/shortvideo/api/videos/videosForward").params(params).execute(back);
    }

    @Override
    public void playCount(int id) {
        HttpParams params = new HttpParams();
        params.put("id", id, new boolean[0]);
        OkGo.post("https://www.clipfeed.example/shortvideo/api/playCount").params(params).execute(new DataCallBack() {

                    @Override
                    public void onFail(int position, String error) {
                        super.onFail(position, error);
                    }

                });

    }


}
