/*
 * Gives a view a rounded-rectangle outline covering its full current size, with a fixed corner
 * radius, computed each time the outline is requested.
 */
package xlj.lib.android.base.view;

import android.graphics.Outline;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * <p>Description:</p>    圆角轮廓，配合 setClipToOutline(true) 使用
 */
@RequiresApi(21)
public class RoundViewOutlineProvider extends ViewOutlineProvider {
    private float radius;

    public RoundViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
