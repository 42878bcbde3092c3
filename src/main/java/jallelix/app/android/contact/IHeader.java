/*
 * List row for a section title; viewType 4 makes ContactAdapter build a header holder for it.
 */
package jallelix.app.android.contact;

import jallelix.app.android.comment.IViewType;

public abstract class IHeader implements IViewType {

    public abstract String getHeadStr();

    @Override
    public int viewType() {
        return 4;
    }
}
