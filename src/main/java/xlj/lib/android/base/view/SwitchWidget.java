/*
 * A LinearLayout whose inflated children act as mutually exclusive options. After inflation each
 * child gets a click handler and the first child is selected. A click on another child asks the
 * listener, and the selection moves only when there is no listener or it returns true. Clicking
 * the current child does nothing.
 */
package xlj.lib.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * <p>Description:</p>    分段切换：子 View 即各选项，选中的子 View 处于 selected 状态
 */
public class SwitchWidget extends LinearLayout {
    private OnSwitchedListener onSwitchedListener;
    /**
     * Stays -1 until onFinishInflate selects index 0.
     */
    private int selected = -1;

    public SwitchWidget(Context context) {
        super(context);
    }

    public SwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get click handlers; views added later can be selected
        // through setItemSelected but are not clickable here.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selected) {
                        return;
                    }
                    if (onSwitchedListener == null || onSwitchedListener.onItemSelected(position)) {
                        setItemSelected(position);
                    }
                }
            });
        }
        // Selects the first child without asking the listener.
        setItemSelected(0);
    }

    public void setOnSwitchedListener(OnSwitchedListener onSwitchedListener) {
        this.onSwitchedListener = onSwitchedListener;
    }

    /**
     * 只改变选中状态，不回调监听
     */
    public void setItemSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public interface OnSwitchedListener {
        /**
         * @return true 表示接受切换
         */
        boolean onItemSelected(int position);
    }
}
