package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.DynamicVideo;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.mi.UserFansModle;

public class UserFansModleImpl implements UserFansModle {
    @Override
    public void add(String Token, int id, DataCallBack back) {
        HttpParams params = new HttpParams();
        params.put("token", Token, new boolean[0]);
        params.put("id", id, new boolean[0]);
        OkGo.post("https://www.clipfeed.example/shortvideo/api/userFans/add").params(params).execute(back);


    }

    @Override
    public void cancel(String Token, int id, DataCallBack back) {
        HttpParams params = new HttpParams();
        params.put("token", Token, new boolean[0]);
        params.put("id", id, new boolean[0]);
        OkGo.post("https://www.clipfeed.example/shortvideo/api/userFans/cancel").params(params).execute(back);
    }

    @Override
    public void fansDynamic(String Token, int pageSize, int pageNumber, DataCallBack<Pagebean<DynamicVideo>> back) {
        HttpParams params = new HttpParams();
        params.put("token", Token, new boolean[0]);
        params.put("pageSize", pageSize, new boolean[0]);
        params.put("pageNumber", pageNumber, new boolean[0]);
        OkGo.<Pagebean<DynamicVideo>>post("https://www.clipfeed.example/shortvideo/api/userFans/fansDynamic").params(params).execute(back);
    }
}
