/*
 * Loads the user's invitation records page by page, 20 per page, and sends them to a list view.
 * fresh starts over at page 1, and loadMoreData asks for the next page. Both share the page number
 * and the running count of records loaded. More data is reported while the server's total is
 * greater than that count.
 */
package jallelix.app.android.user.settings.invite;

import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.ListPresenter;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.InviteRecord;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.impl.PrizeModelImpl;

import java.util.List;

public class InviteRecordPresenter extends ListPresenter {

    private IListView<InviteRecord> listView ;
    private PrizeModelImpl prizeModel ;

    public InviteRecordPresenter(IListView<InviteRecord> listView) {
        this.listView = listView;
        prizeModel = new PrizeModelImpl() ;
    }

    @Override
    public void freshData() {
        fresh() ;
    }

    @Override
    public void loadMore() {
        loadMoreData() ;
    }

    /**
     * Resets the page to 1 and sets the loaded count to the size of this page, so earlier pages
     * are forgotten. pagebean itself is dereferenced without a null check.
     */
    public void fresh(){
        number = 1 ;
        prizeModel.invitationRecord(UserToken.getDefault().getToken(), number, 20,
                new DataCallBack<Pagebean<InviteRecord>>() {
                    @Override
                    public void onGetData(Pagebean<InviteRecord> pagebean) {
                        super.onGetData(pagebean);
                        total = pagebean.getList()==null?0:pagebean.getList().size() ;
                        // With a server total of 45 and 20 records on this page, 45 > 20, so
                        // hasMore is true. After two more loads the count reaches 45 and hasMore
                        // turns false.
                        boolean hasMore = pagebean.getTotal()>total ;
                        List<InviteRecord> list = pagebean.getList() ;
                        listView.freshList(list, hasMore);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        listView.freshList(null, false);
                    }
                });
    }

    /**
     * number is the page index last requested and total is the number of records received so far.
     * fresh and loadMoreData keep both in step.
     */
    private int total,number;

    public void loadMoreData() {

        // The page index advances before the request is sent, so each call asks for the page after
        // the last one requested.
        number++ ;
        prizeModel.invitationRecord(UserToken.getDefault().getToken(), number, 20,
                new DataCallBack<Pagebean<InviteRecord>>() {
                    @Override
                    public void onGetData(Pagebean<InviteRecord> pagebean) {
                        super.onGetData(pagebean);
                        total = total + (pagebean.getList()==null?0:pagebean.getList().size()) ;
                        boolean hasMore = pagebean.getTotal()>total ;
                        List<InviteRecord> list = pagebean.getList() ;
                        listView.addList(list, hasMore);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // On failure the view gets a null list and hasMore false, which ends
                        // further paging for that list.
                        listView.addList(null, false);
                    }
                });
    }
}
