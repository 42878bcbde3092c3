/*
 * Binds one UserInfo to a search-result row: avatar, description, nickname, fan count and a follow
 * button. The row does not send follow requests itself. It passes the click to a UserFollowCall,
 * choosing unfollow or follow by the current follow state. The owner calls freshFollow when the
 * request succeeds, so the button shows the new state.
 */
package jallelix.app.android.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.UserInfo;

import xlj.lib.android.base.utils.GlideUtils;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class SearchUserHolder extends BaseHolder<UserInfo> {

    private TextView desc;
    private ImageView userLogo;
    private TextView userName;
    private TextView fansCount;
    private TextView followBtn;
    private Context context;

    public SearchUserHolder(Context context, ViewGroup parent, OnRecycleItemClickListener onItemClickListener,UserFollowCall userFollowCall) {
        // Inflated against the parent but not attached to it, so RecyclerView can add the row
        // itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false), onItemClickListener);
        this.context = context;
        this.userFollowCall = userFollowCall;
        desc = itemView.findViewById(R.id.descrip);
        userLogo = itemView.findViewById(R.id.user_logo);
        userName = itemView.findViewById(R.id.user_name);
        fansCount = itemView.findViewById(R.id.product_fans);
        followBtn = itemView.findViewById(R.id.follow_btn);
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before any data is bound are ignored.
                if (getData()!= null){
                    // The click uses isMeFollowmTa to choose, while freshFollow draws from
                    // meFollowTa.
                    if (getData().isMeFollowmTa()){
                        if (SearchUserHolder.this.userFollowCall!=null){
                            SearchUserHolder.this.userFollowCall.onUserUnfollow(SearchUserHolder.this);
                        }
                    }else {
                        if (SearchUserHolder.this.userFollowCall!=null){
                            SearchUserHolder.this.userFollowCall.onUserFollow(SearchUserHolder.this);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setData(UserInfo userInfo) {
        super.setData(userInfo);
        // Shows the icon_head drawable as the avatar placeholder.
        GlideUtils.loadCircleImage(context,userInfo.getUserLogo(),userLogo, R.drawable.icon_head);
        desc.setText(userInfo.getUserComment());
        userName.setText(userInfo.getNickName());
        // The fan count is shown after a fixed label.
        fansCount.setText("粉丝："+userInfo.getFansCount());
        freshFollow();
    }


    public interface UserFollowCall{
        void onUserFollow(SearchUserHolder holder);
        void onUserUnfollow(SearchUserHolder holder);
    }


    private UserFollowCall userFollowCall;




    /**
     * Sets both the selected state and the text from the bound data; getData must not be null, so
     * this runs only after setData.
     */
    public void freshFollow(){
        if (getData().meFollowTa()){
            followBtn.setSelected(true);
            followBtn.setText("已关注");
        }else {
            followBtn.setSelected(false);
            followBtn.setText("关注");
        }
    }

}
