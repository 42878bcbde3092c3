/*
 * Loads the current user's friends through goodFriends, using the login token, and refreshes the
 * list view with them. On success the view gets a new list copied from getGoodFriend, which is
 * empty if the response has none. On failure the view gets null instead, so it must accept both.
 */
package jallelix.app.android.contact.friends;

import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.ContactListWrapper;
import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.UserModle;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BasePresenter;

public class MyFriendsPresenter extends BasePresenter {

    private UserModle userModle;
    private IListView<IUser> listView;

    public MyFriendsPresenter(IListView<IUser> listView) {
        this.listView = listView;
        this.userModle = new UserModleImpl();
    }

    public void fresh() {
        userModle.goodFriends(UserToken.getDefault().getToken(), new DataCallBack<ContactListWrapper>() {
            @Override
            public void onGetData(ContactListWrapper data) {
                super.onGetData(data);
                List<IUser> result = new ArrayList<>();
                // A missing friend list becomes an empty result instead of null.
                if (null != data.getGoodFriend())
                    result.addAll(data.getGoodFriend());
                listView.freshList(result, false);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Failure refreshes the view with null rather than an empty list, with hasMore
                // false.
                listView.freshList(null, false);
            }
        });
    }
}
