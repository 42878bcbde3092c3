/*
 * View contract that receives a user's details to display.
 */
package jallelix.app.android.user;

import jallelix.app.android.modle.bean.IUserDetail;

/**
 * 用户详情页面
 */
public interface IUserDetailView {
    void updateUserData(IUserDetail user);
}
