/*
 * Builds a title-less Dialog pinned to the bottom of the screen at full width, holding a white
 * vertical LinearLayout with a cancel text that dismisses it. Builder-style calls set the layout
 * kind and orientation. addItems then inserts a RecyclerView of icon-over-title entries above the
 * cancel row, and show displays the dialog. layout and orientation are read only when addItems
 * runs, so they must be set before it, and each further addItems call adds another list.
 */
package xlj.lib.android.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import xlj.lib.android.base.utils.DensityUtils;

/**
 * <p>Description:</p>    底部弹出的选项对话框：layout(LINEAR/GRID).orientation(..).addItems(..).background(..).show()
 */
public class BottomDialog {
    /**
     * Values for layout(); any value other than GRID gives a plain list.
     */
    public static final int LINEAR = 0;
    public static final int GRID = 1;

    private Dialog dialog;
    private LinearLayout content;
    private int layout = LINEAR;
    /**
     * Passed straight to the RecyclerView layout manager, whose VERTICAL and HORIZONTAL values
     * equal LinearLayout's.
     */
    private int orientation = LinearLayout.VERTICAL;

    public BottomDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 10 dp in pixels for this density, used above and below the content and around the cancel
        // text.
        int padding = DensityUtils.dip2px(context, 10);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(0, padding, 0, padding);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(content);

        Window window = dialog.getWindow();
        // The transparent window background removes the default dialog frame. Setting width to
        // MATCH_PARENT on the window attributes stretches the sheet across the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public BottomDialog layout(int layout) {
        this.layout = layout;
        return this;
    }

    public BottomDialog orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * 用之前设置的 layout 和 orientation 列出条目，放在取消按钮之上
     */
    public BottomDialog addItems(final List<Item> items, final OnItemClickListener listener) {
        Context context = content.getContext();
        RecyclerView recyclerView = new RecyclerView(context);
        if (layout == GRID) {
            // Five columns when vertical, or five rows when horizontal. For example, 12 items
            // shown vertically fill rows of 5, 5 and 2.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5, orientation, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        }
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Context context = parent.getContext();
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
                textView.setPadding(0, DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 10));
                // In a grid each cell fills its span so centred entries line up; in a list each
                // entry wraps its text.
                textView.setLayoutParams(new RecyclerView.LayoutParams(
                        layout == GRID ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final Item item = items.get(position);
                TextView textView = (TextView) holder.itemView;
                textView.setText(item.getTitle());
                // The icon is drawn above the title at its intrinsic size; a null icon leaves only
                // text.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
                // A click only calls the listener; the dialog stays open unless the listener
                // dismisses it.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.click(item);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        // Index childCount - 1 is the cancel row's slot, so each new list lands just above cancel;
        // with only cancel present the index is 0.
        content.addView(recyclerView, content.getChildCount() - 1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Replaces the white background set in the constructor.
     */
    public BottomDialog background(int drawableRes) {
        content.setBackgroundResource(drawableRes);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
