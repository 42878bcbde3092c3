/*
 * Runs paged searches for either videos or users and passes the results to a list view. The kind
 * is fixed when the object is built: a non-null video view selects videos, otherwise users. fresh
 * starts again at page 0 and stores the query, while loadMore asks for the next page of that
 * stored query, so fresh has to run first. Both keep a running count of the items received and
 * report that more can load while the server's total is larger than that count.
 */
package jallelix.app.android.search;

import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.modle.impl.SearchModleImpl;
import jallelix.app.android.modle.mi.SearchModle;

import java.util.List;

import xlj.lib.android.base.component.BasePresenter;

public class SearchPresenter extends BasePresenter {

    private IListView<Video> videoIListView;

    private IListView<UserInfo> userInfoIListView;

    private SearchModle searchModle;

    /**
     * Zero-based index of the page last requested.
     */
    private int number;
    private String content;
    /**
     * Number of items received so far for the current query.
     */
    private int total;
    /**
     * 1 means video search and 2 means user search; it never changes after construction.
     */
    private int type;

    public int getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }

    /**
     * If both views are non-null, videos win; a null video view makes the user view the target.
     */
    public SearchPresenter(IListView<Video> videoIListView, IListView<UserInfo> userInfoIListView) {
        this.videoIListView = videoIListView;
        this.userInfoIListView = userInfoIListView;
        searchModle = new SearchModleImpl();
        if (videoIListView != null) {
            type = 1;
        } else {
            type = 2;
        }
    }


    /**
     * Resets the page to 0 and replaces the stored query, then requests 20 items.
     */
    public void fresh(String content) {
        number = 0;
        this.content = content;
        if (type == 1) {
            searchModle.searchVideoResult(UserToken.getDefault().getToken(), content, 20, number, new DataCallBack<Pagebean<Video>>() {


                @Override
                public void onGetData(Pagebean<Video> data) {
                    super.onGetData(data);
                    // The count restarts at the size of this page, and a null list counts as 0.
                    // For example, with a server total of 45 and 20 items received, 45 > 20, so
                    // more can load.
                    SearchPresenter.this.total = data.getList() == null ? 0 : data.getList().size();

                    boolean loadMoreAble = data.getTotal() > total;
                    List<Video> list = data.getList();
                    videoIListView.freshList(list, loadMoreAble);

                }

                @Override
                public void onFail(int errorCode, String msg) {
                    super.onFail(errorCode, msg);
                    // A failed new search clears the list and turns paging off.
                    videoIListView.freshList(null, false);
                }
            });
        } else {
            searchModle.searchUserResult(UserToken.getDefault().getToken(), content, 20, number, new DataCallBack<Pagebean<UserInfo>>() {


                @Override
                public void onGetData(Pagebean<UserInfo> data) {
                    super.onGetData(data);
                    SearchPresenter.this.total = data.getList() == null ? 0 : data.getList().size();

                    boolean loadMoreAble = data.getTotal() > total;
                    List<UserInfo> list = data.getList();
                    userInfoIListView.freshList(list, loadMoreAble);

                }

                @Override
                public void onFail(int errorCode, String msg) {
                    super.onFail(errorCode, msg);
                    userInfoIListView.freshList(null, false);
                }
            });

        }
    }


    public void loadMore() {
        // The page index moves forward before the request; on failure it is stepped back, so a
        // retry asks for the same page again.
        number++;
        if (type == 1) {
            searchModle.searchVideoResult(UserToken.getDefault().getToken(), content, 20, number, new DataCallBack<Pagebean<Video>>() {


                @Override
                public void onGetData(Pagebean<Video> data) {
                    super.onGetData(data);
                    // Adds this page to the running count. Continuing the example: 20 + 20 = 40
                    // and 45 > 40, so paging stays on; a last page of 5 makes 45, and paging turns
                    // off.
                    SearchPresenter.this.total = total + (data.getList() == null ? 0 : data.getList().size());

                    boolean loadMoreAble = data.getTotal() > total;
                    List<Video> list = data.getList();
                    videoIListView.addList(list, loadMoreAble);

                }

                @Override
                public void onFail(int errorCode, String msg) {
                    super.onFail(errorCode, msg);
                    // Undoes the increment so the page index stays on the last page that loaded.
                    number--;
                    // A null list tells the view that the page failed and that its current rows
                    // stay.
                    videoIListView.addList(null, false);
                }
            });
        } else {
            searchModle.searchUserResult(UserToken.getDefault().getToken(), content, 20, number, new DataCallBack<Pagebean<UserInfo>>() {


                @Override
                public void onGetData(Pagebean<UserInfo> data) {
                    super.onGetData(data);
                    SearchPresenter.this.total = total + (data.getList() == null ? 0 : data.getList().size());

                    boolean loadMoreAble = data.getTotal() > total;
                    List<UserInfo> list = data.getList();
                    userInfoIListView.addList(list, loadMoreAble);

                }

                @Override
                public void onFail(int errorCode, String msg) {
                    super.onFail(errorCode, msg);
                    number--;
                    userInfoIListView.addList(null, false);
                }
            });

        }
    }
}
