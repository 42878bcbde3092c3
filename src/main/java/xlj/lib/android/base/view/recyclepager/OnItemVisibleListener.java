package xlj.lib.android.base.view.recyclepager;

import android.view.View;

/**
 * <p>Description:</p>    列表条目可见状态回调
 */
public interface OnItemVisibleListener {
    /**
     * 第一个条目显示出来
     */
    void onItemInit(int position, View itemView);

    /**
     * 条目移出屏幕，isNext 为 true 表示向下一条滑动
     */
    void onItemRelease(boolean isNext, int position, View itemView);

    /**
     * 条目被选中（停在该页），isBottom 表示是否最后一条
     */
    void onItemSelected(int position, boolean isBottom, View itemView);
}
