/*
 * Runs a keyword search for either videos or users against one shared path, with a hard-coded type
 * field choosing which: 1 asks for videos decoded as Video, and 2 asks for users decoded as
 * UserInfo. The token is added only when non-empty, so a caller without one can still search.
 */
package jallelix.app.android.modle.impl;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.modle.mi.SearchModle;

public class SearchModleImpl implements SearchModle {

    @Override
    public void searchVideoResult(String token, String key, int pageSize, int pageNumber, DataCallBack<Pagebean<Video>> callBack) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(token)) params.put("token", token);
        // Unlike the token, the search text is always put, even when it is null or empty.
        params.put("content", key);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        params.put("type", 1);

        OkGo.<Pagebean<Video>>post("https://www.shortvideo.example/shortvideo/api/searchResult").params(params).execute(callBack);
    }

    @Override
    public void searchUserResult(String token, String key, int pageSize, int pageNumber, DataCallBack<Pagebean<UserInfo>> callBack) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(token)) params.put("token", token);
        params.put("content", key);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        params.put("type", 2);

        OkGo.<Pagebean<UserInfo>>post("https://www.shortvideo.example/shortvideo/api/searchResult").params(params).execute(callBack);
    }
}
