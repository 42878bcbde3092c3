/*
 * Loads a user's videos page by page for a list view, 20 per page, sending the token from
 * UserToken. Type 1 reads the works feed and any other type reads the liked feed. freshData
 * restarts at page 1 and replaces the list, while loadMore fetches the next page and appends it.
 * Both flows keep a running item count and compare it with the server total to tell the view
 * whether more pages remain. The page number and running count are shared between the two flows,
 * so loadMore relies on an earlier freshData having set them.
 */
package jallelix.app.android.user.collect;

import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.UserModle;
import jallelix.app.android.user.TotalCallBack;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;

public class CollectPresenter extends BasePresenter {
    private UserModle userModle;
    private IListView<IVideo> listView;
    private int type;
    private long userId;
    /**
     * Page number of the most recent request, starting at 1. getNumber exposes it to callers.
     */
    private int number;
    /**
     * Running count of the items received across the loaded pages, compared with the server total
     * to decide hasMore.
     */
    private int total;



    public  int getType(){
        return type;
    }

    public int getNumber() {
        return number;
    }


    public long getUserId() {
        return userId;
    }

    /**
     * @param type 1 为用户作品，其他为用户喜欢的视频
     */
    public CollectPresenter(IListView<IVideo> iListView,int type, long userId){
        listView=iListView;
        this.type=type;
        this.userId=userId;
        userModle=new UserModleImpl();
    }
    public void freshData(final TotalCallBack totalCallBack) {

        // Resets to the first page before the request is built.
        number=1;
        DataCallBack<Pagebean<Video>> dataCallBack=new DataCallBack<Pagebean<Video>>(){
            @Override
            public void onGetData(Pagebean<Video> d) {
                super.onGetData(d);
                // A fresh load counts from scratch. For example, a server total of 45 with 20
                // items received gives hasMore true.
                total=d.getList()==null?0:d.getList().size();
                boolean hasMore=d.getTotal()>total;
                List<Video> list=d.getList();
                List<IVideo> modifyList=new ArrayList<>();
                if(list!=null){
                    // A null list from the server becomes an empty list, so the view gets a
                    // non-null list on success.
                    modifyList.addAll(list);
                }
                listView.freshList(modifyList,hasMore);
                if(totalCallBack!=null){
                    totalCallBack.onTotalSend(d.getTotal());
                }
            }

            @Override
            public void onFail(int errCode, String err) {
                super.onFail(errCode, err);
                ToastManager.getInstance().showToast(err);
                // On failure the view gets null with paging stopped, and the total callback is
                // told 0.
                listView.freshList(null,false);
                if(totalCallBack!=null){
                    totalCallBack.onTotalSend(0);
                }
            }
        };


        if(type==1){
            userModle.userWorks((int) userId, UserToken.getDefault().getToken(),20, number,dataCallBack);
        }else{
            userModle.userLoves((int) userId, UserToken.getDefault().getToken(),20, number,dataCallBack);
        }
    }


    public void loadMore(){
        // Incremented before the request, so the request and getNumber both see the new page.
        number++;
        DataCallBack<Pagebean<Video>> dataCallBack=new DataCallBack<Pagebean<Video>>(){
            @Override
            public void onGetData(Pagebean<Video> d) {
                super.onGetData(d);
                // Adds this page's size. With a total of 45, pages of 20 and 20 bring the count to
                // 40 and hasMore stays true. A third page of 5 makes it 45 and turns hasMore
                // false.
                total+=d.getList()==null?0:d.getList().size();
                boolean hasMore=d.getTotal()>total;
                List<Video> list=d.getList();
                List<IVideo> modifyList=new ArrayList<>();
                if(list!=null){
                    modifyList.addAll(list);
                }
                listView.addList(modifyList,hasMore);
            }

            @Override
            public void onFail(int errCode, String err) {
                super.onFail(errCode, err);
                ToastManager.getInstance().showToast(err);
                // Rolls the page number back so the next loadMore asks for the same page again.
                // Passing hasMore true keeps the load-more trigger active for that retry.
                number--;
                listView.addList(null, true);
            }
        };


        if(type==1){
            userModle.userWorks((int) userId, UserToken.getDefault().getToken(),20, number,dataCallBack);
        }else{
            userModle.userLoves((int) userId, UserToken.getDefault().getToken(),20, number,dataCallBack);
        }
    }

}
