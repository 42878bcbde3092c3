/*
 * Turns a mixed list of IViewType items into three kinds of rows: comments, replies, and range
 * rows. The view type comes from each item's viewType(), and onCreateViewHolder maps that type to
 * a layout and holder. Comment and reply holders get both the item click listener and the like
 * listener. Range holders get only the click listener.
 */
package jallelix.app.android.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;

import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class CommentAdapter extends BaseAdapter<IViewType> {
    private Context context;
    private OnRecycleItemClickListener onRecycleItemClickListener;
    private CommentGoodListener commentGoodListner;
    public CommentAdapter(Context context,OnRecycleItemClickListener onRecycleItemClickListener,CommentGoodListener commentGoodListener){
        this.context = context;
        this.onRecycleItemClickListener = onRecycleItemClickListener;
        this.commentGoodListner = commentGoodListener;
    }
    @Override
    public @NonNull BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Comments and replies share the same like listener, so a like on either row goes back to
        // the same handler.
        if(viewType == IViewType.VIEWTYPE_COMMENT){
            CommentHolder commentHolder = new CommentHolder(context,LayoutInflater.from(context).inflate(R.layout.item_comment,parent,false),onRecycleItemClickListener);
            commentHolder.setCommentGoodListner(commentGoodListner);
            return commentHolder;
        }else if(viewType == IViewType.VIEWTYPE_COMMENT_REPLY){
            CommentReplyHolder commentReplyHolder = new CommentReplyHolder(context,LayoutInflater.from(context).inflate(R.layout.item_comment_reply,parent,false),onRecycleItemClickListener);
            commentReplyHolder.setCommentGoodListner(commentGoodListner);
            return commentReplyHolder;
        }
        if(viewType == IViewType.VIEWTYPE_COMMENT_RANGE){
            return new CommentRangeHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_range,parent,false),onRecycleItemClickListener);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item names its own row type, so one list can mix comments, replies and range rows
        // in any order.
        return getItem(position).viewType();
    }
}
