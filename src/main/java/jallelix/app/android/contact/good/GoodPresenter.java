/*
 * Serves a list of IGooder items by delegating both refresh and paging to a MessagePresenter. That
 * presenter is built with the same list view and the number 2, so its results go straight to the
 * view.
 */
package jallelix.app.android.contact.good;

import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.ListPresenter;
import jallelix.app.android.contact.MessagePresenter;
import jallelix.app.android.modle.bean.IGooder;

public class GoodPresenter extends ListPresenter {
    private IListView<IGooder> listView;
    private MessagePresenter messagePresenter;

    public GoodPresenter(IListView<IGooder> listView) {
        this.listView = listView;
        // The view is handed on directly, so this class never receives the list data itself.
        messagePresenter = new MessagePresenter(listView, 2);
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
