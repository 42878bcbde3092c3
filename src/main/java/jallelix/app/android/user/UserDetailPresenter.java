/*
 * Loads one user's profile through the user model with the current token and passes it to the
 * view. If the profile belongs to the logged-in user, it also refreshes UserToken's cached user.
 */
package jallelix.app.android.user;

import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.UserModle;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;

public class UserDetailPresenter extends BasePresenter{

    private UserModle userModle;

    private IUserDetailView userView;

    private long userId;

    public UserDetailPresenter(IUserDetailView iUserDetailView) {
        userView = iUserDetailView;
        userModle = new UserModleImpl();
    }

    /**
     * Must be called before getUserInfo, which reads this field; it defaults to 0.
     */
    public void setUserId(long id) {
        userId = id;
    }

    public void getUserInfo() {
        userModle.userInfo((int) userId, UserToken.getDefault().getToken(), new DataCallBack<UserInfoWrap>() {
            @Override
            public void onGetData(UserInfoWrap data) {
                super.onGetData(data);
                // The stored user info is updated before the view, so anything that reads
                // UserToken during updateUserData sees the new data.
                if (UserToken.getDefault().isCurrentUser(userId)) {
                    UserToken.getDefault().updateUserInfo(data.getUserInfo());
                }
                userView.updateUserData(data.getUserInfo());
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the message is shown, and the view is not updated.
                super.onFail(code, msg);
                ToastManager.getInstance().showToast(msg);
            }
        });
    }
}
