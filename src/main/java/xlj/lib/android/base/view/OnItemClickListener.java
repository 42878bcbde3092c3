package xlj.lib.android.base.view;

/**
 * <p>Description:</p>    BottomDialog 条目点击
 */
public interface OnItemClickListener {
    void click(Item item);
}
