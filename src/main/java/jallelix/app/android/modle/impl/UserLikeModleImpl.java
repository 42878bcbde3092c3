/*
 * Posts like and unlike requests for one item id, with the caller's token, through OkGo; both
 * methods build identical parameters and differ only in endpoint, and each reply is handed
 * asynchronously to the given callback.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.mi.UserLikeModle;

public class UserLikeModleImpl implements UserLikeModle {
    @Override
    public void add(String token, int id, DataCallBack back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", id);
        OkGo.post("https://www.clipfeed.example/shortvideo/api/userLike/add").params(params).execute(back);
    }

    @Override
    public void cancel(String token, int id, DataCallBack back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", id);
        OkGo.post("https://www.clipfeed.example/shortvideo/api/userLike/cancel").params(params).execute(back);
    }
}
