/*
 * Sends a user's collection requests: fetching a page of collected videos, and adding or removing
 * one video. Each method packs its arguments into form parameters and posts them with OkGo. The
 * call returns at once, and the decoded reply or error reaches callBack asynchronously.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.modle.mi.CollectModle;

public class CollectModleImpl implements CollectModle {
    @Override
    public void list(int id, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<Video>> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Here id holds list's first argument, while add and cancel put a video id under the same
        // key, so the server tells them apart only by path.
        params.put("id", id);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);

        OkGo.<Pagebean<Video>>post("https://www.shortvideo.example/shortvideo/api/collection/list")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void add(String token, int videoId, DataCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", videoId);

        OkGo.post("https://www.shortvideo.example/shortvideo/api/collection/add")
                .params(params)
                .execute(callBack);
    }

    @Override
    public void cancel(String token, int videoId, DataCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", videoId);

        OkGo.post("https://www.shortvideo.example/shortvideo/api/collection/cancel")
                .params(params)
                .execute(callBack);
    }
}
