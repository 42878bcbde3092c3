/*
 * Binds one @-mention entry to a list row. It shows a circle-cropped avatar, the nickname, the
 * time, a video cover and the mention text. The views are looked up once in the constructor, and
 * setData refills them each time the row is reused for another item.
 */
package jallelix.app.android.contact.atme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.IAtme;

import xlj.lib.android.base.utils.GlideUtils;

public class AtmeHolder extends BaseHolder<IAtme> {

    private Context context;

    private ImageView userLogoIV;
    private TextView userNameTV;
    private TextView timeTV;
    private TextView descripTV;
    private ImageView videoCoverIV;

    public AtmeHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        userLogoIV = itemView.findViewById(R.id.user_logo);
        userNameTV = itemView.findViewById(R.id.user_name);
        timeTV = itemView.findViewById(R.id.fan_time);
        descripTV = itemView.findViewById(R.id.descrip);
        videoCoverIV = itemView.findViewById(R.id.video_cover);
        // A fixed default label that stays on screen only until setData overwrites it with
        // getAtStr.
        descripTV.setText("@我");
    }

    @Override
    public void setData(IAtme data) {
        // The icon_head drawable is passed to the helper along with the avatar URL and target
        // view.
        GlideUtils.loadCircleImage(context, data.getImage(), userLogoIV, R.drawable.icon_head);
        userNameTV.setText(data.getNickname());
        timeTV.setText(data.getTime());

        // The cover shows the icon_user_head placeholder while Glide loads getCoverPath.
        Glide.with(context).load(data.getCoverPath()).placeholder(R.drawable.icon_user_head).into(videoCoverIV);
        descripTV.setText(data.getAtStr());
    }
}
