/*
 * Sends the current login token and a list of phone numbers to the user model's directoriesFriends
 * request, and hands the matching users to the list view as a full refresh. The response list is
 * copied into a new list, so the view gets an empty list rather than null when the response has no
 * matches. On failure only the base callback runs, and the view is not notified.
 */
package jallelix.app.android.contact.friends;

import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.DirectoryWrapper;
import jallelix.app.android.modle.bean.IUserDetail;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.UserModle;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BasePresenter;

public class LocalFindFriendPresenter extends BasePresenter {

    private UserModle userModle;
    private IListView<IUserDetail> listView;

    public LocalFindFriendPresenter(IListView<IUserDetail> listView) {
        this.listView = listView;
        this.userModle = new UserModleImpl();
    }

    public void fresh(List<String> phones) {
        // The token is read from UserToken at call time, so it reflects whoever is logged in when
        // the refresh starts.
        userModle.directoriesFriends(UserToken.getDefault().getToken(), phones, new DataCallBack<DirectoryWrapper>() {
            @Override
            public void onGetData(DirectoryWrapper data) {
                super.onGetData(data);
                List<IUserDetail> result = new ArrayList<>();
                // A missing list from the server becomes an empty result instead of null.
                if (null != data.getDirectoriesFriends())
                    result.addAll(data.getDirectoriesFriends());
                // hasMore is always false because the matches arrive in one response with no
                // paging.
                listView.freshList(result, false);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }
}
