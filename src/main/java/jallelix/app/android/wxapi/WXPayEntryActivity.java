/*
 * Activity that receives WeChat Pay results. Each intent, from onCreate or onNewIntent, goes to
 * the SDK's handleIntent, which calls back onReq or onResp. Each callback forwards the object to
 * the Messager singleton and then finishes. Unlike WXEntryActivity, finish is called inside the
 * callbacks rather than after handleIntent.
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
 * 微信支付结果的回调页：交给 Messager 分发
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Messager.getInstance().sendReq(req);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Messager.getInstance().sendResp(resp);
        finish();
    }
}
