/*
 * Callback interface through which the push service hands the client id, pass-through messages,
 * and notification arrival and click events to the app.
 */
package xlj.lib.android.base.push;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * <p>Description:</>     消息推送回调
 */

public interface PushHandler {

    /**
     * Receives the client id the push SDK assigns to this device.
     */
    void onCid(String cid);

    /**
     * 推送消息回调
     */
    void onReceiveMessage(GTTransmitMessage data);

    /**
     * 推送通知到达回调
     */
    void onNotificationArrived(GTNotificationMessage message);

    /**
     * 消息推送点击回调
     */
    void onNotificationClicked(GTNotificationMessage message);
}
