package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.RecommendList;
import jallelix.app.android.modle.bean.SignBean;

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
     * @param videoTitle  视频标题
     * @param videoImage  视频封面，第一张截图base64
     * @param videoSize   视频大小，KB
     * @param videoType   分类（舞蹈1 明星2 搞笑3 美食4 宠物5 购物6 汽车7 生活8 校园9娱乐10 才艺11 情感12 体育13） System.Int32
     * @param categoryId  来源  1.自拍，2.转载  System.Int32
     * @param fileUrl     文件地址
     * @param callBack
     */
    void releaseVideos(String token, String videoTitle, String videoImage,
                       float videoSize, int videoType, int categoryId, String fileUrl,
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
