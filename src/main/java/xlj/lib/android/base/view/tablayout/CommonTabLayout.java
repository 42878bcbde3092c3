/*
 * A horizontal bar of equal-width TextView tabs built from CustomTabEntity titles, with white text
 * on the selected tab and translucent white on the rest. setTabData copies the list and rebuilds
 * every tab. A click selects the tab and calls onTabSelect, or onTabReselect when the tab was
 * already current. currentTab survives rebuilds and is applied to the new views.
 */
package xlj.lib.android.base.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import xlj.lib.android.base.view.tablayout.listener.CustomTabEntity;
import xlj.lib.android.base.view.tablayout.listener.OnTabSelectListener;

/**
 * <p>Description:</p>    等分的文字标签栏，每个标签一个 TextView，选中的处于 selected 状态
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * Views in the selected state get opaque white; all others get the same white at reduced
     * alpha.
     */
    private static final ColorStateList TEXT_COLORS = new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
            new int[]{Color.WHITE, 0x99FFFFFF});

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // The list is copied, so later changes to the caller's list need another setTabData.
        this.tabEntities = new ArrayList<>(tabEntities);
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * 重新读取各标签的标题
     */
    public void notifyDataSetChanged() {
        // Rebuilds every tab view from scratch, so titles are read again from the entities.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabView.setTextColor(TEXT_COLORS);
            tabView.setText(tabEntities.get(i).getTabTitle());
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setCurrentTab overwrites currentTab.
                    boolean reselect = position == currentTab;
                    setCurrentTab(position);
                    if (onTabSelectListener != null) {
                        if (reselect) {
                            onTabSelectListener.onTabReselect(position);
                        } else {
                            onTabSelectListener.onTabSelect(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the width evenly; 4 tabs on 400 px give 100 px each.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Re-applies the remembered index; if the new list is shorter, no tab shows as selected
        // while currentTab keeps the old value.
        setCurrentTab(currentTab);
    }

    /**
     * Does not call the listener; an index outside 0..count-1 clears every selection but is still
     * stored.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentTab);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
