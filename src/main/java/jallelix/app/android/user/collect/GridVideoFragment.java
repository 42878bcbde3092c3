/*
 * Shows a user's works (type 1) or liked videos (any other type) in a three-column grid, and a tap
 * opens the player at the tapped position. initView builds the adapter, wraps it in a
 * ProxyAdapter, creates a CollectPresenter and starts the first load. The presenter then calls
 * back into freshList and addList, which feed the adapter and tell the scroll-driven
 * LoadMoreHandler whether to keep paging. The user id, type and total callback are read once in
 * initView, so their setters have to run before it.
 */
package jallelix.app.android.user.collect;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jallelix.app.android.R;
import jallelix.app.android.comment.LoadMoreHandler;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.IListView;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.user.FreshInterface;
import jallelix.app.android.user.TotalCallBack;
import jallelix.app.android.video.player.VideosPlayActivity;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.view.OnRecycleItemClickListener;
import xlj.lib.android.base.view.ProxyAdapter;

/**
 * 我的主页中，我的作品和我喜欢的列表展示界面（网格展示）
 */

public class GridVideoFragment extends BaseFragment implements IListView<IVideo>,FreshInterface{

    private BaseAdapter<IVideo> favoriteAdapter;
    private CollectPresenter favoritePresenter;
    /**
     * Receives the server total after each refresh. It may be null, and the presenter checks for
     * that.
     */
    private TotalCallBack totalCallBack;
    private RecyclerView recyclerView;
    private LoadMoreHandler loadMoreHandler;

    private long userId;
    private int type;



    public void setTotalCallBack(TotalCallBack totalCallBack){
        this.totalCallBack=totalCallBack;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.view_recycle;

    }

    @Override
    public void initView() {
        recyclerView= findViewById(R.id.recycler_view);
        OnRecycleItemClickListener onRecycleItemClickListener=new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the player the type, the loaded videos, the last fetched page number, the
                // user id and the tapped position.
                VideosPlayActivity.toPlayVideos(getContext(),
                        type,
                        (ArrayList) favoriteAdapter.getData(),
                        favoritePresenter.getNumber(),
                        favoritePresenter.getUserId(), position);

            }

            @Override
            public void onItemLongClick(int position) {

            }
        };

        favoriteAdapter=new BaseAdapter<IVideo>(){

            @NonNull
            @Override
            public BaseHolder<IVideo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Type 1 inflates the works item layout and other types inflate the collect
                // layout. Both bind through CollectHolder, which also picks its counter by type.
                if (type== 1){
                    return new CollectHolder(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.item_product, parent, false),type,onRecycleItemClickListener);
                }
                return new CollectHolder(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.item_collect, parent, false),type,onRecycleItemClickListener);
            }
        };

        ProxyAdapter proxyAdapter=new ProxyAdapter(favoriteAdapter);
        // Three columns laid out vertically.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(proxyAdapter);
        favoritePresenter=new CollectPresenter(this,type,userId);
        favoritePresenter.freshData(totalCallBack);

        // GridLayoutManager extends LinearLayoutManager, so this cast holds for the manager set
        // just above. The handler calls loadMore while scrolling, which appends the next page.
        recyclerView.addOnScrollListener(loadMoreHandler=new LoadMoreHandler((LinearLayoutManager) recyclerView.getLayoutManager()){
            @Override
            public void loadMore() {
               favoritePresenter.loadMore();
            }
        });

    }

    @Override
    public void freshList(List<IVideo> list,boolean hasMore) {
        favoriteAdapter.setData(list);
        favoriteAdapter.notifyDataSetChanged();
        // The first freshData call is made before loadMoreHandler is assigned, so this guard skips
        // the handler if that response arrives first.
        if(loadMoreHandler!=null){
            loadMoreHandler.loadMoreFinish(hasMore);
        }

    }

    @Override
    public void addList(List<IVideo> list,boolean hasMore) {
        favoriteAdapter.addData(list);
        // Redraws the whole list after appending, not just the new range.
        favoriteAdapter.notifyDataSetChanged();
        if(loadMoreHandler!=null){
            loadMoreHandler.loadMoreFinish(hasMore);
        }
    }


    @Override
    public void fresh() {
        // The presenter is null until initView has run, in which case a refresh request is
        // ignored.
        if(favoritePresenter!=null){
            favoritePresenter.freshData(totalCallBack);
        }
    }


}
