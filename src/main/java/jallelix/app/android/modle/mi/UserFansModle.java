package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.DynamicVideo;
import jallelix.app.android.modle.bean.Pagebean;

public interface UserFansModle {

    /**
     * 关注
     *
     * @param token
     * @param FollowsUserId
     * @param callback
     */
    void add(String token, int FollowsUserId, DataCallBack callback);


    /**
     * 取消关注
     *
     * @param token
     * @param FollowsUserId
     * @param callback
     */
    void cancel(String token, int FollowsUserId, DataCallBack callback);

    /**
     * 粉丝动态列表
     *
     * @param token
     * @param page
     * @param pageSize
     * @param callback
     */
    void fansDynamic(String token, int page, int pageSize, DataCallBack<Pagebean<DynamicVideo>> callback);
}
