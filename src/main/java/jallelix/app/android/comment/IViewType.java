/*
 * Row contract for the comment list: each row reports one of these type constants.
 */
package jallelix.app.android.comment;

import java.io.Serializable;

public interface IViewType extends Serializable{
    int VIEWTYPE_COMMENT=1;
    int VIEWTYPE_COMMENT_REPLY=2;
    int VIEWTYPE_CONTACT=3;
    int VIEWTYPE_HEAD=4;
    int VIEWTYPE_COMMENT_RANGE=5;
    int viewType();
}
