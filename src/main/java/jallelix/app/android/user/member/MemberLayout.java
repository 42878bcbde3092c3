/*
 * Vertical container that shows one inflated item per membership plan and keeps at most one of
 * them selected. initDates rebuilds every child from the list, with the layout set as each
 * holder's listener. onItemSelected deselects the previous item, remembers the new one and
 * forwards the tap to the listener set by the activity.
 */
package jallelix.app.android.user.member;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import jallelix.app.android.R;

import java.util.List;

public class MemberLayout extends LinearLayout implements MemberItemHolder.MemberItemSelectListener {

    private MemberItemHolder selectItem;
    private List<IMemberDate> dates;

    public void setMemberItemSelectListener(MemberItemHolder.MemberItemSelectListener memberItemSelectListener) {
        this.memberItemSelectListener = memberItemSelectListener;
    }

    private MemberItemHolder.MemberItemSelectListener memberItemSelectListener;

    public MemberLayout(Context context) {
        super(context);
    }

    public MemberLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears existing rows before checking for null, so a null list leaves the layout empty.
     */
    public void initDates(List<IMemberDate> dates) {
        this.dates = dates;
        this.removeAllViews();
        if (this.dates == null) {
            return;
        }

        // Rows are added in list order, one per plan; duplicate entries produce duplicate rows.
        for (IMemberDate date : dates) {
            MemberItemHolder memberItemHolder = new MemberItemHolder(LayoutInflater.from(getContext()).
                    inflate(R.layout.item_member_date, this, false));

            memberItemHolder.setData(date);
            // Routing every holder's tap through this layout is what lets it enforce a single
            // selection.
            memberItemHolder.setItemSelectListener(this);

            this.addView(memberItemHolder.itemView);
        }
    }


    @Override
    public void onItemSelected(MemberItemHolder itemHolder) {
        // Re-selecting the same item must not clear its own selection
        if (selectItem != null && selectItem != itemHolder) {
            selectItem.setSelected(false);
        }
        // Kept so the next tap on a different item can clear this one.
        selectItem = itemHolder;
        if (memberItemSelectListener != null) {
            memberItemSelectListener.onItemSelected(itemHolder);
        }
    }
}
