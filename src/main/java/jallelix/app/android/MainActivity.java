/*
 * Hosts four bottom tabs as fragments that are hidden and shown rather than replaced, and keeps
 * the message and profile tabs behind login. A click on a guarded tab while logged out records it
 * in pendingTab and keeps the current tab. When the login screen later comes back here through
 * onNewIntent, the recorded tab is shown. onResume clears the record and falls back to the feed
 * once the user is logged out. A push payload in the starting or new intent switches a logged-in
 * user to the message tab.
 */
package jallelix.app.android;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;

import jallelix.app.android.attention.FollowFragment;
import jallelix.app.android.contact.MessageFragment;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.redpacket.RedPacketService;
import jallelix.app.android.user.TabEntity;
import jallelix.app.android.user.UserFragment;
import jallelix.app.android.video.MainFragment;
import jallelix.app.android.video.record.SelectVideoActivity;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.push.PushData;
import xlj.lib.android.base.view.tablayout.CommonTabLayout;
import xlj.lib.android.base.view.tablayout.listener.CustomTabEntity;
import xlj.lib.android.base.view.tablayout.listener.OnTabSelectListener;

/**
 * 首页：首页、关注、消息、我 四个标签，消息和我需要登录
 */
public class MainActivity extends BaseActivity {
    /**
     * The array length sets the tab count, and the fragments, tags and tab entities all use the
     * same positions.
     */
    private static final String[] TAB_NAME = {"首页", "关注", "消息", "我"};
    private static final int TAB_MESSAGE = 2;

    private CommonTabLayout tabLayout;
    private Fragment[] fragments = new Fragment[TAB_NAME.length];
    /**
     * Index last passed to showTab. A refused guarded click resets the tab layout to it.
     */
    private int currentTab;
    /**
     * 未登录时点的标签，登录后回到本页时显示
     */
    private int pendingTab = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();
        // Fragments the FragmentManager restored after recreation are found by tag first. New
        // instances are created only for the missing ones, so showTab never adds a second copy.
        for (int i = 0; i < TAB_NAME.length; i++) {
            fragments[i] = fm.findFragmentByTag(tag(i));
        }
        if (fragments[0] == null) {
            fragments[0] = new MainFragment();
        }
        if (fragments[1] == null) {
            fragments[1] = new FollowFragment();
        }
        if (fragments[TAB_MESSAGE] == null) {
            fragments[TAB_MESSAGE] = new MessageFragment();
        }
        if (fragments[3] == null) {
            fragments[3] = new UserFragment();
        }

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String name : TAB_NAME) {
            // An empty count makes TabEntity return the bare name as the title.
            tabEntities.add(new TabEntity("", name));
        }
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (needLogin(position) && !UserToken.getDefault().isLogged(MainActivity.this)) {
                    // 已打开登录页，停留在当前标签
                    pendingTab = position;
                    tabLayout.setCurrentTab(currentTab);
                    return;
                }
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 发布视频：选本机视频，需要登录
        findViewById(R.id.publish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserToken.getDefault().isLogged(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, SelectVideoActivity.class));
                }
            }
        });
        // Runs before initData, so a push intent handled there can switch straight from the feed
        // to the message tab.
        showTab(0);
    }

    @Override
    protected void initData(Intent intent) {
        // 以保存的用户启动时接收红包
        if (UserToken.getDefault().isLogged()) {
            Intent red = new Intent(this, RedPacketService.class);
            red.putExtra("url", App.redPacketUrl(UserToken.getDefault().getToken()));
            startService(red);
        }
        handlePush(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the first one.
        setIntent(intent);
        // 登录页登录成功后回到这里
        if (pendingTab >= 0 && UserToken.getDefault().isLogged()) {
            showTab(pendingTab);
        }
        pendingTab = -1;
        handlePush(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onNewIntent runs before onResume, so a pending tab is consumed there first. Clearing it
        // here drops a choice left over when the user came back without logging in.
        pendingTab = -1;
        // 退出登录后离开需要登录的标签
        if (needLogin(currentTab) && !UserToken.getDefault().isLogged()) {
            showTab(0);
        }
    }

    /**
     * Only the presence of a PushData extra under "pushData" matters, and its contents are not
     * read. Logged-out users stay on the current tab.
     */
    private void handlePush(Intent intent) {
        PushData pushData = (PushData) intent.getSerializableExtra("pushData");
        if (pushData != null && UserToken.getDefault().isLogged()) {
            showTab(TAB_MESSAGE);
        }
    }

    private boolean needLogin(int position) {
        return position >= TAB_MESSAGE;
    }

    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Hides each other fragment that is attached and visible. Fragments never added are
            // skipped.
            if (i != position && fragments[i].isAdded() && !fragments[i].isHidden()) {
                transaction.hide(fragments[i]);
            }
        }
        if (!fragments[position].isAdded()) {
            // The feed goes in fl_content and every other tab in fl_tabs. Each is tagged so
            // initView can find it after recreation.
            transaction.add(position == 0 ? R.id.fl_content : R.id.fl_tabs, fragments[position], tag(position));
        } else {
            transaction.show(fragments[position]);
        }
        // commitNow applies the change at once, so isAdded and isHidden are already current when
        // showTab runs again in the same pass, as when initData follows initView.
        transaction.commitNow();
        currentTab = position;
        tabLayout.setCurrentTab(position);
    }

    private static String tag(int position) {
        return "tab" + position;
    }
}
