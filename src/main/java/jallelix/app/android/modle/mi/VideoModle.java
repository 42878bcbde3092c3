package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.RecommendList;
import jallelix.app.android.modle.bean.SignBean;

/**
 * Video feed, publishing and counters. playCount has neither a token nor a callback, so its caller
 * gets no success or failure signal. releaseVideos takes the duration in seconds as a float, and
 * width and height as ints.
 */
public interface VideoModle {

    /**
     * 推荐视频
     * @param token
     * @param callback
     */
    void recommendVideo(String token, DataCallBack<RecommendList> callback);

    /**
     * 播放数量累加
     * @param videoId
     */
    void playCount(int videoId);

    /**
     * 视频签到  5个用户点赞或对我的视频评论可一次签到
     * @param token
     * @param callback
     */
    void videoSign(String token, DataCallBack<SignBean> callback);

    /**
     * 发布视频
     *
     * @param token
     * @param content      视频描述
     * @param videoPath    视频地址
     * @param videoSeconds 视频时长，秒
     * @param videoWidth   视频宽
     * @param videoHeight  视频高
     * @param coverPath    封面地址
     * @param callBack
     */
    void releaseVideos(String token, String content, String videoPath,
                       float videoSeconds, int videoWidth, int videoHeight, String coverPath,
                       DataCallBack callBack);

    /**
     * 视频分享回调
     *
     * @param token
     * @param videoTitle 视频标题
     * @param videoId
     * @param callBack
     */
    void videoForward(String token, String videoTitle, int videoId, DataCallBack callBack);

}
