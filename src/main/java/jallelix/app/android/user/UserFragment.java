/*
 * Shows the signed-in user's profile page: a header filled by a presenter through updateUserData,
 * and a three-page pager (works, dynamics, likes) whose tabs show counts. initView wires the
 * buttons, creates the presenter and asks for user info if someone is signed in, adjusts for the
 * status bar and the collapsing app bar, builds the tabs and the pager, and then registers for
 * user changes. Tab selection and page selection each update the other. Child pages report their
 * totals through callbacks that rewrite the tab counts, and each profile update asks every child
 * page to refresh. onShow and onHide pass visibility on to the current page, and onShow also
 * reloads user info.
 */
package jallelix.app.android.user;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jallelix.app.android.R;
import jallelix.app.android.common.RGFragmentPagerAdapter;
import jallelix.app.android.contact.friends.FindFriendActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.IUserDetail;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.user.collect.GridVideoFragment;
import jallelix.app.android.user.dynamic.DynamicFragment;
import jallelix.app.android.user.member.MemberActivity;
import jallelix.app.android.user.qrcode.MineQRCodeActivity;
import jallelix.app.android.user.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.utils.DensityUtils;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.view.NoScrollViewPager;
import xlj.lib.android.base.view.RoundViewOutlineProvider;
import xlj.lib.android.base.view.tablayout.CommonTabLayout;
import xlj.lib.android.base.view.tablayout.listener.CustomTabEntity;
import xlj.lib.android.base.view.tablayout.listener.OnTabSelectListener;

public class UserFragment extends BaseFragment implements IUserDetailView, UserToken.UserChangeListener {

    /**
     * Tab titles by index: 0 works, 1 dynamics, 2 likes. They are also passed to the pager
     * adapter, so the fragment order in resetUserPager must match this order.
     */
    private static final String[] TAB_NAME = {"作品", "动态", "喜欢"};

    private TextView userNameTV;//上滑到顶端的user
    private TextView userNameCenterTV;//日常中间的user
    private ImageView bgIV;
    private CommonTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Cleared on every setTabData call, even when there is no user, then refilled with the three
     * current tab entities.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private TextView followTxt;
    private TextView sexAgeTxt;
    private TextView cityTxt;
    private TextView schoolTxt;
    private TextView oneDesTxt;
    private ImageView sexIV;
    private ImageView userLogoIV;
    private UserDetailPresenter userInfoPresenter;

    /**
     * These three are replaced on every setTabData call. The count callbacks change whichever
     * instances are current and then redraw the tab layout.
     */
    private TabEntity workTab;
    private TabEntity dynamicTab;
    private TabEntity loveTab;

    /**
     * Starts empty so the index checks in onShow and onHide do nothing until a pager has been
     * built for a signed-in user.
     */
    private List<BaseFragment> childFragments;
    /**
     * Holds exactly the children of the most recent pager; resetUserPager clears and refills it.
     */
    private List<FreshInterface> freshInterfaces = new ArrayList<>();

    public UserFragment() {
        childFragments = new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        View view = findViewById(R.id.title_layout);
        bgIV = findViewById(R.id.uc_zoomiv);

        findViewById(R.id.friend_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FindFriendActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.qrcode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MineQRCodeActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.member_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.menu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
            }
        });

        userNameTV = findViewById(R.id.title_uc_title);
        userNameCenterTV = findViewById(R.id.user_name);
        followTxt = findViewById(R.id.follow_fans_like_txt);
        sexAgeTxt = findViewById(R.id.sex_age_txt);
        cityTxt = findViewById(R.id.city_txt);
        schoolTxt = findViewById(R.id.school_txt);
        oneDesTxt = findViewById(R.id.one_des);
        sexIV = findViewById(R.id.sex_iv);
        userLogoIV = findViewById(R.id.user_logo);
        // Outline clipping needs API 21 or later. On older devices the avatar is drawn without the
        // outline provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userLogoIV.setOutlineProvider(new RoundViewOutlineProvider(DensityUtils.dip2px(getContext(), 8)));
            userLogoIV.setClipToOutline(true);
        }
        userInfoPresenter = new UserDetailPresenter(this);
        // With no signed-in user, nothing is requested and the header keeps its layout defaults
        // until a later onShow finds a user.
        if (UserToken.getDefault().getUser() != null) {
            userInfoPresenter.setUserId(UserToken.getDefault().getUser().getUserId());
            userInfoPresenter.getUserInfo();
        }

        // Both touch listeners return false, so they never consume a touch and the views keep
        // their normal touch handling.
        findViewById(R.id.title_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Order matters: initAppbar assigns viewPager and initTabs assigns tabLayout, and
        // resetUserPager uses both. Registration comes last, so a user change cannot rebuild the
        // pager before these views exist.
        initStatus(toolbar, view);
        initAppbar((AppBarLayout) findViewById(R.id.appbar_layout), findViewById(R.id.title_center_layout));
        initTabs();
        resetUserPager();
        UserToken.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call at the end of initView, so the singleton does not keep
        // calling back into a destroyed fragment.
        UserToken.getDefault().unregister(this);
    }

    private void initTabs() {
        tabLayout = findViewById(R.id.uc_tablayout);
        // Selecting a tab smooth-scrolls the pager. Reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initAppbar(final AppBarLayout appbarLayout, final View titleCenterLayout) {
        final View tabLine = findViewById(R.id.tab_line);
        // Read once, while the header is fully laid out. It is the largest bottom margin, and the
        // margin shrinks from it as the header collapses.
        final float lineMaxMargin = ((CollapsingToolbarLayout.LayoutParams) tabLine.getLayoutParams()).bottomMargin;
        viewPager = findViewById(R.id.uc_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in line when the user swipes between pages.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // The work is posted to run later on the view's message queue instead of running
                // inside the offset callback itself.
                appBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Collapse fraction: 0 when fully expanded, 1 when fully collapsed.
                        // Example: a scroll range of 600 and an offset of -150 give 0.25.
                        float per = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                        // Swiping between pages is allowed only when the header is fully expanded
                        // or fully collapsed. While it is partly collapsed, horizontal paging is
                        // blocked.
                        if ((per == 0) || (per == 1)) {
                            viewPager.setNoScroll(false);
                        } else {
                            viewPager.setNoScroll(true);
                        }
                        if (titleCenterLayout != null) {
                            // The centered title fades in as the header collapses: invisible when
                            // expanded, opaque when collapsed.
                            titleCenterLayout.setAlpha(per);
                        }
                        CollapsingToolbarLayout.LayoutParams tabLineParam = (CollapsingToolbarLayout.LayoutParams) tabLine.getLayoutParams();
                        // The margin scales linearly toward 0. With lineMaxMargin 40 and per 0.25
                        // it becomes (int)30. Layout params are set again only when the value
                        // changes, so repeated offset events do not each ask for a new layout.
                        if (tabLineParam.bottomMargin != (int) (lineMaxMargin * (1 - per))) {
                            tabLineParam.bottomMargin = (int) (lineMaxMargin * (1 - per));
                            tabLine.setLayoutParams(tabLineParam);
                        }
                    }
                });
            }
        });

        ((AppBarLayoutOverScrollViewBehavior) ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior())
                .setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
                    // Over-scroll progress is ignored. The cast above expects the app bar's
                    // behavior to be AppBarLayoutOverScrollViewBehavior and throws otherwise.
                    @Override
                    public void onProgressChange(float currentProgress, boolean isRebound) {
                    }
                });
    }

    /**
     * Rebuilds the tab data, then creates three new child fragments and a new adapter for the
     * current user. With no user it stops after setTabData and leaves the existing adapter and
     * child lists alone.
     */
    private void resetUserPager() {
        setTabData(UserToken.getDefault().getUser());
        if (UserToken.getDefault().getUser() == null) {
            return;
        }
        List<BaseFragment> fragments = new ArrayList<>();
        GridVideoFragment gridFragment = new GridVideoFragment();
        // The type 1 grid is the works page under tab 0. The type 2 grid below is the likes page
        // under tab 2.
        gridFragment.setType(1);
        gridFragment.setUserId(UserToken.getDefault().getUser().getUserId());
        // Replaces the works tab count with the total the child reports, for example 12 becomes
        // "12", then redraws the tab layout.
        gridFragment.setTotalCallBack(new TotalCallBack() {
            @Override
            public void onTotalSend(int total) {
                if (workTab != null) {
                    workTab.count = total + "";
                }
                tabLayout.notifyDataSetChanged();
            }
        });

        GridVideoFragment loveFragment = new GridVideoFragment();
        loveFragment.setType(2);
        loveFragment.setUserId(UserToken.getDefault().getUser().getUserId());
        loveFragment.setTotalCallBack(new TotalCallBack() {
            @Override
            public void onTotalSend(int total) {
                if (loveTab != null) {
                    loveTab.count = total + "";
                }
                tabLayout.notifyDataSetChanged();
            }
        });
        DynamicFragment dynamicFragment = new DynamicFragment();
        dynamicFragment.setUserId(UserToken.getDefault().getUser().getUserId());
        dynamicFragment.setTotalCallBack(new TotalCallBack() {
            @Override
            public void onTotalSend(int total) {
                if (dynamicTab != null) {
                    dynamicTab.count = total + "";
                }
                tabLayout.notifyDataSetChanged();
            }
        });
        // Insertion order must match TAB_NAME: works, dynamics, likes.
        fragments.add(gridFragment);
        fragments.add(dynamicFragment);
        fragments.add(loveFragment);
        childFragments = fragments;
        // Cleared first so updateUserData refreshes only the children of this pager, not ones from
        // an earlier rebuild.
        freshInterfaces.clear();
        freshInterfaces.add(gridFragment);
        freshInterfaces.add(dynamicFragment);
        freshInterfaces.add(loveFragment);
        RGFragmentPagerAdapter pagerAdapter = new RGFragmentPagerAdapter(getChildFragmentManager(), fragments, TAB_NAME);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Counts are turned into strings for the tab badges. A null user empties the list but returns
     * before tabLayout.setTabData, so the tab layout is not told about the empty list.
     */
    private void setTabData(IUserDetail userInfo) {
        mTabEntities.clear();
        if (userInfo == null) {
            return;
        }
        workTab = new TabEntity(userInfo.worksCount() + "", TAB_NAME[0]);
        dynamicTab = new TabEntity(userInfo.dynamicCount() + "", TAB_NAME[1]);
        loveTab = new TabEntity(userInfo.getLikeVideoCount() + "", TAB_NAME[2]);
        mTabEntities.add(workTab);
        mTabEntities.add(dynamicTab);
        mTabEntities.add(loveTab);
        tabLayout.setTabData(mTabEntities);
    }

    /**
     * On API 19 and later, the title layout is moved down by the status bar height and the toolbar
     * grows by the same amount. For example, a status bar of 72px and a toolbar of 168px give a
     * toolbar of 240px. The toolbar height is added to rather than set, so this must run only once
     * per view, as initView does.
     */
    private void initStatus(Toolbar titleToolbar, View titleLayout) {
        // 这里对toolbar进行一下处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            // 标题栏下移状态栏的高度
            CollapsingToolbarLayout.LayoutParams topLayoutParam = (CollapsingToolbarLayout.LayoutParams) titleLayout.getLayoutParams();
            topLayoutParam.topMargin = statusBarHeight;
            titleLayout.setLayoutParams(topLayoutParam);

            // toolbar高度加上状态栏的高度
            CollapsingToolbarLayout.LayoutParams toolbarLayoutParam = (CollapsingToolbarLayout.LayoutParams) titleToolbar.getLayoutParams();
            toolbarLayoutParam.height += statusBarHeight;
            titleToolbar.setLayoutParams(toolbarLayoutParam);
        }
    }

    @Override
    public void updateUserData(IUserDetail userData) {
        // The same name goes into both the collapsed title and the centered header.
        userNameTV.setText(userData.getUserName());
        userNameCenterTV.setText(userData.getUserName());
        // The logo is loaded twice: once as the avatar with a placeholder, and once, without a
        // placeholder, as the header background.
        Glide.with(this).load(userData.getUserLogo())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_user_head).into(userLogoIV);
        Glide.with(this).load(userData.getUserLogo())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop().into(bgIV);
        followTxt.setText(userData.getFollowCount() + "关注   " + userData.getFansCount() + "粉丝   " + userData.getLikeCount() + "获赞");
        // Sex code 1 shows the boy icon and 2 shows the girl icon. Any other value clears the
        // icon.
        if (userData.getSex() == 1) {
            sexIV.setImageResource(R.drawable.icon_sex_boy);
        } else if (userData.getSex() == 2) {
            sexIV.setImageResource(R.drawable.icon_sex_girl);
        } else {
            sexIV.setImageDrawable(null);
        }

        // This creates new tab entities from the fresh counts, so later child callbacks update
        // these new entities.
        setTabData(userData);
        sexAgeTxt.setText(userData.getAge() + "岁");
        cityTxt.setText(userData.getCity());
        schoolTxt.setText(userData.getSchool());
        oneDesTxt.setText(userData.getUserComment());
        // Every page in the current pager reloads after each profile update.
        for (FreshInterface freshInterface : freshInterfaces) {
            freshInterface.fresh();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (viewPager == null) {
            return;
        }
        int index = viewPager.getCurrentItem();
        // The index is checked because childFragments stays empty until a user is present.
        if (index < 0 || index >= childFragments.size()) {
            return;
        }
        childFragments.get(index).onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (viewPager == null) {
            return;
        }
        int index = viewPager.getCurrentItem();
        if (index >= 0 && index < childFragments.size()) {
            childFragments.get(index).onShow();
        }

        // Each time the page is shown, user info is requested again for whoever is signed in now,
        // so the header follows account changes.
        if (userInfoPresenter != null && UserToken.getDefault().getUser() != null) {
            userInfoPresenter.setUserId(UserToken.getDefault().getUser().getUserId());
            userInfoPresenter.getUserInfo();
        }
    }

    @Override
    public void onUserChange(UserInfo userInfo) {
        // Only the tabs and pager are rebuilt here. The header is updated on the next presenter
        // result, such as the one onShow requests.
        resetUserPager();
    }

}
