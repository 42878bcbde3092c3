/*
 * Binds one recharge package to a grid cell, showing its price followed by the yuan unit and
 * switching background and text colour with the package's selection flag.
 */
package jallelix.app.android.user.settings.wallet.holder;

import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.ChargeMoney;

import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class ChargeMoneyHolder extends BaseHolder<ChargeMoney> {

    private TextView tv_money;

    public ChargeMoneyHolder(View itemView, OnRecycleItemClickListener recycleItemClickListener) {
        super(itemView, recycleItemClickListener);
        // The item view itself is cast, so the root of the inflated item layout must be a TextView
        // or construction throws ClassCastException.
        tv_money = (TextView) itemView;
    }

    @Override
    public void setData(ChargeMoney data) {
        super.setData(data);
        tv_money.setText(data.getPayPrice() + "元");
        int resId;
        int color;
        // Every rebind picks the style again from the flag, so a recycled cell never keeps the
        // colours of the package it showed before.
        if (!data.isSelect()) {
            resId = R.drawable.bg_charge_money_1;
            color = R.color.white;
        } else {
            resId = R.drawable.bg_charge_money;
            color = R.color.color_red;
        }
        tv_money.setBackgroundResource(resId);
        tv_money.setTextColor(tv_money.getContext().getResources().getColor(color));
    }

}
