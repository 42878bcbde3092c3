/*
 * Adapts MessagePresenter to the ListPresenter contract for the comment list. It builds the
 * delegate with message type 4 and forwards freshData and loadMore to it, so paging state lives
 * only in the delegate.
 */
package jallelix.app.android.contact.comment;

import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.ListPresenter;
import jallelix.app.android.contact.MessagePresenter;
import jallelix.app.android.modle.bean.IMsgComment;

public class CommentPresenter extends ListPresenter {

    private IListView<IMsgComment> listView;
    private MessagePresenter messagePresenter;

    public CommentPresenter(IListView<IMsgComment> listView) {
        this.listView = listView;
        messagePresenter = new MessagePresenter(listView, 4);
    }

    @Override
    public void freshData() {
        messagePresenter.fresh();
    }

    @Override
    public void loadMore() {
        messagePresenter.loadMore();
    }
}
