/*
 * Binds one row of a choice list from a JSON object: the "content" string becomes the row text and
 * the "status" integer decides whether a tick icon is shown.
 */
package jallelix.app.android.user.settings.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;

import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class UserinfoSexHolder extends BaseHolder<JSONObject> {

    private TextView tv_content ;
    private ImageView iv_status ;

    public UserinfoSexHolder(View itemView, OnRecycleItemClickListener clickListener) {
        super(itemView, clickListener);

        tv_content = itemView.findViewById(R.id.tv_content);
        iv_status = itemView.findViewById(R.id.iv_status);

    }

    @Override
    public void setData(JSONObject json) {
        super.setData(json);

        String sex = json.getString("content");
        int status = json.getIntValue("status");

        tv_content.setText(sex);
        // A status of 0 sets resource id 0, which leaves the image empty; any other status shows
        // the tick.
        iv_status.setImageResource(status == 0 ? 0 : R.drawable.icon_tick_white);
    }
}
