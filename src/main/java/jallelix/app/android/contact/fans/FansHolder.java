/*
 * Binds one follower row and lets the user follow that follower back or stop following. The
 * constructor wires two click listeners. The follow button calls VideoPresenter's cancelFollowUser
 * or followUser, chosen by meFollowTa, and on success freshFollow redraws the button from the
 * bound item. Tapping the whole row opens UserDetailActivity for the item's user id. setData
 * stores the item through super.setData, so the listeners and freshFollow read whatever row is
 * currently bound.
 */
package jallelix.app.android.contact.fans;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.modle.bean.IFans;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.video.player.VideoPresenter;

import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.GlideUtils;

public class FansHolder extends BaseHolder<IFans> {

    private Context context;
    private ImageView userLogoIV;
    private TextView userNameTV;
    private TextView timeTV;
    private TextView descripTV;
    private TextView followBTN;

    /**
     * Each holder gets one VideoPresenter and keeps it for every item bound to it.
     */
    private VideoPresenter videoPresenter;

    public FansHolder(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        userLogoIV = itemView.findViewById(R.id.user_logo);
        userNameTV = itemView.findViewById(R.id.user_name);
        timeTV = itemView.findViewById(R.id.fan_time);
        descripTV = itemView.findViewById(R.id.descrip);
        followBTN = itemView.findViewById(R.id.follow_btn);

        videoPresenter = new VideoPresenter();

        followBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before any item is bound do nothing.
                if(getData() != null){
                    // The current follow state picks the request: if already following, the follow
                    // is cancelled; otherwise a follow is sent.
                    if(getData().meFollowTa()){
                        videoPresenter.cancelFollowUser(getData(), new PresenterListener() {
                            @Override
                            public void onSuccess() {
                                // After success the button is redrawn from meFollowTa on the bound
                                // item, so it shows whatever that flag now holds.
                                freshFollow();
                            }

                            @Override
                            public void onFail(String msg) {
                                // On failure the message is shown as a toast and the button is
                                // left as it was.
                                ToastManager.getInstance().showToast(msg);
                            }
                        });
                    }else{
                        videoPresenter.followUser(getData(), new PresenterListener() {
                            @Override
                            public void onSuccess() {
                                freshFollow();
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastManager.getInstance().showToast(msg);
                            }
                        });
                    }
                }
            }
        });

        // This fixed label is set once; setData never writes descripTV, so it holds for every
        // bound item.
        descripTV.setText("关注了我");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the user id of the item bound at click time.
                UserDetailActivity.toDetail(context, getData().getUserId());
            }
        });
    }

    @Override
    public void setData(IFans data) {
        // Must run first: freshFollow, and both click listeners, read the item back through
        // getData().
        super.setData(data);
        GlideUtils.loadCircleImage(context, data.getUserLogo(), userLogoIV, R.drawable.icon_head);
        userNameTV.setText(data.getUserName());
        timeTV.setText(data.getTime());
        freshFollow();
    }

    /**
     * Following gives a selected button with the mutual-follow label; otherwise the button is
     * unselected with the plain follow label. It is public, so callers can redraw the button after
     * changing the item's state.
     */
    public void freshFollow(){
        if(getData().meFollowTa()){
            followBTN.setSelected(true);
            followBTN.setText("互相关注");
        }else{
            followBTN.setSelected(false);
            followBTN.setText("关注");
        }
    }

}
