/*
 * Receives push SDK callbacks and forwards them to the handler set on the XLPushManager singleton,
 * skipping the forwarding when none is set. For pass-through messages it also turns the payload
 * into PushData and posts a local notification through NotificationPoster, whether or not a
 * handler exists. Service pid, online state and command results are ignored.
 */
package xlj.lib.android.base.push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import xlj.lib.android.base.utils.JsonUtil;

/**
 * <p>Description:</>     推送消息接收处理  需要在应用的AndroidManifest.xml 文件中进行声明  <service android:name="xlj.lib.android.base.push.IntentService" android:exported="true" />
 */

public class IntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        // The handler is read from the singleton on each callback, so a handler set later still
        // receives subsequent events.
        if (XLPushManager.getPushManager().pushHandler != null) {
            XLPushManager.getPushManager().pushHandler.onCid(s);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        if (XLPushManager.getPushManager().pushHandler != null) {
            XLPushManager.getPushManager().pushHandler.onReceiveMessage(gtTransmitMessage);
        }
        // new String on the bytes uses the platform default charset to decode the payload.
        String data = new String(gtTransmitMessage.getPayload());
        Log.d("GTIntentService", "payload = " + data);
        // The payload must be JSON that maps onto PushData, because post reads its title and
        // content to build the notification.
        final PushData pushData = JsonUtil.parse(data, PushData.class);
        NotificationPoster.post(context, pushData);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        if (XLPushManager.getPushManager().pushHandler != null) {
            XLPushManager.getPushManager().pushHandler.onNotificationArrived(gtNotificationMessage);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        if (XLPushManager.getPushManager().pushHandler != null) {
            XLPushManager.getPushManager().pushHandler.onNotificationClicked(gtNotificationMessage);
        }
    }
}
