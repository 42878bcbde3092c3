/*
 * Binds one reply row: avatar, name, reply text with its time appended in the CommentTimeStyle
 * appearance, and a like count button. Tapping the like count asks the registered
 * CommentGoodListener to like or unlike the bound reply. The holder passes itself, so the listener
 * can call freshGoodState once the change is done. The holder never changes like state itself; it
 * only redraws from the data it is bound to.
 */
package jallelix.app.android.comment;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.IUser;

import xlj.lib.android.base.utils.GlideUtils;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class CommentReplyHolder extends BaseHolder<ICommentReply> implements GoodFreshProxy {
    private ImageView userLogo;
    private TextView userNameTV;
    private TextView commentTV;
    private TextView goodTV;
    private Context context;
    /**
     * Optional; taps on the like count do nothing while it is null.
     */
    private CommentGoodListener commentGoodListner;

    public void setCommentGoodListner(CommentGoodListener commentGoodListner) {
        this.commentGoodListner = commentGoodListner;
    }

    public CommentReplyHolder(Context context,View itemView, OnRecycleItemClickListener onRecycleItemClickListener) {
        super(itemView, onRecycleItemClickListener);
        this.context=context;
        userLogo=itemView.findViewById(R.id.user_logo);
        userNameTV=itemView.findViewById(R.id.user_name);
        commentTV=itemView.findViewById(R.id.comment);
        goodTV=itemView.findViewById(R.id.good_count);

        goodTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses unlike when the reply is already liked and like otherwise, so each tap
                // toggles.
                if(getData()!=null){
                    if(getData().isLike()){
                        if(commentGoodListner!=null){
                            commentGoodListner.onCancelGood(getData(),CommentReplyHolder.this);
                        }
                    }else {
                        if(commentGoodListner!=null){
                            commentGoodListner.onGood(getData(), CommentReplyHolder.this);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setData(ICommentReply data) {
        super.setData(data);
        IUser user=data.user();
        // A missing user still resets the avatar to the default head icon and clears the name, so
        // a recycled row never keeps the previous user.
        if(user!=null){
            GlideUtils.loadCircleImage(context,user.getUserLogo(),userLogo, R.drawable.icon_head);
            userNameTV.setText(user.getUserName());
        }else{
            GlideUtils.loadCircleImage(context,null,userLogo,R.drawable.icon_head);
            userNameTV.setText("");
        }
        // setText replaces the old text before the time is appended, so rebinding a recycled row
        // does not stack times.
        commentTV.setText(data.comment());
        SpannableString spannableString=new SpannableString(data.commentTime());
        // The style span covers only the time text. Because it is exclusive at both ends, it does
        // not spread to text added later.
        spannableString.setSpan(new TextAppearanceSpan(context,R.style.CommentTimeStyle),0,spannableString.length()
                ,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentTV.append(spannableString);

        freshGoodState();
    }

    @Override
    public void freshGoodState() {
        ICommentReply iComment=getData();
        if(iComment!=null){
            goodTV.setText(iComment.getLikeCounts()+"");
            // The selected state mirrors the like flag, so the button can be styled as liked or
            // not.
            goodTV.setSelected(iComment.isLike());
        }
    }
}
