/*
 * View contract with two list callbacks, each passing a list of items and a hasMore flag.
 */
package jallelix.app.android.common;

import java.util.List;

import xlj.lib.android.base.component.IView;

public interface IListView<T> extends IView {

    void freshList(List<T> list, boolean hasMore);

    void addList(List<T> list, boolean hasMore);
}
