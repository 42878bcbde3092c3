/*
 * Binds one membership plan to an item view and reports when the user taps it. Tapping always
 * marks the item selected and notifies the listener, normally MemberLayout, which deselects the
 * previous item. getDate exposes the bound plan so the activity can read its id and prices.
 */
package jallelix.app.android.user.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;

public class MemberItemHolder extends BaseHolder<IMemberDate> {

    private TextView desTV;
    private TextView lastPriceTV;
    private TextView currentPriceTV;

    public void setItemSelectListener(MemberItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    private MemberItemSelectListener itemSelectListener;

    public MemberItemHolder(View itemView) {
        super(itemView);

        desTV = itemView.findViewById(R.id.des_tv);
        lastPriceTV = itemView.findViewById(R.id.last_price);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        lastPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        currentPriceTV = itemView.findViewById(R.id.current_price);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only ever selects; an item is turned off only when the layout calls
                // setSelected(false) after another item is chosen.
                isSelect = true;
                setSelected(isSelect);
                if (isSelect && itemSelectListener != null) {
                    itemSelectListener.onItemSelected(MemberItemHolder.this);
                }
            }
        });
    }

    @Override
    public void setData(IMemberDate date) {
        this.date = date;
        desTV.setText(date.getMemberStr());
        // A previous price of zero or less is left blank, so only plans with a real old price show
        // a struck-through amount.
        if (date.getLastPrice() > 0) {
            lastPriceTV.setText("¥" + date.getLastPrice());
        } else {
            lastPriceTV.setText("");
        }
        currentPriceTV.setText("¥" + date.getCurrentPrice());
    }

    private boolean isSelect;

    public void setSelected(boolean select) {
        isSelect = select;
        // The view's selected state is what state-list backgrounds in the item layout can react
        // to.
        itemView.setSelected(isSelect);

    }

    public IMemberDate getDate() {
        return date;
    }

    private IMemberDate date;

    public interface MemberItemSelectListener {
        void onItemSelected(MemberItemHolder holder);
    }

}
