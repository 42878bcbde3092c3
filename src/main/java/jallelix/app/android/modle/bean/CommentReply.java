/*
 * Reuses every field of Comment and overrides viewType to return the fixed value 2.
 */
package jallelix.app.android.modle.bean;

import jallelix.app.android.comment.ICommentReply;

public class CommentReply extends Comment implements ICommentReply {
    @Override
    public int viewType() {
        return 2;
    }
}
