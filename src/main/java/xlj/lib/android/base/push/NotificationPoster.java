/*
 * Builds and shows a local notification for a PushData. The icon and the vibrate and sound choices
 * come from PushSettings, and tapping it opens the activity class registered on XLPushManager with
 * the data attached as the pushData extra. Each post uses the current notifyId, so a new
 * notification replaces the previous one unless setNotifyId changes the id between posts.
 */
package xlj.lib.android.base.push;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * <p>Description:</p> 应用内推送显示
 */
public class NotificationPoster {
    /**
     * Incremented on each post so every PendingIntent gets its own request code; with a shared
     * code, FLAG_CANCEL_CURRENT would cancel the earlier notification's intent and its extra.
     */
    private static int notificationRequestId = 0;
    private static int notifyId = 0;

    public static void setNotifyId(int notifyId) {
        NotificationPoster.notifyId = notifyId;
    }

    public static void post(Context context,PushData data) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = notificationBuilder(context, PushSettings.pushSettings().getPushIcon(),  data.getContent(), data.getTitle(), !PushSettings.pushSettings().isVibrateOff(), !PushSettings.pushSettings().isVoiceOff());
        Intent intent = new Intent(context, XLPushManager.getPushManager().getMainCls());
        intent.putExtra("pushData",data);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationRequestId++,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setContentIntent(pendingIntent);
        // From Android O a notification must belong to a channel, so the channel the builder names
        // is registered before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(notifyId, notification.build());
    }


    @SuppressWarnings("deprecation")
    @TargetApi(16)
    private static NotificationCompat.Builder notificationBuilder(Context context, int drawable, String message, String title, boolean vibrate, boolean sound) {
        long when = System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
        builder.setSmallIcon(drawable);
        builder.setTicker("您有新短消息，请注意查收！");
        builder.setWhen(when);
        builder.setContentTitle(title);
        builder.setContentText(message);

        // Maps the two flags onto defaults: vibrate true and sound false gives DEFAULT_VIBRATE,
        // both true gives sound and vibrate, and both false leaves defaults unset.
        if (vibrate && !sound) {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        } else if (vibrate && sound) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        } else if (!vibrate && sound) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        return builder;
    }

    /**
     * code is the notification id, such as the value last passed to setNotifyId.
     */
    public static void cancel(Context context, int code) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(code);
    }
}
