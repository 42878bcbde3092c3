/*
 * Delivers a push payload with a title and content, then checks that exactly one notification is
 * posted on a registered channel with that title and text. The notification's content intent must
 * open MainActivity with the payload as PushData, and MainActivity built from that intent after
 * login must show the messages tab.
 */
package xlj.lib.android.base.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import jallelix.app.android.MainActivity;
import jallelix.app.android.ServerTest;
import jallelix.app.android.contact.MessageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ServerTest {

    @Test
    public void aTransmittedMessageIsNotifiedAndOpensTheMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The payload is JSON encoded as UTF-8 and handed to PushManager as raw bytes.
        PushManager.getInstance().deliver(app, "{\"title\":\"新消息\",\"content\":\"有人关注了你\"}".getBytes(StandardCharsets.UTF_8));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so a payload posted twice would fail here.
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        // The notification's channel must exist in the manager, since Android 8 and later post no
        // notification on an unregistered channel.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("新消息", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("有人关注了你", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The shadow of the pending intent gives back the intent it wraps, without launching it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("有人关注了你", ((PushData) open.getSerializableExtra("pushData")).getContent());

        // Logging in before building the activity makes it start as a signed-in user.
        logIn("13800000201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // The fragment tagged tab2 must be visible and be the MessageFragment.
        Fragment messages = main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertFalse(messages.isHidden());
        assertEquals(MessageFragment.class, messages.getClass());
    }
}
