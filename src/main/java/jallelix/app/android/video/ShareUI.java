/*
 * Builds and shows a bottom grid sheet of share actions for one video, then carries out the chosen
 * action: private message, forward with a comment, share through LoginShare's WeChat launcher, or
 * save the file. show() creates a LoginShare from the context, which must be an AppCompatActivity,
 * registers this object for its callbacks, and builds the dialog lazily. Each item click dismisses
 * the sheet and then dispatches by item id. Share results come back through the
 * OnLoginshareListener methods, which unregister from LoginShare on success, cancel or error.
 */
package jallelix.app.android.video;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.blackchopper.loginshare.impl.LoginShare;
import com.blackchopper.loginshare.interfaces.OnLoginshareListener;
import com.blackchopper.loginshare.model.Type;
import com.blackchopper.loginshare.model.WechatMessageBody;

import jallelix.app.android.R;
import jallelix.app.android.comment.CommentDialog;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.contact.IMActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.video.player.VideoPresenter;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.view.BottomDialog;
import xlj.lib.android.base.view.Item;
import xlj.lib.android.base.view.OnItemClickListener;

public class ShareUI implements OnLoginshareListener {

    private LoginShare loginShare;

    private Context context;

    private IVideo video;

    private BottomDialog bottomDialog;

    /**
     * Filled once in the constructor. List order differs from id order: message is 1, forward is
     * 3, share is 2 and save is 5, and the click handler in show maps these ids back to actions.
     */
    private List<Item> items;


    /**
     * Optional. It is notified at the start of share(), before the share screen is launched.
     */
    private ShareCallBack shareCallBack;

    public interface ShareCallBack {
        void onShare(IVideo video);
    }

    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public ShareUI(Context context, IVideo video) {
        this.context = context;
        this.video = video;
        items = new ArrayList<>();
        Item item = new Item();
        item.setTitle("私信");
        item.setIcon(context.getResources().getDrawable(R.drawable.icon_share_message));
        item.setId(1);
        items.add(item);

        Item item1 = new Item();
        item1.setTitle("转发");
        item1.setIcon(context.getResources().getDrawable(R.drawable.icon_share_reforword));
        item1.setId(3);
        items.add(item1);


        Item item2 = new Item();
        item2.setTitle("分享到");
        item2.setIcon(context.getResources().getDrawable(R.drawable.icon_share_wechat));
        item2.setId(2);
        items.add(item2);


        Item item3 = new Item();
        item3.setTitle("保存");
        item3.setId(5);
        item3.setIcon(context.getResources().getDrawable(R.drawable.icon_share_save));
        items.add(item3);
    }

    public void show() {
        // A new LoginShare is created and registered on every call, and the cast fails unless the
        // context is an AppCompatActivity.
        loginShare = new LoginShare((AppCompatActivity) context);
        loginShare.register(this);
        // The dialog is built only when null. dismiss() sets it back to null, so a later show()
        // builds a fresh dialog from the same items.
        if (bottomDialog == null) {
            bottomDialog = new BottomDialog(context);
            bottomDialog.layout(BottomDialog.GRID).orientation(LinearLayout.VERTICAL).addItems(items, new OnItemClickListener() {
                @Override
                public void click(Item item) {
                    // The sheet is closed first, so it is gone before the chosen action opens its
                    // own screen or dialog.
                    dismiss();
                    if (item.getId() == 5) {
                        save();
                    } else if (item.getId() == 1) {
                        message();
                    } else if (item.getId() == 2) {
                        share();
                    } else if (item.getId() == 3) {
                        reForword();
                    }
                }
            }).background(R.drawable.shape_corner_up_blue);
        }
        bottomDialog.show();
    }


    /**
     * 分享到
     */
    public void share() {
        // loginShare is assigned only in show(), so this public method relies on show() having run
        // first.
        if (shareCallBack != null) {
            shareCallBack.onShare(video);
        }
        WechatMessageBody wechatMessageBody = new WechatMessageBody();
        wechatMessageBody.msgType = 7;
        wechatMessageBody.type(1);

        wechatMessageBody.imageUrl(video.getVideoImage());
        wechatMessageBody.videoUrl(video.getVideoUrl());
        wechatMessageBody.title("红草视频");
        wechatMessageBody.description(video.getDescrip());
        loginShare.launchWechatShare(wechatMessageBody);
    }

    /**
     * 转发
     */
    private void reForword() {
        // Forwarding requires login. The text entered in CommentDialog becomes the forward
        // content, and the outcome is only reported by toast.
        if (UserToken.getDefault().isLogged(context)) {
            CommentDialog.create(context, new CommentDialog.CommentCallBack() {
                @Override
                public void onComment(String content) {
                    VideoPresenter videoPresenter = new VideoPresenter();
                    videoPresenter.forwordVideo(content, video, new PresenterListener() {
                        @Override
                        public void onSuccess() {
                            ToastManager.getInstance().showToast("转发成功");
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastManager.getInstance().showToast(msg);
                        }
                    });
                }
            }).show();
        }

    }

    /**
     * 私信
     */
    private void message() {
        if (UserToken.getDefault().isLogged(context)) {
            // Both user ids are turned into strings by appending an empty string.
            IMActivity.toIM(context, video.getAuthor().getUserName(), UserToken.getDefault().getUser().getUserId() + "",
                    video.getAuthor().getUserId() + "");
        }
    }


    /**
     * 保存
     */
    private void save() {
        VideoDownload videoDownload = new VideoDownload(context, video);
        videoDownload.start();
    }


    public void dismiss() {
        // Calling this more than once is harmless: after the first call bottomDialog is null and
        // later calls do nothing.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }


    @Override
    public void onLoginSuccess(Type type, String s, String s1) {

    }

    @Override
    public void onLoginCancel(Type type) {

    }

    @Override
    public void onLoginError(Type type, int i) {

    }

    @Override
    public void onShareSuccess(Type type) {
        // Each final share result unregisters; the next show() registers a fresh LoginShare.
        loginShare.unRegister();
    }

    @Override
    public void onShareCancel(Type type) {
        ToastManager.getInstance().showToast("分享取消");
        loginShare.unRegister();
    }

    @Override
    public void onShareError(Type type, int i) {
        ToastManager.getInstance().showToast("分享失败");
        loginShare.unRegister();
    }

}
