/*
 * Pages through recommended users from UserModle for the current token, 20 per request, and sends
 * each page to an IListView. freshData resets to page 1 and replaces the list, while loadMore
 * moves to the next page and appends. The number and total fields are shared by both callbacks.
 * number is the page to request, and total is the running count of users received; comparing total
 * with the server's reported total sets canLoad. Each UserInfo page is copied into a new
 * IUserDetail list before it is handed on.
 */
package jallelix.app.android.contact.friends;

import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.IUserDetail;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.UserModle;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BasePresenter;

public class FindFriendPresenter extends BasePresenter {

    private IListView<IUserDetail> listView;
    private UserModle userModle;
    private int number;
    private int total;

    public FindFriendPresenter(IListView<IUserDetail> listView) {
        this.listView = listView;

        this.userModle = new UserModleImpl();
    }

    public void freshData(){
        number = 1;
        // The page size (20) comes before the page number in this call.
        userModle.recommendUser(UserToken.getDefault().getToken(), 20, number, new DataCallBack<Pagebean<UserInfo>>() {
            @Override
            public void onGetData(Pagebean<UserInfo> s) {
                super.onGetData(s);
                // A refresh counts only this page: with a server total of 30 and 20 users
                // received, canLoad is true.
                total = s.getList() == null ? 0 : s.getList().size();
                boolean canLoad = s.getTotal() > total;
                List<UserInfo> temp = s.getList();
                // A List<UserInfo> cannot be passed where a List<IUserDetail> is expected, so the
                // elements are copied into a new list. A null page becomes an empty list rather
                // than null.
                List<IUserDetail> iUserDetails = new ArrayList<>();
                if (temp != null) {
                    iUserDetails.addAll(temp);
                }
                listView.freshList(iUserDetails, canLoad);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // On failure the view gets null with no further loading offered.
                listView.freshList(null, false);
            }
        });
    }

    public void loadMore(){

        // Incremented before the request, so after a refresh the next request is for page 2.
        number++;
        userModle.recommendUser(UserToken.getDefault().getToken(), 20, number, new DataCallBack<Pagebean<UserInfo>>() {
            @Override
            public void onGetData(Pagebean<UserInfo> s) {
                super.onGetData(s);
                // Running count: 20 from the refresh plus 10 here gives 30, and 30 > 30 is false,
                // so loading stops.
                total += s.getList() == null ? 0 : s.getList().size();
                boolean canLoad = s.getTotal() > total;
                List<UserInfo> temp = s.getList();
                List<IUserDetail> iUserDetails = new ArrayList<>();
                if (temp != null) {
                    iUserDetails.addAll(temp);
                }
                listView.addList(iUserDetails, canLoad);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // A failed page passes null with false to the view.
                listView.addList(null, false);
            }
        });
    }
}
