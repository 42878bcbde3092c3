/*
 * Sends follow, unfollow and followed-users' feed requests to the server as form POSTs through
 * OkGo; each method builds a fresh HttpParams with the token and posts it to one endpoint. Calls
 * return at once and the server's reply arrives later through the caller's DataCallBack, so
 * nothing is held between calls.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.DynamicVideo;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.mi.UserFansModle;

public class UserFansModleImpl implements UserFansModle {
    @Override
    public void add(String token, int id, DataCallBack back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", id);
        // The untyped DataCallBack leaves parsing of the reply to the callback; cancel sends
        // exactly the same token and id pair to its own endpoint.
        OkGo.post("https://www.clipfeed.example/shortvideo/api/userFans/add").params(params).execute(back);


    }

    @Override
    public void cancel(String token, int id, DataCallBack back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", id);
        OkGo.post("https://www.clipfeed.example/shortvideo/api/userFans/cancel").params(params).execute(back);
    }

    @Override
    public void fansDynamic(String token, int pageSize, int pageNumber, DataCallBack<Pagebean<DynamicVideo>> back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", pageSize);
        // pageSize and pageNumber go to the server unchanged, with no range check here, so how
        // page 0 or a zero size is treated is left to the server.
        params.put("pageNumber", pageNumber);
        OkGo.<Pagebean<DynamicVideo>>post("https://www.clipfeed.example/shortvideo/api/userFans/fansDynamic").params(params).execute(back);
    }
}
