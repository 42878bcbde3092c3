/*
 * Checks the 私信 entry of a video's share sheet. For another user's video it starts IMActivity,
 * whose title is the author's nickname and whose web view loads the chat page for both ids. For
 * one's own video it shows a refusal toast and starts nothing. messageAuthor builds the Video from
 * JSON that carries only the author's id and nickname, and shows ShareUI over a fresh
 * MainActivity.
 */
package jallelix.app.android.contact;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.video.ShareUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IMActivityTest extends ServerTest {

    /** Opens the share sheet of a video by userId and taps 私信. */
    private static void messageAuthor(long userId, String nickname) {
        // The nickname is spliced into the JSON as is, so it must hold no quote or backslash.
        Video video = JSON.parseObject("{\"id\":1,\"videoUser\":{\"id\":" + userId + ",\"nickname\":\"" + nickname + "\"}}", Video.class);
        new ShareUI(Robolectric.buildActivity(MainActivity.class).setup().get(), video).show();
        shadowOf(Looper.getMainLooper()).idle();
        // The 私信 entry is found by its text in the view tree of the latest dialog.
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "私信").performClick();
    }

    @Test
    public void shareSheetMessageOpensTheChatPageOfTheAuthor() {
        UserInfo me = logIn("13700000060");
        long author = server.addUser("13700000061", "作者");
        messageAuthor(author, "作者");
        // The chat screen is built from the intent the share sheet started.
        IMActivity im = Robolectric.buildActivity(IMActivity.class, Screens.started(IMActivity.class)).setup().get();
        assertEquals("作者", ((TextView) im.findViewById(R.id.title)).getText().toString());
        assertEquals("https://www.im-service.example/shortvideo/im/index?user_id=" + me.getId() + "&to_user_id=" + author,
                shadowOf((WebView) im.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void messagingMyselfIsRefused() {
        UserInfo me = logIn("13700000062");
        messageAuthor(me.getId(), me.getNickName());
        assertEquals("无法发私信给自己", ShadowToast.getTextOfLatestToast());
        // Nothing was started after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
