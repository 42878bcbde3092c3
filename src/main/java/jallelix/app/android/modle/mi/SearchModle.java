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
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void searchVideoResult(String token, String title, int pageSize, int pageNumber, DataCallBack<Pagebean<Video>> callback);


    /**
     * 用户搜索结果
     *
     * @param token
     * @param name：     用户昵称
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void searchUserResult(String token, String name, int pageSize, int pageNumber, DataCallBack<Pagebean<UserInfo>> callback);

}
