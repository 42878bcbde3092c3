package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.DynamicVideo;
import jallelix.app.android.modle.bean.Pagebean;

/**
 * add and cancel take the target user's id as followsUserId and report through an untyped
 * callback. fansDynamic takes pageSize before pageNumber.
 */
public interface UserFansModle {

    /**
     * 关注
     *
     * @param token
     * @param followsUserId
     * @param callback
     */
    void add(String token, int followsUserId, DataCallBack callback);


    /**
     * 取消关注
     *
     * @param token
     * @param followsUserId
     * @param callback
     */
    void cancel(String token, int followsUserId, DataCallBack callback);

    /**
     * 粉丝动态列表
     *
     * @param token
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void fansDynamic(String token, int pageSize, int pageNumber, DataCallBack<Pagebean<DynamicVideo>> callback);
}
