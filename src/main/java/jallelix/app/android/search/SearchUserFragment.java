/*
 * Shows user search results in a vertical list that loads more on scroll, with an empty-state view
 * and a follow button on each row. Search text arrives in onStartSearch and goes to a
 * SearchPresenter built in user mode. The presenter answers with freshList for a new search and
 * with addList for later pages. LoadMoreHandler watches scrolling and asks the presenter for the
 * next page. Follow clicks from rows come back here, a VideoPresenter sends the follow or unfollow
 * request, and on success the row redraws its button.
 */
package jallelix.app.android.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import jallelix.app.android.R;
import jallelix.app.android.comment.LoadMoreHandler;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.IListView;
import jallelix.app.android.common.PresenterListener;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.user.UserDetailActivity;
import jallelix.app.android.video.player.VideoPresenter;

import java.util.List;

import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

/**
 * Acts as search receiver, row click handler, list view for the presenter and follow callback for
 * rows.
 */
public class SearchUserFragment extends BaseFragment implements SearchEventListener, OnRecycleItemClickListener, IListView<UserInfo>,SearchUserHolder.UserFollowCall {

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_user;
    }

    private RecyclerView recyclerView;
    private BaseAdapter<UserInfo> adapter;
    private SearchPresenter searchPresenter;
    private View emptyToast;
    private LoadMoreHandler loadMoreHandler;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        // The assignment keeps the same manager so it can be handed to LoadMoreHandler below.
        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        recyclerView.setAdapter(adapter = new BaseAdapter<UserInfo>() {

            @NonNull
            @Override
            public SearchUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The fragment is passed twice: as the row click listener and as the follow
                // callback.
                return new SearchUserHolder(getContext(), parent, SearchUserFragment.this,SearchUserFragment.this);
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

        videoPresenter = new VideoPresenter();
        // A null video view puts the presenter in user mode.
        searchPresenter = new SearchPresenter(null,this);
    }

    private VideoPresenter videoPresenter;

    /**
     * Shows the empty view whenever the adapter has no rows, including after a failed search.
     */
    private void freshEmptyState(){
        if (adapter.getItemCount() == 0) {
            emptyToast.setVisibility(View.VISIBLE);
        } else {
            emptyToast.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartSearch(String content) {
        searchPresenter.fresh(content);
    }

    @Override
    public void freshList(List<UserInfo> list, boolean loadMoreAble) {
        // Tells the scroll handler the request is done and whether another page may be requested.
        loadMoreHandler.loadMoreFinish(loadMoreAble);
        adapter.setData(list);
        adapter.notifyDataSetChanged();

        freshEmptyState();

    }

    @Override
    public void addList(List<UserInfo> list, boolean loadMoreAble) {
        loadMoreHandler.loadMoreFinish(loadMoreAble);
        // A null list means the page failed, so the rows already shown stay as they are.
        if (list != null) {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }

        freshEmptyState();
    }

    @Override
    public void onItemClick(int position) {
        // The item at the position may be null, so it is checked before opening the detail screen.
        UserInfo userInfo = adapter.getItem(position);
        if (userInfo != null) {
            UserDetailActivity.toDetail(getContext(), userInfo.getId());
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onUserFollow(final SearchUserHolder holder) {
        UserInfo userInfo = holder.getData();
        // Follows only when a user is logged in; otherwise the click does nothing here.
        if (UserToken.getDefault().isLogged(getContext())&&videoPresenter!=null){
            videoPresenter.followUser(userInfo, new PresenterListener() {
                @Override
                public void onSuccess() {
                    // Redraws the button from the row's UserInfo.
                    holder.freshFollow();
                }

                @Override
                public void onFail(String message) {
                    ToastManager.getInstance().showToast(message);
                }
            });
        }
    }

    @Override
    public void onUserUnfollow(final SearchUserHolder holder) {
        UserInfo userInfo = holder.getData();
        // Unfollows only when logged in, and only when the presenter exists, as for follow.
        if (UserToken.getDefault().isLogged(getContext())&&videoPresenter!=null){
            videoPresenter.cancelFollowUser(userInfo, new PresenterListener() {
                @Override
                public void onSuccess() {
                    holder.freshFollow();
                }

                @Override
                public void onFail(String message) {
                    ToastManager.getInstance().showToast(message);
                }
            });
        }
    }
}
