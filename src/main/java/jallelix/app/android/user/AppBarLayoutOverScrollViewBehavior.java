/*
 * Extends AppBarLayout's behavior so that, once the bar is fully expanded and the scrolling child
 * is at its top, further downward drags enlarge the header image instead of scrolling.
 * onLayoutChild finds the image once, onNestedPreScroll sends qualifying touch drags to zoom and
 * consumes them, and onStopNestedScroll animates back to scale 1 and reports the release.
 * overScroll is the shared state: accumulated over-drag in pixels, kept between 0 and 500, which
 * maps to a scale between 1 and 1.5.
 */
package jallelix.app.android.user;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import jallelix.app.android.R;

/**
 * 头部下拉放大：AppBarLayout 完全展开后继续下拉时放大头图（uc_zoomiv），松手回弹
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    /**
     * Pixels of over-drag that reach full zoom.
     */
    private static final float MAX_OVER_SCROLL = 500f;
    /**
     * Extra scale at full zoom, so the scale tops out at 1.5.
     */
    private static final float MAX_SCALE = 0.5f;

    private View zoomView;
    private float overScroll;
    private onProgressChangeListener progressChangeListener;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if (zoomView == null) {
            // Looked up once and cached; until a layout pass has run, zoomView is null and every
            // drag falls through to normal scrolling.
            zoomView = abl.findViewById(R.id.uc_zoomiv);
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // An offset of 0 means fully expanded; a negative offset means partly collapsed.
        boolean expanded = getTopAndBottomOffset() >= 0;
        // Zoom on a touch drag that pulls down (dy < 0) while the target cannot scroll further up,
        // or while a zoom is already active, so upward drags shrink the image before anything
        // scrolls. Flings fall through.
        if (zoomView != null && type == ViewCompat.TYPE_TOUCH && expanded
                && ((dy < 0 && !target.canScrollVertically(-1)) || overScroll > 0)) {
            zoom(dy);
            // Consuming all of dy stops both the bar and the child from also moving by it.
            consumed[1] = dy;
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // Only the end of a touch drag with an active zoom resets; a fling ending leaves the state
        // alone.
        if (type == ViewCompat.TYPE_TOUCH && overScroll > 0) {
            overScroll = 0;
            if (zoomView != null) {
                zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
            if (progressChangeListener != null) {
                progressChangeListener.onProgressChange(0, true);
            }
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void zoom(int dy) {
        // dy is negative when pulling down, so subtracting it grows overScroll. Example: 100 with
        // dy -50 gives 150, progress 0.3, scale 1.15; then dy +200 clamps to 0.
        overScroll = Math.max(0, Math.min(MAX_OVER_SCROLL, overScroll - dy));
        float progress = overScroll / MAX_OVER_SCROLL;
        float scale = 1 + progress * MAX_SCALE;
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
        if (progressChangeListener != null) {
            progressChangeListener.onProgressChange(progress, false);
        }
    }

    public interface onProgressChangeListener {
        void onProgressChange(float progress, boolean isRelease);
    }
}
