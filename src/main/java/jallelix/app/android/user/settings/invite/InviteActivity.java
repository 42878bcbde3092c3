/*
 * Screen that shows the current user's invitation code and lets it be copied or shared to WeChat.
 * initView binds the views, wires the buttons and registers this activity as the share listener.
 * initData fills in the code and asks the server for the reward rate, showing a reward line only
 * when that rate is a positive number. The copy button and both share buttons read the same code
 * field. The share result arrives through the listener callbacks at the end of the class, and the
 * listener is unregistered in onStop.
 */
package jallelix.app.android.user.settings.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blackchopper.loginshare.impl.LoginShare;
import com.blackchopper.loginshare.interfaces.OnLoginshareListener;
import com.blackchopper.loginshare.model.Type;
import com.blackchopper.loginshare.model.WechatMessageBody;

import jallelix.app.android.R;
import jallelix.app.android.contact.ListActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.InviteRewardWrap;
import jallelix.app.android.modle.impl.OtherModelImpl;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;

public class InviteActivity extends BaseActivity implements OnLoginshareListener {

    /**
     * Read from the stored user in initData; the copy and share actions both use this value.
     */
    private String code ;
    private TextView tv_code, tv_money;
    private LoginShare loginShare ;

    public static void launcher(Context context){
        context.startActivity(new Intent(context,InviteActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initData(Intent intent) {

        // This writes to tv_code, which is only bound in initView, so initView must already have
        // run.
        code = UserToken.getDefault().getUser().getInvitationCode() ;
        tv_code.setText("我的邀请码："+code);

        new OtherModelImpl().inviteReward(new DataCallBack<InviteRewardWrap>(){

            @Override
            public void onGetData(InviteRewardWrap inviteRewardWrap) {
                super.onGetData(inviteRewardWrap);

                if(inviteRewardWrap!=null && inviteRewardWrap.getInviteReward()!=null){

                    String info = "";
                    try {
                        // A value that does not parse as a number throws, is caught, and leaves
                        // info empty. Zero or a negative value also leaves it empty. Either way
                        // the reward line is hidden. A value of "10" gives the text ending in
                        // "返利10%".
                        if(Double.valueOf(inviteRewardWrap.getInviteReward().getDicValue())>0){
                            info = inviteRewardWrap.getInviteReward().getDicValue() ;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if(TextUtils.isEmpty(info)){
                        tv_money.setVisibility(View.GONE);
                    }else {
                        tv_money.setText("会员特权：邀请好友注册并充值会员，永久返利"+info+"%");
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_mark);
                        // setCompoundDrawables draws using the drawable's own bounds, so without
                        // this call the icon would have zero size and not appear.
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        tv_money.setCompoundDrawables(null,null,drawable,null);

                        tv_money.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(InviteActivity.this,InviteDescActivity.class));
                            }
                        });
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the reward line keeps its layout state and only a toast is shown.
                super.onFail(code, msg);
                ToastManager.getInstance().showToast(msg);
            }
        });
    }

    @Override
    protected void initView() {

        // Registering lets the share result come back to the onShare* callbacks below.
        loginShare = new LoginShare(this);
        loginShare.register(this);

        findViewById(R.id.tv_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 邀请记录
                ListActivity.toActivity(InviteActivity.this,ListActivity.LIST_TYPE_INVITE);
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_code = findViewById(R.id.tv_code);
        tv_money = findViewById(R.id.tv_money);

        findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService may return null; in that case nothing is copied and no
                    // toast appears.
                    if (clip != null) {
                        //创建一个剪切就数据 分别传入标签和内容。
                        ClipData clipData = ClipData.newPlainText("text",code);
                        //把创建好的clipData内容丢给clipboardManager
                        clip.setPrimaryClip(clipData);
                        ToastManager.getInstance().showToast("复制成功");
                    }
            }
        });

        findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is passed straight into body.type; 1 is used for the WeChat chat
                // button and 2 for the timeline button below.
                share(1);
            }
        });



        findViewById(R.id.ll_share_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(2);
            }
        });
    }

    private void share(int type) {

        // If the user has no invitation code, sharing stops here and only a toast is shown.
        if(TextUtils.isEmpty(code)){
            ToastManager.getInstance().showToast("请先复制邀请码噢");
            return;
        }

        WechatMessageBody body = new WechatMessageBody();
        body.type = type;
        // 设置网页URL
        body.webpageUrl("https://a.app.qq.com/o/simple.jsp?pkgname=jallelix.app.android&fromcase=40002");
        // 设置数据类型为网页链接
        body.msgType = 8;

        // 设置描述文件
        body.description("邀请码："+code);
        // 设置标题
        body.title("我发现一个好玩的app，每天都有现金大红包抢，大家都来玩吧。");
        // 调用微信分享
        loginShare.launchWechatShare(body);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the listener that initView registered, so share callbacks stop once the
        // activity is stopped.
        loginShare.unRegister();
    }

    /**
     * Only sharing is used on this screen, so the three login callbacks do nothing.
     */
    @Override
    public void onLoginSuccess(Type type, String openId, String accessToken) {

    }

    @Override
    public void onLoginError(Type type, int errorCode) {

    }

    @Override
    public void onLoginCancel(Type type) {

    }

    @Override
    public void onShareSuccess(Type type) {
        ToastManager.getInstance().showToast("分享成功");
    }

    @Override
    public void onShareCancel(Type type) {
        ToastManager.getInstance().showToast("分享取消");

    }

    @Override
    public void onShareError(Type type, int errorCode) {
        ToastManager.getInstance().showToast("分享失败");
    }
}
