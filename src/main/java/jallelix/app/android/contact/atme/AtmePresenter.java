/*
 * Adapts MessagePresenter to the ListPresenter contract for the @-mention list. The constructor
 * builds a delegate with message type 3, and freshData and loadMore forward to it, so all paging
 * state lives in that delegate.
 */
package jallelix.app.android.contact.atme;

import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.ListPresenter;
import jallelix.app.android.contact.MessagePresenter;
import jallelix.app.android.modle.bean.IAtme;

public class AtmePresenter extends ListPresenter {

    private IListView<IAtme> iListView;
    private MessagePresenter messagePresenter;

    public AtmePresenter(IListView<IAtme> iListView) {
        this.iListView = iListView;
        messagePresenter = new MessagePresenter(iListView, 3);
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
