/*
 * Scroll listener that calls loadMore when the list nears its end. Loading stays off until
 * setLoadMore or loadMoreFinish passes true. After each trigger, no further call happens until
 * loadMoreFinish clears the loading flag and says whether more pages exist.
 */
package jallelix.app.android.comment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreHandler extends RecyclerView.OnScrollListener {
    private LinearLayoutManager linearLayoutManager;
    private boolean isLoading,loadMore;
    /**
     * With 20 items, a request fires once the last visible index reaches 17.
     */
    private int visibleThreshold=3;

    public LoadMoreHandler(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    public void setLoadMore(boolean loadMore){
        this.loadMore=loadMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = linearLayoutManager.getItemCount();
        int lastVisibleItem = linearLayoutManager .findLastVisibleItemPosition();
        // Near the end of the list: request the next page once
        if (!isLoading && lastVisibleItem >= totalItemCount - visibleThreshold&&loadMore) {
            isLoading=true;
            loadMore();
        }
    }

    public void loadMoreFinish(boolean haveMore){
        this.loadMore=haveMore;
        isLoading=false;
    }

    public abstract void loadMore();
}
