/*
 * View of a comment row with a view type, its author, text and time, plus like state that callers
 * can change in place.
 */
package jallelix.app.android.modle.bean;

import jallelix.app.android.comment.IViewType;

public interface IComment extends IViewType {
    int getId();

    void setLike(boolean isLike);

    void setLikeCounts(int counts);

    boolean isLike();

    int getLikeCounts();

    IUser user();

    String comment();

    String commentTime();
}
