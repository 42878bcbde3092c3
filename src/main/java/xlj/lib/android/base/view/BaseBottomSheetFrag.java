/*
 * Builds a bottom sheet dialog around a content view that outlives each dialog, so its state
 * carries over. Every new dialog reattaches the view, clears the sheet background and opens the
 * sheet fully on start.
 */
package xlj.lib.android.base.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * <p>Description:</p>    底部弹出面板基类：rootView 只加载一次，每次创建对话框时调用 resetView
 */
public abstract class BaseBottomSheetFrag extends BottomSheetDialogFragment {
    protected View rootView;
    private BottomSheetBehavior<View> behavior;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Later dialogs reuse rootView, which must first leave the previous dialog's container
        // because a view can have only one parent.
        if (rootView == null) {
            // 带父布局加载，保留布局文件里根视图的高度
            rootView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), new FrameLayout(getContext()), false);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        resetView();
        dialog.setContentView(rootView);
        // After setContentView, the root's parent is the sheet container whose behavior controls
        // sliding.
        View sheet = (View) rootView.getParent();
        // 透明背景，布局自己画圆角
        sheet.setBackgroundColor(Color.TRANSPARENT);
        behavior = BottomSheetBehavior.from(sheet);
        behavior.setHideable(true);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Only a fixed height in the layout becomes the peek height, for example 400px.
        // match_parent and wrap_content are negative constants and are skipped.
        if (params != null && params.height > 0) {
            behavior.setPeekHeight(params.height);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expanding here opens the sheet fully each time rather than at its peek height.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public abstract int getLayoutResId();

    /**
     * rootView 加载后调用一次
     */
    public abstract void initView();

    /**
     * 每次创建对话框时调用，可在此调整 rootView
     */
    public void resetView() {
    }

    /**
     * @param animate true 滑出隐藏，false 直接关闭
     */
    public void close(boolean animate) {
        // Without a behavior there is nothing to slide, so the dialog is dismissed directly.
        if (animate && behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            dismiss();
        }
    }
}
