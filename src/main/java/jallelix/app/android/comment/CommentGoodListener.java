/*
 * Lets a comment row ask for a like or unlike, passing a proxy that redraws the row.
 */
package jallelix.app.android.comment;

import jallelix.app.android.modle.bean.IComment;

public interface CommentGoodListener  {
    void onGood(IComment comment,GoodFreshProxy goodFreshProxy);
    void onCancelGood(IComment comment,GoodFreshProxy goodFreshProxy);
}
