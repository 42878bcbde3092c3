/*
 * Adapts MessagePresenter to the ListPresenter contract for the follower list. It creates the
 * delegate with message type 1 and forwards freshData and loadMore, so paging state lives in that
 * delegate.
 */
package jallelix.app.android.contact.fans;

import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.ListPresenter;
import jallelix.app.android.contact.MessagePresenter;
import jallelix.app.android.modle.bean.IFans;

public class FansPresenter extends ListPresenter {

    private IListView<IFans> listView;
    private MessagePresenter messagePresenter;

    public FansPresenter(IListView<IFans> listView) {
        this.listView = listView;
        messagePresenter = new MessagePresenter(listView, 1);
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
