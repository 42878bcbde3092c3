package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;

/**
 * Like or unlike a video by its id. The outcome arrives through an untyped callback.
 */
public interface UserLikeModle {

    /**
     * 喜欢
     *
     * @param token
     * @param videoId
     * @param callback
     */
    void add(String token, int videoId, DataCallBack callback);


    /**
     * 取消喜欢
     *
     * @param token
     * @param videoId
     * @param callback
     */
    void cancel(String token, int videoId, DataCallBack callback);
}
