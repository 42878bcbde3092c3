package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.Video;

/**
 * @Desc: 视频收藏
 */
public interface CollectModle {

    /**
     * 添加收藏视频
     *
     * @param token
     * @param videoId
     * @param callBack
     */
    void add(String token, int videoId, DataCallBack callBack);

    /**
     * 取消收藏视频
     *
     * @param token
     * @param videoId
     * @param callBack
     */
    void cancel(String token, int videoId, DataCallBack callBack);


    /**
     * 收藏视频列表
     * @param userId
     * @param token
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void list(int userId, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<Video>> callback);
}
