/*
 * Pages through the user's wallet records of one type, twenty at a time, for an IListView. A
 * refresh starts again at page 1 and replaces the list. Load-more asks for the next page and
 * appends it. A running count of the records loaded so far decides whether more pages remain.
 */
package jallelix.app.android.user.settings.wallet.presenter;

import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.ListPresenter;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Income;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.impl.UserWalletModelImpl;

import java.util.List;

public class IncomePresenter extends ListPresenter {

    private IListView<Income> listView;
    private UserWalletModelImpl userWalletModel;
    /**
     * number is the last page requested, starting at 1. total counts the records received so far
     * across all pages.
     */
    private int               number, total;
    private int               type;

    public IncomePresenter(IListView<Income> listView, int type) {
        this.listView = listView;
        userWalletModel = new UserWalletModelImpl();
        this.type = type;
    }

    public void fresh() {
        number = 1;
        userWalletModel.rechargeRecord(UserToken.getDefault().getToken(), type, number, 20, new DataCallBack<Pagebean<Income>>() {
            @Override
            public void onGetData(Pagebean<Income> data) {
                super.onGetData(data);
                total = data.getList() == null ? 0 : data.getList().size();
                // More pages remain while the server's total is larger than what has been loaded.
                // With a server total of 45, pages of 20, 20 and 5 give loaded counts of 20, 40
                // and 45, so hasMore is true, true, then false.
                boolean hasMore = data.getTotal() > total;
                List<Income> list = data.getList();
                listView.freshList(list, hasMore);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                listView.freshList(null, false);
            }
        });
    }

    public void loadMoreData() {
        // The page counter moves forward before the request is sent. Only fresh() sets it back to
        // 1.
        number++;
        userWalletModel.rechargeRecord(UserToken.getDefault().getToken(), type, number, 20, new DataCallBack<Pagebean<Income>>() {
            @Override
            public void onGetData(Pagebean<Income> data) {
                super.onGetData(data);
                total += (data.getList() == null ? 0 : data.getList().size());
                boolean hasMore = data.getTotal() > total;
                List<Income> list = data.getList();
                listView.addList(list, hasMore);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                listView.addList(null, false);
            }
        });
    }

    @Override
    public void freshData() {
        fresh();
    }

    @Override
    public void loadMore() {
        loadMoreData();
    }
}
