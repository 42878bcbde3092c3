/*
 * A FrameLayout whose height can be forced to a multiple of its width.
 */
package xlj.lib.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * <p>Description:</p>    高 = 宽 × heightRatio 的 FrameLayout（heightRatio 为 0 时按普通 FrameLayout 测量）
 */
public class RatioFrameLayout extends FrameLayout {
    private float heightRatio;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(float heightRatio) {
        // Only a changed ratio starts a new layout pass.
        if (this.heightRatio != heightRatio) {
            this.heightRatio = heightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height becomes exactly width × ratio, truncated; width 300 and ratio 0.75 give 225.
            // The children are then measured against that height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * heightRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
