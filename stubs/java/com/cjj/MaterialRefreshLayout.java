// Stand-in for MaterialRefreshLayout (com.cjj), not the real library: a plain pull-to-refresh container without an indicator.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    // state of the current gesture, taken on ACTION_DOWN
    private boolean tracking;
    private float downY;
    private boolean atTop;
    private boolean atBottom;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            listener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            listener.onfinish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                tracking = true;
                downY = ev.getY();
                atTop = child == null || !child.canScrollVertically(-1);
                atBottom = child == null || !child.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                if (tracking && listener != null) {
                    float dy = ev.getY() - downY;
                    // Unlike the library, which drags a header down during ACTION_MOVE and
                    // refreshes only when it passes the header height, this stub fires on release
                    // once the finger has travelled past the touch slop, with nothing drawn.
                    if (dy > touchSlop && atTop) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else if (dy < -touchSlop && atBottom && loadMore) {
                        loadingMore = true;
                        listener.onRefreshLoadMore(this);
                    }
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // keeps the gesture coming to dispatchTouchEvent when the child does not take it
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
