/*
 * Loads paged video lists for a list view and picks the request by type: 1 fetches a user's works,
 * 2 a user's liked videos and 3 search results for content. Each request asks for 20 items per
 * page and reads the current user token. freshData restarts at page 1 and replaces the list, while
 * loadMore asks for the next page and appends to it. Both share the page counter number and the
 * running loaded count total, which decide whether more pages exist. Any other type sends no
 * request, so the view is never called back.
 */
package jallelix.app.android.video.player;

import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.modle.impl.SearchModleImpl;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.SearchModle;
import jallelix.app.android.modle.mi.UserModle;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.toastcompat.ToastManager;

public class LoadVideoProxy implements VideoDataSource {
    private IListView<IVideo> listView;
    private UserModle userModle;
    private SearchModle searchModle;
    private int type;
    /**
     * Page index sent with each request. freshData resets it to 1 and loadMore advances it, so a
     * value passed to the constructor only matters if loadMore is called before freshData.
     */
    private int number;
    /**
     * Running count of items loaded so far, compared with the server total to decide whether more
     * pages exist.
     */
    private int total;
    private long userId;
    private String content;

    public LoadVideoProxy(IListView<IVideo> listView, int type, int number, long userId) {
        this.listView = listView;
        this.type = type;
        this.number = number;
        this.userId=userId;
        userModle=new UserModleImpl();
        searchModle=new SearchModleImpl();
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 已传入的视频数，加载更多时接着计数
     */
    public void setTotal(int total) {
        // Seeding total lets loadMore count on from items already shown, e.g. 20 passed in plus a
        // page of 20 gives 40.
        this.total = total;
    }

    @Override
    public void freshData() {
        number=1;
        DataCallBack<Pagebean<Video>> call=new DataCallBack<Pagebean<Video>>(){
            @Override
            public void onGetData(Pagebean<Video> data) {
                super.onGetData(data);
                boolean canMoreData=false;
                // A refresh replaces the count rather than adding to it. For example, a server
                // total of 45 and a first page of 20 give total 20, so more data is available.
                total=data.getList()==null?0:data.getList().size();
                if(data.getTotal()>total){
                    canMoreData=true;
                }
                List<Video> ary=data.getList();
                List<IVideo> itemList=new ArrayList<IVideo>();
                if(ary!=null){
                    itemList.addAll(ary);
                }
                listView.freshList(itemList, canMoreData);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                ToastManager.getInstance().showToast(msg);
                // On failure the list is refreshed with null, with loading of more data turned
                // off.
                listView.freshList(null,false);
            }
        };
        if(type==1){
            // userId is narrowed to int for the model calls, and the token is read again at each
            // request.
            userModle.userWorks((int) userId, UserToken.getDefault().getToken(), 20, number, call);
        }else if(type==2){
            userModle.userLoves((int) userId, UserToken.getDefault().getToken(), 20, number, call);
        }else if(type==3){
            searchModle.searchVideoResult(UserToken.getDefault().getToken(), content, 20, number, call);
        }
    }

    @Override
    public void loadMore() {
        number++;
        DataCallBack<Pagebean<Video>> call=new DataCallBack<Pagebean<Video>>(){
            @Override
            public void onGetData(Pagebean<Video> data) {
                super.onGetData(data);
                boolean canMoreData=false;
                // Continuing the example, page 2 with 20 items brings total to 40 and more is
                // still available. Page 3 with 5 items brings it to 45, equal to the server total,
                // so loading stops.
                total+=data.getList()==null?0:data.getList().size();
                if(data.getTotal()>total){
                    canMoreData=true;
                }
                List<Video> ary=data.getList();
                List<IVideo> itemList=new ArrayList<IVideo>();
                if(ary!=null){
                    itemList.addAll(ary);
                }
                listView.addList(itemList,canMoreData);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                // Rolling the page back means the next loadMore asks for the same page again
                // instead of skipping it, and the list is left as it was.
                number--;
                ToastManager.getInstance().showToast(msg);
            }
        };
        if(type==1){
            userModle.userWorks((int) userId, UserToken.getDefault().getToken(), 20, number, call);
        }else if(type==2){
            userModle.userLoves((int) userId, UserToken.getDefault().getToken(), 20, number, call);
        }else if(type==3){
            searchModle.searchVideoResult(UserToken.getDefault().getToken(), content, 20, number, call);
        }
    }
}
