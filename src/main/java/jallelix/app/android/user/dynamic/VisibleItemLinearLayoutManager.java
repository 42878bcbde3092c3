/*
 * A LinearLayoutManager that reports rows entering and leaving the window to an
 * OnItemVisibleListener. It records the latest requested scroll delta and, when a child detaches,
 * reports it as moving forward when that delta is zero or more, together with the child's
 * position. An attach is reported only when the attached child is the sole child.
 */
package jallelix.app.android.user.dynamic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import xlj.lib.android.base.view.recyclepager.OnItemVisibleListener;

public class VisibleItemLinearLayoutManager extends LinearLayoutManager {
    /**
     * Set on attach so the child attach listener can be registered on the list.
     */
    private RecyclerView mRecyclerView;
    private OnItemVisibleListener mOnItemVisibleListener;
    // 为了记录滚动的距离，判断上滑还是下滑
    private int mDrift;

    public VisibleItemLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public VisibleItemLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Removing before adding keeps the listener registered once if the manager is attached
        // again.
        mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested delta, not the distance actually scrolled.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child count of 1 means this is the only row laid out, such as the first row in an
            // empty list.
            if (mOnItemVisibleListener != null && getChildCount() == 1) {
                mOnItemVisibleListener.onItemInit(getPosition(view), view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // 滑动距离不小于0时视为下滑，否则为上滑
            if (mDrift >= 0) {
                if (mOnItemVisibleListener != null) {
                    mOnItemVisibleListener.onItemRelease(true, getPosition(view), view);
                }
            } else {
                if (mOnItemVisibleListener != null) {
                    mOnItemVisibleListener.onItemRelease(false, getPosition(view), view);
                }
            }
        }
    };

    public void setOnViewPagerListener(OnItemVisibleListener listener) {
        mOnItemVisibleListener = listener;
    }

    private void init() {
    }

    /**
     * Does nothing for any state; the idle case is empty.
     */
    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                break;
            }
        }
    }
}
