/*
 * Shows a user's profile page: a header with avatar, background, name, follow counts and details,
 * and a pager of three fragments (works, dynamics, likes) under a tab bar. initView binds the
 * views and creates the presenters, and initData then requests the profile through
 * UserDetailPresenter and builds the pager for the user id from the intent. The presenter calls
 * back into updateUserData, which fills the header, rebuilds the tab counts and asks each fragment
 * to refresh. The tab bar and pager select each other's position, and the collapsing app bar's
 * scroll fraction drives the title fade, the tab underline margin and whether paging is allowed.
 */
package jallelix.app.android.user;

import android.content.Context;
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
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.common.RGFragmentPagerAdapter;
import jallelix.app.android.contact.IMActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.IUserDetail;
import jallelix.app.android.user.collect.GridVideoFragment;
import jallelix.app.android.user.dynamic.DynamicFragment;
import jallelix.app.android.video.VideoEvent;
import jallelix.app.android.video.player.VideoPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.DensityUtils;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.view.NoScrollViewPager;
import xlj.lib.android.base.view.RoundViewOutlineProvider;
import xlj.lib.android.base.view.tablayout.CommonTabLayout;
import xlj.lib.android.base.view.tablayout.listener.CustomTabEntity;
import xlj.lib.android.base.view.tablayout.listener.OnTabSelectListener;

public class UserDetailActivity extends BaseActivity implements IUserDetailView {

    /**
     * Tab titles in pager order; index 0, 1 and 2 must match the order in which resetUserPager
     * adds the fragments and setTabData builds the entities.
     */
    private static final String[] TAB_NAME = {"作品", "动态", "喜欢"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private CommonTabLayout tabLayout;

    private NoScrollViewPager viewPager;

    private List<BaseFragment> childFragments;

    private ImageView userLogoIV, bgIV;

    private TextView userNameTV, userNameCenterTV, followTxt, sexAgeTxt, cityTxt, schoolTxt, oneDesTxt;

    private ImageView sexIV;

    private TextView followBTN, unfollowBTN;

    private View rightLayout, followLayout;

    private UserDetailPresenter userInfoPresenter;

    /**
     * Replaced by each setTabData call; the fragments' total callbacks write into whichever
     * entities are current at that moment.
     */
    private TabEntity workTab, dynamicTab, loveTab;

    private VideoPresenter videoPresenter;

    private IUserDetail userInfo;

    /**
     * Receives one entry per fragment in each resetUserPager call, and updateUserData calls
     * fresh() on every entry.
     */
    private List<FreshInterface> freshInterfaces = new ArrayList<>();

    @Override
    protected void initData(Intent intent) {
        // A missing extra yields -1, which is still passed on as the user id.
        long id = intent.getLongExtra("user_id", -1);
        // Depends on initView having already created userInfoPresenter and rightLayout; the id
        // must be set before getUserInfo reads it.
        userInfoPresenter.setUserId(id);
        userInfoPresenter.getUserInfo();
        // When the profile is the logged-in user's own, rightLayout is hidden; otherwise it is
        // shown.
        if (UserToken.getDefault().isCurrentUser(id)) {
            rightLayout.setVisibility(View.GONE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
        }
        resetUserPager(id);
    }

    private void resetUserPager(long id) {
        // Starts every tab count at "0" until the profile or a fragment reports a real number.
        setTabData(null);
        List<BaseFragment> childFragments = new ArrayList<>();
        GridVideoFragment workVideoFragment = new GridVideoFragment();
        workVideoFragment.setType(1);
        workVideoFragment.setUserId(id);
        // When a fragment reports its total, the matching tab's badge text becomes that number
        // (for example 12 becomes "12") and the tab bar is redrawn.
        workVideoFragment.setTotalCallBack(new TotalCallBack() {
            @Override
            public void onTotalSend(int total) {
                if (workTab != null) {
                    workTab.count = total + "";
                }
                tabLayout.notifyDataSetChanged();
            }
        });
        GridVideoFragment loveVideoFragment = new GridVideoFragment();
        loveVideoFragment.setType(2);
        loveVideoFragment.setUserId(id);
        loveVideoFragment.setTotalCallBack(new TotalCallBack() {
            @Override
            public void onTotalSend(int total) {
                if (loveTab != null) {
                    loveTab.count = total + "";
                }
                tabLayout.notifyDataSetChanged();
            }
        });
        DynamicFragment dynamicFragment = new DynamicFragment();
        dynamicFragment.setUserId(id);
        dynamicFragment.setTotalCallBack(new TotalCallBack() {
            @Override
            public void onTotalSend(int total) {
                if (dynamicTab != null) {
                    dynamicTab.count = total + "";
                }
                tabLayout.notifyDataSetChanged();
            }
        });
        childFragments.add(workVideoFragment);
        childFragments.add(dynamicFragment);
        childFragments.add(loveVideoFragment);

        freshInterfaces.add(workVideoFragment);
        freshInterfaces.add(dynamicFragment);
        freshInterfaces.add(loveVideoFragment);
        // Stores the list in the field so that onResume and onPause can look up the page that is
        // currently shown.
        this.childFragments = childFragments;
        RGFragmentPagerAdapter rgFragmentPagerAdapter = new RGFragmentPagerAdapter(getSupportFragmentManager(),
                childFragments, TAB_NAME);
        viewPager.setAdapter(rgFragmentPagerAdapter);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        View title_layout = findViewById(R.id.title_layout);
        bgIV = findViewById(R.id.uc_zoomiv);
        userNameTV = findViewById(R.id.title_uc_title);
        userNameCenterTV = findViewById(R.id.user_name);
        followTxt = findViewById(R.id.follow_fans_like_txt);
        sexAgeTxt = findViewById(R.id.sex_age_txt);
        cityTxt = findViewById(R.id.city_txt);
        schoolTxt = findViewById(R.id.school_txt);
        oneDesTxt = findViewById(R.id.one_des);
        sexIV = findViewById(R.id.sex_iv);
        followBTN = findViewById(R.id.follow_btn);
        unfollowBTN = findViewById(R.id.unfollow_btn);
        // close_btn behaves like the system back action.
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        followBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both follow and unfollow do nothing until updateUserData has stored a profile.
                if (userInfo != null) {
                    videoPresenter.followUser(userInfo, new PresenterListener() {
                        @Override
                        public void onSuccess() {
                            freshFollow(true);
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastManager.getInstance().showToast(msg);
                        }
                    });
                }
            }
        });
        unfollowBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    videoPresenter.cancelFollowUser(userInfo, new PresenterListener() {
                        @Override
                        public void onSuccess() {
                            // After a successful unfollow, a VideoEvent carrying this user is
                            // broadcast on the default EventBus before the buttons switch back.
                            EventBus.getDefault().post(new VideoEvent(1, userInfo));
                            freshFollow(false);
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastManager.getInstance().showToast(msg);
                        }
                    });
                }
            }
        });
        userLogoIV = findViewById(R.id.user_logo);
        // Rounded clipping through an outline provider with an 8dp radius needs API 21 or later;
        // older devices show the square image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userLogoIV.setOutlineProvider(new RoundViewOutlineProvider(
                    DensityUtils.dip2px(this, 8)));
            userLogoIV.setClipToOutline(true);
        }
        rightLayout = findViewById(R.id.right_layout);
        followLayout = findViewById(R.id.follow_layout);

        // Returning false leaves the touch event unconsumed, so it keeps propagating to the views
        // and behaviors underneath.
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
        // Created before initData runs, because initData calls it directly.
        userInfoPresenter = new UserDetailPresenter(this);
        initStatus(toolbar, title_layout);
        AppBarLayout appbarLayout = findViewById(R.id.appbar_layout);
        View title_center_layout = findViewById(R.id.title_center_layout);
        // initTabs comes before initAppbar; both listeners refer to tabLayout and viewPager only
        // when they fire, by which point both fields are set.
        initTabs();
        initAppbar(appbarLayout, title_center_layout);
        findViewById(R.id.message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat only once the profile is loaded and the user is logged in, passing
                // the target name plus both user ids as strings.
                if (userInfo != null && UserToken.getDefault().isLogged(UserDetailActivity.this)) {
                    IMActivity.toIM(UserDetailActivity.this, userInfo.getUserName(),
                            UserToken.getDefault().getUser().getUserId() + "", userInfo.getUserId() + "");
                }
            }
        });
        videoPresenter = new VideoPresenter();
    }

    /**
     * Keeps the pager in step with the tab bar; reselecting the current tab does nothing.
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.uc_tablayout);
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

    private void initAppbar(AppBarLayout appBarLayout, final View title_center_layout) {
        final View tab_line = findViewById(R.id.tab_line);
        // Records the underline's bottom margin from the layout once, as the value used when the
        // app bar is fully expanded.
        final float line_max_margin = ((CollapsingToolbarLayout.LayoutParams) tab_line.getLayoutParams()).bottomMargin;
        viewPager = findViewById(R.id.uc_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // Posting runs the work on a later turn of the UI message loop rather than inside
                // the offset callback itself.
                appBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fraction runs from 0 (expanded) to 1 (fully collapsed). For example,
                        // an offset of -150 with a scroll range of 300 gives 0.5: the centered
                        // title is half opaque, and a 40px maximum margin becomes 20px.
                        float percent = Float.valueOf(Math.abs(verticalOffset))
                                / Float.valueOf(appBarLayout.getTotalScrollRange());
                        if (title_center_layout != null) {
                            title_center_layout.setAlpha(percent);
                        }
                        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) tab_line.getLayoutParams();
                        // Layout params are reset only when the rounded margin actually changes,
                        // so a scroll step with no visible change triggers no extra layout pass.
                        if (layoutParams.bottomMargin != (int) (line_max_margin * (1 - percent))) {
                            layoutParams.bottomMargin = (int) (line_max_margin * (1 - percent));
                            tab_line.setLayoutParams(layoutParams);
                        }
                        // paging is only allowed while the app bar is fully expanded or collapsed
                        if (percent == 0 || percent == 1) {
                            viewPager.setNoScroll(false);
                        } else {
                            viewPager.setNoScroll(true);
                        }
                    }
                });
            }
        });
        // The cast requires the app bar in the layout to declare an
        // AppBarLayoutOverScrollViewBehavior; any other behavior makes it throw.
        AppBarLayoutOverScrollViewBehavior appBarLayoutBehavior = (AppBarLayoutOverScrollViewBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams()).getBehavior();
        appBarLayoutBehavior.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float currentProgress, boolean releaseAction) {

            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user;
    }

    @Override
    protected void onResume() {
        // The guard covers a resume before initView has bound the pager; otherwise the visible
        // fragment is told it is shown, and the bounds check skips an empty or unset list.
        super.onResume();
        if (viewPager == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position < childFragments.size()) {
            childFragments.get(position).onShow();
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume, so the fragment that is currently visible receives onHide.
        super.onPause();
        if (viewPager == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position < childFragments.size()) {
            childFragments.get(position).onHide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds three new entities, using the profile's counts or "0" for each when the profile is
     * null, and hands the list to the tab bar. This replaces any counts that the fragment
     * callbacks had written earlier.
     */
    private void setTabData(IUserDetail userInfo) {
        mTabEntities.clear();
        workTab = new TabEntity(userInfo == null ? "0" : userInfo.worksCount() + "", TAB_NAME[0]);
        dynamicTab = new TabEntity(userInfo == null ? "0" : userInfo.dynamicCount() + "", TAB_NAME[1]);
        loveTab = new TabEntity(userInfo == null ? "0" : userInfo.getLikeVideoCount() + "", TAB_NAME[2]);
        mTabEntities.add(workTab);
        mTabEntities.add(dynamicTab);
        mTabEntities.add(loveTab);
        tabLayout.setTabData(mTabEntities);
    }

    /**
     * From KITKAT on, title_layout is moved down by the status bar height and the toolbar is made
     * that much taller, so that their content begins below the status bar area.
     */
    private void initStatus(Toolbar toolbar, View title_layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams)
                    title_layout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            title_layout.setLayoutParams(layoutParams);
            layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.height += statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Called by the presenter with the fetched profile. The stored userInfo is what enables the
     * follow, unfollow and message buttons.
     */
    @Override
    public void updateUserData(IUserDetail userInfo) {
        this.userInfo = userInfo;
        userNameTV.setText(userInfo.getUserName());
        userNameCenterTV.setText(userInfo.getUserName());
        // The same logo URL loads twice: into the avatar with a placeholder, and center-cropped
        // into the header background.
        Glide.with(this)
                .load(userInfo.getUserLogo())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_user_head)
                .into(userLogoIV);
        Glide.with(this)
                .load(userInfo.getUserLogo())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(bgIV);
        setTabData(userInfo);
        // Joins the three counts with labels. For example, 3 following, 10 fans and 25 likes give
        // "3关注   10粉丝   25获赞".
        followTxt.setText(userInfo.getFollowCount()
                + "关注   " +
                userInfo.getFansCount()
                + "粉丝   " +
                userInfo.getLikeCount()
                + "获赞");
        // Sex 1 shows the boy icon and 2 the girl icon; any other value clears the image.
        if (userInfo.getSex() == 1) {
            sexIV.setImageResource(R.drawable.icon_sex_boy);
        } else if (userInfo.getSex() == 2) {
            sexIV.setImageResource(R.drawable.icon_sex_girl);
        } else {
            sexIV.setImageDrawable(null);
        }
        sexAgeTxt.setText(userInfo.getAge() + "岁");
        cityTxt.setText(userInfo.getCity());
        schoolTxt.setText(userInfo.getSchool());
        oneDesTxt.setText(userInfo.getUserComment());
        freshFollow(userInfo.meFollowTa());
        setTabData(userInfo);
        // Every fragment registered by resetUserPager is asked to reload once the profile has
        // arrived.
        for (FreshInterface fi : freshInterfaces) {
            fi.fresh();
        }
    }

    /**
     * Following shows followLayout and hides the follow button; not following does the reverse.
     */
    private void freshFollow(boolean isFollow) {
        if (isFollow) {
            followLayout.setVisibility(View.VISIBLE);
            followBTN.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.GONE);
            followBTN.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null context is ignored. The id goes into the "user_id" extra that initData reads back.
     */
    public static void toDetail(Context context, long user_id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }
}
