/*
 * Loads one numeric type of message for the current user token and hands each page to an
 * IListView, twenty items per request. fresh restarts at page 1 and replaces the list, while
 * loadMore moves to the next page and appends to it. Both callbacks share two fields: number is
 * the page to request, and total counts the items received so far. Comparing total with the
 * server's reported total decides whether the view may ask for more. Call fresh before loadMore,
 * because loadMore increments from whatever number already holds.
 */
package jallelix.app.android.contact;

import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Message;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.impl.MessageModleImpl;
import jallelix.app.android.modle.mi.MessageModle;

import java.util.List;

import xlj.lib.android.base.component.BasePresenter;

public class MessagePresenter extends BasePresenter {

    private IListView listView;
    /**
     * Passed unchanged to messageList as the message kind; the list presenters in this package
     * pass 1, 3 or 4.
     */
    private int type;
    private MessageModle messageModle;
    private int number;
    private int total;

    public MessagePresenter(IListView listView, int type) {
        this.listView = listView;
        this.type = type;
        messageModle = new MessageModleImpl();
    }

    /**
     * Same effect as fresh; it only delegates.
     */
    public void freshMessage() {
        fresh();
    }

    public void fresh() {
        // Page numbering starts at 1, so a refresh always requests the first page again.
        number = 1;
        messageModle.messageList(UserToken.getDefault().getToken(), type, number, 20, new DataCallBack<Pagebean<Message>>() {
            @Override
            public void onGetData(Pagebean<Message> pagebean) {
                super.onGetData(pagebean);
                // A refresh counts only this page, and a null list counts as zero; if the server
                // total is 45 and 20 items arrive, total becomes 20 and canLoad is true.
                total = pagebean.getList() == null ? 0 : pagebean.getList().size();
                boolean canLoad = pagebean.getTotal() > total;
                List<Message> messages = pagebean.getList();
                listView.freshList(messages, canLoad);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // On failure the view gets a null list and no further loading is offered.
                listView.freshList(null, false);
            }
        });
    }

    public void loadMore() {
        // Incremented before the request, so the first loadMore after fresh asks for page 2.
        number++;
        messageModle.messageList(UserToken.getDefault().getToken(), type, number, 20, new DataCallBack<Pagebean<Message>>() {
            @Override
            public void onGetData(Pagebean<Message> pagebean) {
                super.onGetData(pagebean);
                // Running count: after a 20-item refresh, page 2 with 20 items gives 40 (40 < 45,
                // more allowed), and page 3 with 5 items gives 45, where 45 > 45 is false and
                // loading stops.
                total += pagebean.getList() == null ? 0 : pagebean.getList().size();
                boolean canLoad = pagebean.getTotal() > total;
                List<Message> messages = pagebean.getList();
                listView.addList(messages, canLoad);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Rolls the page back so that the next loadMore requests the same page again
                // instead of skipping it.
                number--;
                listView.addList(null, false);
            }
        });
    }
}
