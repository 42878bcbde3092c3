/*
 * Runs a two-page search screen: a search box, a tab switch and a ViewPager that holds a
 * video-results fragment and a user-results fragment. The tab switch and the pager keep each other
 * in step, because each one's listener moves the other. Pressing the search button passes the
 * current text to every registered SearchEventListener, so both pages run the same query at once.
 * The page list and the listener list are filled in the same order with the video page first,
 * which makes it page 0.
 */
package jallelix.app.android.search;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.RGFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.view.ClearEditTextView;
import xlj.lib.android.base.view.SwitchWidget;

public class SearchActivity extends BaseActivity {


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    /**
     * Pages for the pager; list order gives each page its position and must match the order of the
     * titles passed to the adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Receivers of the search text; each fragment added here runs the query on its own page.
     */
    private List<SearchEventListener> searchEventListeners = new ArrayList<>();
    private ClearEditTextView searchView;
    private ViewPager viewPager;
    private SwitchWidget tabSwitch;
    private TextView tabOne;
    private TextView tabTwo;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(SearchActivity.this, false);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.this.onBackPressed();
            }
        });
        searchView = findViewById(R.id.search_bar);
        viewPager = findViewById(R.id.view_pager);
        tabSwitch = findViewById(R.id.switch_tabs);
        tabOne = tabSwitch.findViewById(R.id.text_one);
        tabTwo = tabSwitch.findViewById(R.id.text_two);

        // A tab at index i scrolls the pager to page i with animation, so tab order must match
        // page order.
        tabSwitch.setOnSwitchedListener(new SwitchWidget.OnSwitchedListener() {
            @Override
            public boolean onItemSelected(int position) {
                viewPager.setCurrentItem(position,true);
                return true;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab switch when the user swipes, so the selected tab always names the
                // visible page.
                tabSwitch.setItemSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Empties the page list before filling it, so a repeated initView does not stack extra
        // pages.
        fragments.clear();
        SearchVideoFragment searchVideoFragment = new SearchVideoFragment();
        searchEventListeners.add(searchVideoFragment);
        fragments.add(searchVideoFragment);

        SearchUserFragment searchUserFragment = new SearchUserFragment();
        fragments.add(searchUserFragment);
        searchEventListeners.add(searchUserFragment);

        // The titles array runs parallel to the fragments: index 0 titles the video page and index
        // 1 the user page.
        RGFragmentPagerAdapter adapter = new RGFragmentPagerAdapter(getSupportFragmentManager(), fragments,new String[]{"视频","用户"});
        viewPager.setAdapter(adapter);

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every listener gets the same text as typed; an empty string is passed on
                // unchecked.
                for (SearchEventListener eventListener : searchEventListeners) {
                    eventListener.onStartSearch(searchView.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initData(Intent intent) {
    }
}
