/*
 * Binds one contact row: a circular avatar, the name and an optional comment line. Taps on the row
 * and on its message button both go to the same friend listener. The user passed is whatever the
 * last setData stored, read through getData when the click happens, so a recycled holder reports
 * the user it currently shows.
 */
package jallelix.app.android.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.contact.friends.OnFriendClickListener;
import jallelix.app.android.modle.bean.IUser;

import xlj.lib.android.base.utils.GlideUtils;

public class ContactHolder extends BaseHolder<IUser> {

    private ImageView userLogoIV;
    private TextView userNameTV;
    private TextView desTV;

    private Context context;

    private OnFriendClickListener friendClickListener;

    public ContactHolder(Context context, View itemView, OnFriendClickListener friendClickListener) {
        // Uses the one-argument base constructor, so the base class's position-based click
        // handling is not installed; the clicks are wired below instead.
        super(itemView);

        this.context = context;

        userLogoIV = itemView.findViewById(R.id.user_logo);
        userNameTV = itemView.findViewById(R.id.user_name);
        desTV = itemView.findViewById(R.id.des_tv);

        this.friendClickListener = friendClickListener;

        itemView.findViewById(R.id.message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the tap is ignored.
                if (ContactHolder.this.friendClickListener != null) {
                    ContactHolder.this.friendClickListener.onMessageClick(getData());
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContactHolder.this.friendClickListener != null) {
                    ContactHolder.this.friendClickListener.onItemClick(getData());
                }
            }
        });
    }

    @Override
    public void setData(IUser iUser) {
        // Storing the user here is what lets the click handlers find it through getData.
        super.setData(iUser);
        GlideUtils.loadCircleImage(context, iUser.getUserLogo(), userLogoIV, R.drawable.icon_head);
        userNameTV.setText(iUser.getUserName());
        // A null or empty comment hides the line with GONE, so the row collapses instead of
        // leaving a blank gap. VISIBLE is set again on each bind because holders are reused across
        // users.
        if (!TextUtils.isEmpty(iUser.getUserComment())) {
            desTV.setVisibility(View.VISIBLE);
            desTV.setText(iUser.getUserComment());
        } else {
            desTV.setVisibility(View.GONE);
        }
    }
}
