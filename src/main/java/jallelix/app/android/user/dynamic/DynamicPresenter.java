/*
 * Loads a paged feed of video entries, 20 per page, either for one user (userId > 0) or from the
 * fans feed, and passes each page to the list view. freshData resets to page 1 and replaces the
 * list; loadMore moves to the next page and appends. The `number` and `total` fields carry the
 * page index and loaded count between calls, so loadMore relies on freshData having run first.
 */
package jallelix.app.android.user.dynamic;

import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.DynamicVideo;
import jallelix.app.android.modle.bean.IDynamic;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.impl.UserFansModleImpl;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.UserFansModle;
import jallelix.app.android.modle.mi.UserModle;
import jallelix.app.android.user.TotalCallBack;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BasePresenter;

public class DynamicPresenter extends BasePresenter {
    private IListView<IDynamic> listView;
    private long userId;
    /**
     * Fixed at construction: a positive id selects the per-user request, zero or negative the fans
     * feed.
     */
    private boolean isUsers;

    private UserModle userModle;
    private UserFansModle userFansModle;

    /**
     * 1-based index of the page most recently requested.
     */
    private int number;
    /**
     * Entries received since the last refresh; compared with the server's total to compute
     * hasMore.
     */
    private int total;

    public DynamicPresenter(IListView<IDynamic> listView, long userId){
        this.listView = listView;
        this.userId = userId;
        this.isUsers = userId > 0;

        userModle = new UserModleImpl();
        userFansModle = new UserFansModleImpl();
    }


    public void freshData(final TotalCallBack totalCallBack){
        number = 1;
        DataCallBack dataCallBack = new DataCallBack<Pagebean<DynamicVideo>>() {
            @Override
            public void onGetData(Pagebean<DynamicVideo> dynamicVideoPagebean) {
                super.onGetData(dynamicVideoPagebean);
                // A null list counts as 0. Example: a server total of 45 with 20 returned gives
                // hasMore true.
                total = dynamicVideoPagebean.getList() == null ? 0 : dynamicVideoPagebean.getList().size();
                boolean hasMore = dynamicVideoPagebean.getTotal() > total;
                List<DynamicVideo> dynamics = dynamicVideoPagebean.getList();
                List<IDynamic> dynamicList = new ArrayList<>();
                if (dynamics != null) {
                    dynamicList.addAll(dynamics);
                }
                listView.freshList(dynamicList, hasMore);
                if(totalCallBack != null){
                    // Reports the server's overall count, not the page size; a failure reports 0.
                    totalCallBack.onTotalSend(dynamicVideoPagebean.getTotal());
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // On failure the view gets a null list and no further pages.
                listView.freshList(null, false);
                if(totalCallBack != null){
                    totalCallBack.onTotalSend(0);
                }
            }
        };
        if (isUsers) {
            // The id is narrowed to int for the request, so an id above Integer.MAX_VALUE would
            // wrap.
            userModle.userDynamic((int) userId, UserToken.getDefault().getToken(), 20, number, dataCallBack);
        } else {
            userFansModle.fansDynamic(UserToken.getDefault().getToken(), 20, number, dataCallBack);
        }
    }

    public void loadMore(){
        // The page is advanced before the request and not rolled back on failure, so the next
        // loadMore asks for the following page.
        number++;
        DataCallBack dataCallBack = new DataCallBack<Pagebean<DynamicVideo>>() {
            @Override
            public void onGetData(Pagebean<DynamicVideo> dynamicVideoPagebean) {
                super.onGetData(dynamicVideoPagebean);
                // Example: 20 loaded plus a page of 20 gives 40; with a server total of 45 hasMore
                // stays true, and after 5 more it reaches 45 and turns false.
                total += dynamicVideoPagebean.getList() == null ? 0 : dynamicVideoPagebean.getList().size();
                boolean hasMore = dynamicVideoPagebean.getTotal() > total;
                List<DynamicVideo> dynamics = dynamicVideoPagebean.getList();
                List<IDynamic> dynamicList = new ArrayList<>();
                if (dynamics != null) {
                    dynamicList.addAll(dynamics);
                }
                listView.addList(dynamicList, hasMore);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                listView.addList(null, false);
            }
        };
        if (isUsers) {
            userModle.userDynamic((int) userId, UserToken.getDefault().getToken(), 20, number, dataCallBack);
        } else {
            userFansModle.fansDynamic(UserToken.getDefault().getToken(), 20, number, dataCallBack);
        }
    }
}
