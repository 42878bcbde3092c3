/*
 * Renders one wallet record row. The title comes from the record's numeric type, the amount gets a
 * sign from its direction flag, and the creation timestamp is shown as a dotted year-month-day
 * date.
 */
package jallelix.app.android.user.settings.wallet.holder;

import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.Income;

import xlj.lib.android.base.utils.DateUtil;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class IncomeHolder extends BaseHolder<Income> {

    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_money;

    public IncomeHolder(View itemView, OnRecycleItemClickListener recycleItemClickListener) {
        super(itemView, recycleItemClickListener);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_date = itemView.findViewById(R.id.tv_date);
        tv_money = itemView.findViewById(R.id.tv_money);
    }

    @Override
    public void setData(Income data) {
        super.setData(data);
        // Codes 1 to 4 map to fixed titles (recharge, withdrawal, red packet, invite reward). A
        // null code, or any other code, leaves the title empty.
        if (data.getType() != null) {
            String title = "";
            if (data.getType() == 3) {
                title = "红包";
            } else if (data.getType() == 4) {
                title = "邀请奖励";
            }else if (data.getType() == 1) {
                title = "充值";
            }else if (data.getType() == 2) {
                title = "提现";
            }
            tv_title.setText(title);
        } else {
            tv_title.setText("");
        }
        String symbol = "";
        // Only the exact value "ex" marks money going out. Anything else, null included, counts as
        // income, so 12.5 with "ex" shows as "-12.5" and without it as "+12.5".
        if ("ex".equals(data.getExIn())) {
            symbol = "-";
        } else {
            symbol = "+";
        }
        tv_money.setText(symbol + data.getAmount().doubleValue());
        tv_date.setText(DateUtil.stampToDate(data.getCreateTime(), "yyyy.MM.dd"));
    }

}
