package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.Video;

/**
 * @Desc: 搜索
 */
public interface SearchModle {

    /**
     * 视频搜索结果
     *
     * @param token
     * @param title：     视频名称
     * @param page
     * @param pageSize
     * @param callback
     */
    void searchVideoResult(String token, String title, int page, int pageSize, DataCallBack<Pagebean<Video>> callback);


    /**
     * 用户搜索结果
     *
     * @param token
     * @param name：     用户昵称
     * @param page
     * @param pageSize
     * @param callback
     */
    void searchUserResult(String token, String name, int page, int pageSize, DataCallBack<Pagebean<UserInfo>> callback);

}
