/*
 * Lazily created singleton holding per-user push preferences. init stores the application context
 * and notification icon; each preference lives in a SharedPreferences file named "user_" plus the
 * current userId, so setUserId changes which stored flags are read. The push-off flag is also
 * applied to the push SDK, while the voice and vibrate flags are read by NotificationPoster for
 * each notification.
 */
package xlj.lib.android.base.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;

/**
 * <p>Description:</>     推送消息相关设置
 */

public class PushSettings {

    /**
     * Until setUserId is called, preferences are read from and written to the file
     * "user_undefined".
     */
    private String userId = "undefined";

    /**
     * 通知图标
     */
    private int pushIcon;

    /**
     * pushOff and the detail, voice and vibrate methods call this directly, so init must run
     * before them; isPushOff instead returns false while it is null.
     */
    private Context context;

    public int getPushIcon() {
        return pushIcon;
    }


    /**
     * Forwards to NotificationPoster; the id decides which earlier notification a new post
     * replaces.
     */
    public void setNotifyId(int notifyId) {

        NotificationPoster.setNotifyId(notifyId);
    }

    private static PushSettings pushSettings;

    public static PushSettings pushSettings() {
        if (pushSettings == null) {
            pushSettings = new PushSettings();
        }
        return pushSettings;
    }


    public void init(Context applicationContext, int icon) {
        this.context=applicationContext;
        this.pushIcon = icon;
    }


    /**
     * Re-applies the new user's stored push-off flag to the SDK, e.g. a user who earlier called
     * pushOff(true) has push turned off again when selected.
     */
    public void setUserId(String id) {
        userId = id;
        if (isPushOff()) {
            PushManager.getInstance().turnOffPush(context);
        } else {
            PushManager.getInstance().turnOnPush(context);
        }
    }

    public void pushOff(boolean off) {
        // apply writes in the background, but the new value is visible to isPushOff at once.
        context.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE).edit().putBoolean("push_off", off).apply();
        if (off) {
            PushManager.getInstance().turnOffPush(context);
        } else {
            PushManager.getInstance().turnOnPush(context);
        }
    }

    public boolean isPushOff() {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("push_off", false);
        }
        return false;
    }

    /**
     * 应用内显示推送消息
     */
    public void showNotificationDetail(boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("show_notification_detail", show).apply();
    }

    /**
     * 是否显示应用内推送消息
     */
    public boolean isShowNotificationDetail() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("show_notification_detail", false);
    }

    public void voiceOff(boolean off) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("voice_off", off).apply();
    }

    public boolean isVoiceOff() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("voice_off", false);
    }


    /**
     * Writes key "vibrare_off", the same key isVibrateOff reads, so the two must stay in step.
     */
    public void vibrateOff(boolean off) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("vibrare_off", off).apply();
    }

    public boolean isVibrateOff() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("vibrare_off", false);
    }
}
