/*
 * Wraps the user-profile and social-graph endpoints: each method packs its arguments into a new
 * HttpParams and posts them with OkGo, whose execute returns at once and later delivers the parsed
 * reply to the typed DataCallBack. The nine lookup methods treat the token as optional, so a null
 * or empty token gives a request with no token field rather than a blank one. No state is kept
 * between calls, so the methods can be called in any order.
 */
package jallelix.app.android.modle.impl;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.ContactListWrapper;
import jallelix.app.android.modle.bean.DirectoryWrapper;
import jallelix.app.android.modle.bean.DynamicVideo;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.User;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.modle.mi.UserModle;

import java.io.File;
import java.util.List;

public class UserModleImpl implements UserModle {
    @Override
    public void userInfo(int id, String token, DataCallBack<UserInfoWrap> back) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // TextUtils.isEmpty is true for both null and "", so either case drops the token key
        // instead of sending it blank.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        OkGo.<UserInfoWrap>post("https://www.clipfeed.example/shortvideo/api/userInfo").params(params).execute(back);
    }

    /**
     * pageSize and pageNumber are passed through unchecked; userDynamic, userLoves, followList and
     * fansList build this same parameter set and differ only in endpoint and element type.
     */
    @Override
    public void userWorks(int id, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<Video>> back) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        OkGo.<Pagebean<Video>>post("https://www.clipfeed.example/shortvideo/api/userWorks").params(params).execute(back);
    }

    @Override
    public void userDynamic(int id, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<DynamicVideo>> back) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        OkGo.<Pagebean<DynamicVideo>>post("https://www.clipfeed.example/shortvideo/api/userDynamic").params(params).execute(back);
    }

    @Override
    public void userLoves(int id, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<Video>> back) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        OkGo.<Pagebean<Video>>post("https://www.clipfeed.example/shortvideo/api/userLoves").params(params).execute(back);
    }

    @Override
    public void followList(int id, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<User>> back) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        OkGo.<Pagebean<User>>post("https://www.clipfeed.example/shortvideo/api/followList").params(params).execute(back);
    }

    @Override
    public void fansList(int id, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<User>> back) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        OkGo.<Pagebean<User>>post("https://www.clipfeed.example/shortvideo/api/fansList").params(params).execute(back);
    }

    /**
     * Takes only the token; linkman and goodFriends send the same parameters to different
     * endpoints and both parse into ContactListWrapper.
     */
    @Override
    public void linkman(String token, DataCallBack<ContactListWrapper> back) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        OkGo.<ContactListWrapper>post("https://www.clipfeed.example/shortvideo/api/user/linkman").params(params).execute(back);
    }

    @Override
    public void goodFriends(String token, DataCallBack<ContactListWrapper> back) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        OkGo.<ContactListWrapper>post("https://www.clipfeed.example/shortvideo/api/user/goodFriends").params(params).execute(back);
    }

    /**
     * Unlike the other paged lists no id is sent, so the result depends only on the token, if any,
     * and the page arguments.
     */
    @Override
    public void recommendUser(String token, int pageSize, int pageNumber, DataCallBack<Pagebean<UserInfo>> back) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        OkGo.<Pagebean<UserInfo>>post("https://www.clipfeed.example/shortvideo/api/user/recommendUser").params(params).execute(back);
    }

    @Override
    public void directoriesFriends(String token, List<String> list, DataCallBack<DirectoryWrapper> back) {
        HttpParams params = new HttpParams();
        // The token is put even when null or empty here, unlike in the lookup methods.
        params.put("token", token);
        // Joins the numbers with commas and no trailing comma: [a, b, c] becomes "a,b,c", a single
        // entry stays as it is, and an empty list gives an empty string. A null list throws
        // NullPointerException at size(), and a null element is appended as the text "null".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuilder.append(list.get(i));
            } else {
                stringBuilder.append(list.get(i)).append(",");
            }
        }
        params.put("mobile", stringBuilder.toString());
        OkGo.<DirectoryWrapper>post("https://www.clipfeed.example/shortvideo/api/user/directoriesFriends").params(params).execute(back);
    }

    @Override
    public void editInfo(String token, String userHead, String userName, String userCode, String signature, String school, String schoolName, int sex, String birthDate, String locality, DataCallBack<BaseResponse> back) {
        HttpParams params = new HttpParams();
        // Only the token is always sent; every other field is added only when set, so an unset
        // field is absent from the request rather than sent blank. Several keys differ from the
        // argument names: userHead goes as path, userName as nickname, signature as userComment
        // and birthDate as birthday.
        params.put("token", token);

        if (!TextUtils.isEmpty(userHead)) {
            params.put("path", userHead);
        }
        if (!TextUtils.isEmpty(userName)) {
            params.put("nickname", userName);
        }
        if (!TextUtils.isEmpty(userCode)) {
            params.put("userCode", userCode);
        }
        if (!TextUtils.isEmpty(signature)) {
            params.put("userComment", signature);
        }
        if (!TextUtils.isEmpty(school)) {
            params.put("school", school);
        }
        if (!TextUtils.isEmpty(schoolName)) {
            params.put("schoolName", schoolName);
        }
        // Any negative sex, such as -1, means unset and omits the key; 0 is a real value and is
        // sent.
        if (sex > -1) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(birthDate)) {
            params.put("birthday", birthDate);
        }
        if (!TextUtils.isEmpty(locality)) {
            params.put("locality", locality);
        }
        OkGo.<BaseResponse>post("https://www.clipfeed.example/shortvideo/api/user/editInfo").params(params).execute(back);
    }

    @Override
    public void editUserHead(String token, File file, DataCallBack<UserInfoWrap> back) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Putting a File rather than a String makes OkGo send the form as a multipart upload
        // carrying the file's bytes, whereas editInfo sends the same key, path, as plain text.
        params.put("path", file);
        OkGo.<UserInfoWrap>post("https://www.clipfeed.example/shortvideo/api/user/editUserHead").params(params).execute(back);
    }
}
