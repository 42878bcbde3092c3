package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;

public interface UserLikeModle {

    /**
     * 喜欢
     *
     * @param token
     * @param FollowsUserId
     * @param callback
     */
    void add(String token, int FollowsUserId, DataCallBack callback);


    /**
     * 取消喜欢
     *
     * @param token
     * @param FollowsUserId
     * @param callback
     */
    void cancel(String token, int FollowsUserId, DataCallBack callback);
}
