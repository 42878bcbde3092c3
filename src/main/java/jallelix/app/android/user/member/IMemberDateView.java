/*
 * Contract the presenter uses to push the plan list, user details and hosting activity to the
 * screen.
 */
package jallelix.app.android.user.member;

import android.app.Activity;

import jallelix.app.android.modle.bean.UserInfo;

import java.util.List;

public interface IMemberDateView {

    void freshList(List<IMemberDate> dates);

    void updateUser(UserInfo user, String vipDesc);

    Activity getActivity();

}
