/*
 * Binds one invitation record into a list row: the avatar is loaded with Glide, and the nickname,
 * reward amount and creation time are shown as text.
 */
package jallelix.app.android.user.settings.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.InviteRecord;

import xlj.lib.android.base.utils.DateUtil;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class InviteRecordHolder extends BaseHolder<InviteRecord> {

    private ImageView iv_photo;
    private TextView tv_name,tv_date,tv_money;

    public InviteRecordHolder(View itemView, OnRecycleItemClickListener clickListener) {
        super(itemView, clickListener);

        iv_photo = itemView.findViewById(R.id.iv_photo);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_date = itemView.findViewById(R.id.tv_date);
        tv_money = itemView.findViewById(R.id.tv_money);
    }

    @Override
    public void setData(InviteRecord record) {
        super.setData(record);

        Glide.with(iv_photo.getContext()).load(record.getImage()).into(iv_photo);

        // String concatenation shows a null nickname as the text "null" instead of throwing.
        tv_name.setText(""+record.getNickname());

        // A zero amount shows a blank field. The amount must be non-null, because doubleValue is
        // called on it.
        tv_money.setText(record.getInvitationAmount().doubleValue() == 0 ? "" :
                ""+record.getInvitationAmount());

        // The creation time is read as a long timestamp and formatted as year.month.day followed
        // by hour:minute.
        tv_date.setText(DateUtil.stampToDate(record.getCreateTime().longValue(),"yyyy.MM.dd  HH:mm"));
    }
}
