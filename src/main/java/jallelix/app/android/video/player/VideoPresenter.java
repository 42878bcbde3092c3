/*
 * Connects the video screens to the data models: each method passes the current user token to a
 * model and handles the reply in a DataCallBack. Feed calls hand recommended videos to an
 * IListView, replacing the list on refresh and appending on load more, with null passed and a
 * toast shown on failure. Like, follow and forward calls change the given IVideo or IUser in place
 * only after the server succeeds, then notify the caller's PresenterListener, and follow changes
 * and forwards are also posted on the EventBus as VideoEvents.
 */
package jallelix.app.android.video.player;

import jallelix.app.android.common.IListView;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.modle.bean.RecommendList;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.modle.impl.UserFansModleImpl;
import jallelix.app.android.modle.impl.UserLikeModleImpl;
import jallelix.app.android.modle.impl.VideoModleImpl;
import jallelix.app.android.modle.mi.UserFansModle;
import jallelix.app.android.modle.mi.UserLikeModle;
import jallelix.app.android.modle.mi.VideoModle;
import jallelix.app.android.video.VideoEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;

public class VideoPresenter extends BasePresenter {
    private VideoModle videoModle;
    private UserLikeModle userLikeModle;
    private UserFansModle userFansModle;
    /**
     * Set only by the second constructor; freshData and loadMore write to it, so they need that
     * constructor.
     */
    private IListView<IVideo> videoView;

    /**
     * Builds the three models without a list view, for callers that only like, follow, forward or
     * report play counts.
     */
    public VideoPresenter() {
        videoModle = new VideoModleImpl();
        userLikeModle = new UserLikeModleImpl();
        userFansModle = new UserFansModleImpl();
    }

    public VideoPresenter(IListView<IVideo> videoView) {
        this.videoView = videoView;
        videoModle = new VideoModleImpl();
        userLikeModle = new UserLikeModleImpl();
        userFansModle = new UserFansModleImpl();
    }

    public void freshData() {
        videoModle.recommendVideo(UserToken.getDefault().getToken(), new DataCallBack<RecommendList>() {
            @Override
            public void onGetData(RecommendList recommendList) {
                super.onGetData(recommendList);
                if (recommendList != null && recommendList.getVideos() != null) {
                    List<Video> videos = recommendList.getVideos();
                    // Copied into a new list because a List of Video is not a List of IVideo.
                    List<IVideo> list = new ArrayList<IVideo>();
                    list.addAll(videos);
                    videoView.freshList(list, true);
                } else {
                    // A missing body or video list still calls freshList with null, so every
                    // reply, empty or failed, reaches the view once.
                    videoView.freshList(null, true);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                ToastManager.getInstance().showToast(msg);
                videoView.freshList(null, true);
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        videoModle.recommendVideo(UserToken.getDefault().getToken(), new DataCallBack<RecommendList>() {
            @Override
            public void onGetData(RecommendList recommendList) {
                super.onGetData(recommendList);
                if (recommendList != null && recommendList.getVideos() != null) {
                    List<Video> videos = recommendList.getVideos();
                    List<IVideo> list = new ArrayList<IVideo>();
                    if (videos!=null){
                        list.addAll(videos);
                    }
                    // Appends rather than replaces; a missing page reaches addList as null and an
                    // empty one as an empty list.
                    videoView.addList(list, true);
                } else {
                    videoView.addList(null, true);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                ToastManager.getInstance().showToast(msg);
                videoView.addList(null, true);
            }
        });
    }


    /**
     * 点赞
     *
     * @param video
     * @param listener
     */
    public void likeVideo(final IVideo video, final PresenterListener listener) {
        userLikeModle.add(UserToken.getDefault().getToken(), video.getVid(), new DataCallBack() {
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                // Local state changes only on success: the video is marked liked and its count
                // raised by one, e.g. 41 becomes 42; listener is called without a null check, so
                // it must be given.
                video.setLike(true);
                video.setLikeCounts(video.getLikeCount() + 1);
                listener.onSuccess();
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                listener.onFail(msg);
            }
        });
    }

    /**
     * 取消点赞
     *
     * @param video
     * @param listener
     */
    public void cancelikeVideo(final IVideo video, final PresenterListener listener) {
        userLikeModle.cancel(UserToken.getDefault().getToken(), video.getVid(), new DataCallBack() {
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                video.setLike(false);
                // Reverses likeVideo: the video is unliked and its count lowered by one, e.g. 42
                // back to 41.
                video.setLikeCounts(video.getLikeCount() - 1);
                listener.onSuccess();
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                listener.onFail(msg);
            }
        });
    }

    /**
     * 关注用户
     *
     * @param user
     * @param listener
     */
    public void followUser(final IUser user, final PresenterListener listener) {
        // The user id is narrowed to int for the model call.
        userFansModle.add(UserToken.getDefault().getToken(), (int) user.getUserId(), new DataCallBack() {
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                user.setMeFollowTa(true);
                listener.onSuccess();
                // Posted after the listener has run, with type 1 and the user whose flag was just
                // set.
                EventBus.getDefault().post(new VideoEvent(1, user));
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                listener.onFail(msg);
            }
        });
    }

    /**
     * 取消关注用户
     *
     * @param user
     * @param listener
     */
    public void cancelFollowUser(final IUser user, final PresenterListener listener) {
        userFansModle.cancel(UserToken.getDefault().getToken(), (int) user.getUserId(), new DataCallBack() {
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                user.setMeFollowTa(false);
                listener.onSuccess();
                // Same type 1 event as followUser; the event does not say follow or unfollow, only
                // the user's meFollowTa flag does.
                EventBus.getDefault().post(new VideoEvent(1, user));
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                listener.onFail(msg);
            }
        });
    }

    public void forwordVideo(String content, final IVideo video, final PresenterListener listener) {
        // content is sent with the forward; unlike the like and follow calls, a null listener is
        // allowed here.
        videoModle.videoForward(UserToken.getDefault().getToken(), content, video.getVid(), new DataCallBack() {
            @Override
            public void onGetData(Object data) {
                super.onGetData(data);
                video.setForwardCounts(video.getForwardCounts() + 1);
                if (listener != null) {
                    listener.onSuccess();
                }
                // Type 2 marks a forward and carries the video whose count was just raised.
                EventBus.getDefault().post(new VideoEvent(2, video));
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }

    public void postVideoPlayCount(int vid) {
        // No callback is passed, so a failed count is neither reported nor retried here.
        videoModle.playCount(vid);
    }
}
