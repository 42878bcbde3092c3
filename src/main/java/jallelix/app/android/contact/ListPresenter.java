/*
 * Abstract presenter driven by ListActivity: freshData is called on the first load and on
 * pull-down, and loadMore on pull-up.
 */
package jallelix.app.android.contact;

import xlj.lib.android.base.component.BasePresenter;

public abstract class ListPresenter extends BasePresenter{

    public abstract void freshData();

    public abstract void loadMore();

}
