/*
 * Lazily created singleton that registers IntentService with the push SDK and holds what that
 * service and NotificationPoster read: the optional PushHandler for callbacks and the activity
 * class opened from a tapped notification.
 */
package xlj.lib.android.base.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * <p>Description:</p>     个推推送管理器
 */

public class XLPushManager {
    private Class mainCls;
    /**
     * Protected so IntentService in this package reads it directly; when null, callbacks are
     * simply not forwarded.
     */
    protected PushHandler pushHandler;

    private XLPushManager() {
    }

    private static XLPushManager pushManager;

    public static XLPushManager getPushManager() {
        if (pushManager == null) {
            pushManager = new XLPushManager();
        }
        return pushManager;
    }

    /**
     * 推送消息监听
     */
    public void setPushHandler(PushHandler handler) {
        this.pushHandler = handler;
    }


    public void init(Context context) {
        PushManager.getInstance().registerPushIntentService(context, IntentService.class);
    }

    /**
     * Set this before messages arrive, since NotificationPoster builds its tap Intent from this
     * class.
     */
    public void registerClass(Class mainClass) {
        this.mainCls = mainClass;
    }

    public Class getMainCls() {
        return mainCls;
    }
}
