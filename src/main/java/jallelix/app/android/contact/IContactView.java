/*
 * Callback through which the contacts presenter hands the view its flat list of rows.
 */
package jallelix.app.android.contact;

import jallelix.app.android.comment.IViewType;

import java.util.List;

public interface IContactView {

    void freshContactList(List<IViewType> iViewTypeList);
}
