/*
 * Activity the WeChat SDK starts to deliver callbacks. Each intent, whether from onCreate or
 * onNewIntent, goes to the SDK's handleIntent, which calls onReq or onResp, and both forward the
 * object unchanged to the Messager singleton. The activity finishes right after handling, so it
 * shows no screen of its own.
 */
package jallelix.app.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blackchopper.loginshare.messager.Messager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口：把微信发来的请求或结果交给 Messager
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
        // Finishing after dispatch returns the user to the screen that started the WeChat action.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Messager.getInstance().sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Messager.getInstance().sendResp(resp);
    }
}
