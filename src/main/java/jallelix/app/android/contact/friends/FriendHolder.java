/*
 * Binds a recommended-user row with an avatar, name, comment, an optional line of works and fans
 * counts, and a follow button. The button calls VideoPresenter's followUser or cancelFollowUser
 * depending on meFollowTa, and redraws through freshFollow on success or shows a toast on failure.
 * showFans is read only inside setData, so setShowFans must be called before an item is bound to
 * affect that row.
 */
package jallelix.app.android.contact.friends;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.modle.bean.IUserDetail;
import jallelix.app.android.video.player.VideoPresenter;

import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.GlideUtils;

public class FriendHolder extends BaseHolder<IUserDetail> {

    private Context context;
    private ImageView userlogoIV;
    private TextView usernameTV;
    private TextView descripTV;
    private TextView productFansTV;
    private TextView followBTN;

    /**
     * One presenter per holder, created at construction and reused for every bound item.
     */
    private VideoPresenter videoPresenter = new VideoPresenter();
    /**
     * Defaults to showing the counts line.
     */
    private boolean showFans = true;

    public FriendHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        userlogoIV = itemView.findViewById(R.id.user_logo);
        usernameTV = itemView.findViewById(R.id.user_name);
        descripTV = itemView.findViewById(R.id.descrip);
        productFansTV = itemView.findViewById(R.id.product_fans);
        followBTN = itemView.findViewById(R.id.follow_btn);

        followBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any item is bound are ignored.
                if(getData() != null){
                    // The bound item's follow state picks the request: cancel when already
                    // following, follow otherwise.
                    if(getData().meFollowTa()){
                        videoPresenter.cancelFollowUser(getData(), new PresenterListener() {
                            @Override
                            public void onSuccess() {
                                freshFollow();
                            }

                            @Override
                            public void onFail(String msg) {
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
                                // The failure message is shown as a toast, and the button keeps
                                // its previous look.
                                ToastManager.getInstance().showToast(msg);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Takes effect on the next setData; the row already on screen is unchanged.
     */
    public void setShowFans(boolean showFans) {
        this.showFans = showFans;
    }

    @Override
    public void setData(IUserDetail data) {
        // Stored first so that freshFollow and the click listener read this item through
        // getData().
        super.setData(data);
        GlideUtils.loadCircleImage(context, data.getUserLogo(), userlogoIV, R.drawable.icon_head);
        usernameTV.setText(data.getUserName());
        descripTV.setText(data.getUserComment());
        if(showFans) {
            productFansTV.setVisibility(View.VISIBLE);
            // Shows the works count, a label, three spaces, then the fans count and a label; 12
            // works and 300 fans give "12 作品   300粉丝".
            productFansTV.setText(data.worksCount() + " 作品   " + data.getFansCount() + "粉丝");
        }else{
            // GONE also removes the line's space from the layout.
            productFansTV.setVisibility(View.GONE);
        }
        freshFollow();
    }

    /**
     * Following gives a selected button with the followed label; otherwise the button is
     * unselected with the follow label.
     */
    private void freshFollow(){
        if(getData().meFollowTa()){
            followBTN.setSelected(true);
            followBTN.setText("已关注");
        }else{
            followBTN.setSelected(false);
            followBTN.setText("关注");
        }
    }
}
