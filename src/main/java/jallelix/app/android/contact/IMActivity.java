/*
 * Shows a chat screen by loading a web page into a MyWebView, under a title bar that names the
 * other user. toIM is the way in: it refuses a chat with oneself, then puts the name and both ids
 * into the Intent extras that initData later reads to build the page URL. initView has to run
 * before initData, because initData writes to titleTV and webView, which initView looks up.
 */
package jallelix.app.android.contact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.ScreenUtils;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.view.MyWebView;

public class IMActivity  extends BaseActivity{

    private TextView titleTV;

    private MyWebView webView;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        webView = findViewById(R.id.webview);
        titleTV = findViewById(R.id.title);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AndroidBug5497Workaround.assistActivity(IMActivity.this);
        // On devices with a navigation bar, the layout extends under the system bars and the
        // navigation bar is hidden; the sticky immersive flag lets it come back only briefly after
        // a swipe.
        if (ScreenUtils.checkDeviceHasNavigationBar(IMActivity.this)){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData(Intent intent) {
        String name = intent.getStringExtra("userName");
        titleTV.setText(name);
        String curUserId = intent.getStringExtra("userId");
        String toUserId = intent.getStringExtra("toUserId");
        // Both ids are concatenated without encoding into the user_id and to_user_id query
        // parameters, so a missing extra becomes the text null in the URL.
        String url = "https://www.im-service.example/shortvideo/im/index?user_id=" + curUserId + "&to_user_id=" + toUserId;
        webView.loadUrl(url);
    }

    public static void toIM(Context context,String name,String curUserId,String toUserId){

        // The toast branch covers both a null current id and equal ids, e.g. curUserId "42" with
        // toUserId "42". With different ids and a null context nothing happens and nothing is
        // shown.
        if (curUserId != null && !curUserId.equals(toUserId)){
            if (context != null){
                Intent intent = new Intent(context,IMActivity.class);
                intent.putExtra("userName",name);
                intent.putExtra("userId",curUserId);
                intent.putExtra("toUserId",toUserId);
                context.startActivity(intent);
            }
        }else {
            ToastManager.getInstance().showToast("无法发私信给自己");
        }
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_im;
    }

}
