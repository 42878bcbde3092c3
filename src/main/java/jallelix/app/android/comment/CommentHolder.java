/*
 * Binds one top-level comment row: the author's avatar and name, the comment text followed by a
 * styled time, and a like count. A tap on the count asks the CommentGoodListener to like or
 * unlike, depending on the bound comment's current state. The holder passes itself as the
 * GoodFreshProxy, so it is redrawn through freshGoodState only after the listener reports success.
 */
package jallelix.app.android.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.IComment;
import jallelix.app.android.modle.bean.IUser;

import xlj.lib.android.base.utils.GlideUtils;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class CommentHolder extends BaseHolder<IComment> implements GoodFreshProxy {
    private Context context;
    private ImageView userLogo;
    private TextView userNameTV;
    private TextView commentTV;
    private TextView goodTV;

    private CommentGoodListener commentGoodListner;

    public void setCommentGoodListner(CommentGoodListener commentGoodListener){
        this.commentGoodListner = commentGoodListener;
    }
    public CommentHolder(Context context,@NonNull View itemView,OnRecycleItemClickListener onRecycleItemClickListener) {
        super(itemView,onRecycleItemClickListener);
        this.context = context;
        userLogo = itemView.findViewById(R.id.user_logo);
        userNameTV = itemView.findViewById(R.id.user_name);
        commentTV = itemView.findViewById(R.id.comment);
        goodTV = itemView.findViewById(R.id.good_count);
        goodTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any data is bound, or while no listener is set, do nothing.
                if(getData()!=null){
                    // A liked comment sends an unlike, and an unliked one sends a like. The view
                    // is not changed here but waits for freshGoodState.
                    if(getData().isLike()){
                        if(commentGoodListner!=null){
                            commentGoodListner.onCancelGood(getData(),CommentHolder.this);
                        }
                    }else{
                        if(commentGoodListner!=null){
                            commentGoodListner.onGood(getData(),CommentHolder.this);
                        }
                    }
                }
            }
        });
    }
    @Override
    public void setData(IComment data) {
        super.setData(data);
        IUser user = data.user();
        // Without a user, the default head drawable and an empty name are shown, so a recycled row
        // does not keep the previous author.
        if(user!=null){
            GlideUtils.loadCircleImage(context,user.getUserLogo(),userLogo,R.drawable.icon_head);
            userNameTV.setText(user.getUserName());
        }else{
            GlideUtils.loadCircleImage(context,null,userLogo,R.drawable.icon_head);
            userNameTV.setText("");
        }
        commentTV.setText(data.comment());
        // The span covers the whole time string, so only the appended time takes CommentTimeStyle,
        // while the comment text before it keeps the TextView's style.
        SpannableString time = new SpannableString(data.commentTime());
        time.setSpan(new TextAppearanceSpan(context,R.style.CommentTimeStyle),0,time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentTV.append(time);
        freshGoodState();
    }

    @Override
    public void freshGoodState() {
        IComment comment = getData();
        if(comment!=null){
            goodTV.setText(comment.getLikeCounts()+"");
            // The selected state follows isLike, so the view can draw liked and unliked looks from
            // its selected state.
            goodTV.setSelected(comment.isLike());
        }
    }
}
