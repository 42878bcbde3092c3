/*
 * Callback through which the profile-edit presenter reports a save result.
 */
package jallelix.app.android.user.settings.info.iview;

import xlj.lib.android.base.component.IView;

public interface UpdateUserInfoIView extends IView {

    void saveResult(String msg , int code);

}
