/*
 * Footer row after a comment's replies, holding the number of replies shown, the server's reply
 * count and the last reply page requested.
 */
package jallelix.app.android.comment;

import jallelix.app.android.modle.bean.Comment;

public class CommentRange implements IViewType{
    Comment comment;
    int number;
    int total;
    int hasSize=0;

    @Override
    public int viewType() {
        return VIEWTYPE_COMMENT_RANGE;
    }

    public boolean isHaveMore(){
        if(hasSize<total){
            return true;
        }
        return false;
    }
}
