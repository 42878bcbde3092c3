/*
 * Declares the two callbacks through which a view receives lists of IMessageData, each with a
 * load-more flag.
 */
package jallelix.app.android.contact;

import jallelix.app.android.modle.bean.IMessageData;

import java.util.List;

import xlj.lib.android.base.component.IView;

public interface IMessageView extends IView {

    void freshMessageList(List<IMessageData> data, boolean loadMore);

    void addMessageList(List<IMessageData> data, boolean loadMore);

}
