/*
 * List view contract plus notices for inserted rows [start, end) and failed reply loads.
 */
package jallelix.app.android.comment;

import jallelix.app.android.common.IListView;

public interface ICommentListView extends IListView<IViewType> {
    public void moreReply(int start,int end);
    public void notifyLoadFail(String msg);
}
