/*
 * Drives the fourth tab of MainActivity against the test server set up by ServerTest. A logged-in
 * user with a stored profile and two videos must see that profile in the header, the counts on the
 * tab titles, and a works list whose rows open VideosPlayActivity. The static text helper is also
 * imported by EditUserInfoTest, so changing its signature affects that test too.
 */
package jallelix.app.android.user;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jallelix.app.android.MainActivity;
import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.video.player.VideosPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserFragmentTest extends ServerTest {

    /**
     * Casts without a check. A missing id gives a NullPointerException and a view that is not a
     * TextView gives a ClassCastException, so either case fails the test instead of returning an
     * empty string.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list shown by the tab at position of a profile's pager. */
    public static RecyclerView tabList(ViewPager pager, int position) {
        // Relies on the adapter's getItem returning a fragment that already has its view. A
        // fragment without a view makes getView null, and the findViewById chain then throws.
        return (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(R.id.recycler_view);
    }

    @Test
    public void meTabShowsMyHeaderAndMyWorks() throws Exception {
        UserInfo me = logIn("13700000001");
        // The 20 is expected back as "20岁", and the school is the value the first wait below polls
        // for.
        server.profiles.setProfile(me.getId(), 2, 20, "湖北省武汉市", "武汉大学", "每天一条");
        // Adds two videos in this order, each with one byte of content. The tab titles later
        // expect a count of 2 on the first two tabs.
        server.addVideo(me.getId(), "早上", new byte[]{1});
        server.addVideo(me.getId(), "晚上", new byte[]{2});

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // Waits for the school text because the profile arrives asynchronously. Asserting the
        // header before it is filled would read empty views.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "武汉大学".equals(text(main.findViewById(R.id.fl_tabs), R.id.school_txt));
            }
        });
        final ViewGroup profile = main.findViewById(R.id.fl_tabs);
        assertEquals("用户0001", text(profile, R.id.user_name));
        // Nothing was followed or liked for this fresh login, so each counter is expected to be 0.
        assertEquals("0关注   0粉丝   0获赞", text(profile, R.id.follow_fans_like_txt));
        assertEquals("20岁", text(profile, R.id.sex_age_txt));
        assertEquals("湖北省武汉市", text(profile, R.id.city_txt));
        assertEquals("每天一条", text(profile, R.id.one_des));
        final ViewGroup tabs = profile.findViewById(R.id.uc_tablayout);
        assertEquals("作品 2", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("动态 2", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("喜欢 0", ((TextView) tabs.getChildAt(2)).getText().toString());

        // Page 0 of the profile pager is the works list. Its rows load separately from the header,
        // so a second wait for exactly two children is needed.
        final RecyclerView works = tabList((ViewPager) profile.findViewById(R.id.uc_viewpager), 0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return works.getChildCount() == 2;
            }
        });
        // Clicks the second row. The intent must carry index 1 and a list whose element 1 is "早上",
        // the first video added, so the list reaches the player newest first.
        works.getChildAt(1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideosPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("type", 0));
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals("早上", ((ArrayList<Video>) play.getSerializableExtra("videoList")).get(1).getVideoDesc());
    }
}
