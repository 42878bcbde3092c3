/*
 * Receives the tab index on a new selection or on a repeated tap.
 */
package xlj.lib.android.base.view.tablayout.listener;

/**
 * <p>Description:</p>    CommonTabLayout 标签点击
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
