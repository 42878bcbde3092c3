/*
 * Shows video search results in a two-column grid that loads more on scroll, with an empty-state
 * view. Search text from onStartSearch goes to a SearchPresenter built in video mode. The
 * presenter answers with freshList for a new search and with addList for later pages.
 * LoadMoreHandler asks for the next page when the grid scrolls near its end. Tapping a video opens
 * the player with every loaded video, the current page index and the query.
 */
package jallelix.app.android.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import jallelix.app.android.R;
import jallelix.app.android.comment.LoadMoreHandler;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.IListView;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.modle.bean.Video;
import jallelix.app.android.video.player.VideosPlayActivity;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class SearchVideoFragment extends BaseFragment implements SearchEventListener,OnRecycleItemClickListener,IListView<Video> {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_video;
    }

    private RecyclerView recyclerView;
    private BaseAdapter<Video> adapter;
    private SearchPresenter searchPresenter;
    private View emptyToast;
    private LoadMoreHandler loadMoreHandler;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        // GridLayoutManager extends LinearLayoutManager, so it fits this field and can be given to
        // LoadMoreHandler; the grid has two columns.
        recyclerView.setLayoutManager(linearLayoutManager = new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter = new BaseAdapter<Video>() {

            @NonNull
            @Override
            public SearchVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Row views are built without a parent.
                return new SearchVideoHolder(getContext(), SearchVideoFragment.this);
            }
        });
        loadMoreHandler = new LoadMoreHandler(linearLayoutManager) {
            @Override
            public void loadMore() {
                searchPresenter.loadMore();
            }
        };

        recyclerView.addOnScrollListener(loadMoreHandler);

        emptyToast = findViewById(R.id.empty_toast);
        // A null user view puts the presenter in video mode.
        searchPresenter = new SearchPresenter(this,null);
    }

    @Override
    public void onStartSearch(String content) {
        searchPresenter.fresh(content);
    }

    @Override
    public void onItemClick(int position) {
        ArrayList<IVideo> videos = new ArrayList<>();
        videos.addAll(adapter.getData());
        // Hands the player all loaded videos, the clicked position, the last page index and the
        // query, so it has what it needs to go on paging the same search.
        VideosPlayActivity.toPlayVideos(getContext(), 3,videos,searchPresenter.getNumber(),position,searchPresenter.getContent());
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void freshList(List<Video> list, boolean loadMoreAble) {
        loadMoreHandler.loadMoreFinish(loadMoreAble);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        freshEmptyState();
    }



    @Override
    public void addList(List<Video> list, boolean loadMoreAble) {
        loadMoreHandler.loadMoreFinish(loadMoreAble);
        // A null list means the page failed; the grid keeps its rows and only paging is turned
        // off.
        if (list!=null){
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        freshEmptyState();
    }

    private void freshEmptyState(){
        // Shows the empty view whenever the grid has no items.
        if (adapter.getItemCount()==0){
            emptyToast.setVisibility(View.VISIBLE);
        }else {
            emptyToast.setVisibility(View.GONE);
        }

    }
}
