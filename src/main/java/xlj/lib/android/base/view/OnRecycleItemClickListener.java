/*
 * Callback pair for taps and long presses on an adapter position.
 */
package xlj.lib.android.base.view;

/**
 * <p>Description:</p>    RecyclerView 条目点击
 */
public interface OnRecycleItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
