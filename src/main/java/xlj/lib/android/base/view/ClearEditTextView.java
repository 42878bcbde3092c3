/*
 * An EditText that shows the system clear-cancel icon as its right compound drawable while it has
 * focus and holds text, and empties itself when that icon area is tapped. Text changes and focus
 * changes both call updateClearIcon, which keeps the left, top and bottom drawables as they were.
 */
package xlj.lib.android.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>Description:</p>    有焦点且有内容时右侧显示清除按钮，点击清空
 */
public class ClearEditTextView extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditTextView(Context context) {
        super(context);
        init();
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to the text size in pixels, so it scales with the font.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Covers calls made before init has loaded the drawable.
        if (clearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // setCompoundDrawables uses the bounds set in init rather than the drawable's intrinsic
        // size.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on release, only while the icon is shown, and only when x lies in the
        // icon-wide strip ending at the right padding. For example, width 300, padding 10 and icon
        // 40 give x >= 250.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // setText fires the watcher, which hides the icon because the length is now 0.
            setText("");
            // Consuming the release keeps the EditText from also handling this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
