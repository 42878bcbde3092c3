/*
 * Screen that lists recommended users with paged loading. initView builds a RecyclerView whose
 * BaseAdapter creates FriendHolder rows and is wrapped in a ProxyAdapter. The ProxyAdapter adds a
 * header that opens LocalFindFriendActivity. A LoadMoreHandler on the scroll listener asks the
 * presenter for the next page, and the presenter is then created and asked for the first page. The
 * presenter answers through freshList and addList. Each one reports hasMore to the handler, then
 * replaces or appends the adapter's data and redraws.
 */
package jallelix.app.android.contact.friends;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jallelix.app.android.R;
import jallelix.app.android.comment.LoadMoreHandler;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.IListView;
import jallelix.app.android.modle.bean.IUserDetail;
import jallelix.app.android.user.qrcode.QRScanActivity;

import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.view.ProxyAdapter;

public class FindFriendActivity extends BaseActivity implements IListView<IUserDetail> {

    private BaseAdapter<IUserDetail> adapter;

    private RecyclerView recyclerView;
    private FindFriendPresenter findFriendPresenter;
    private LoadMoreHandler loadMoreHandler;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_findfriend;
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        recyclerView = findViewById(R.id.recycler_view);

        // The back button behaves like the system back action.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRScanActivity.toActivity(FindFriendActivity.this);
            }
        });

        // The anonymous adapter only supplies row creation. Each row inflates item_friend with
        // attachToRoot false, because the RecyclerView attaches rows itself.
        adapter = new BaseAdapter<IUserDetail>() {
            @NonNull
            @Override
            public BaseHolder<IUserDetail> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new FriendHolder(LayoutInflater.from(FindFriendActivity.this).inflate(R.layout.item_friend, parent, false),
                        FindFriendActivity.this);
            }
        };

        // Inflated with a null parent, so layout params on the header's root in XML are not
        // applied.
        View header = getLayoutInflater().inflate(R.layout.item_friend_check, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalFindFriendActivity.toActivity(FindFriendActivity.this);
            }
        });
        // The header is added to the proxy, not to the inner adapter, so the inner adapter's data
        // holds only users.
        ProxyAdapter proxyAdapter = new ProxyAdapter(adapter);
        proxyAdapter.addHeaderView(header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(proxyAdapter);

        // The handler's callback uses findFriendPresenter, which is assigned a few lines below in
        // this same method. That happens before any scroll event can reach the handler.
        loadMoreHandler = new LoadMoreHandler(layoutManager) {
            @Override
            public void loadMore() {
                findFriendPresenter.loadMore();
            }
        };
        recyclerView.addOnScrollListener(loadMoreHandler);

        // Created last, so freshList and addList, which use loadMoreHandler and adapter, always
        // find both already set.
        findFriendPresenter = new FindFriendPresenter(this);
        findFriendPresenter.freshData();
    }

    @Override
    public void freshList(List<IUserDetail> iUserDetails, boolean hasMore) {
        // hasMore goes to the handler before the data changes; a failed request arrives here as a
        // null list with false.
        loadMoreHandler.loadMoreFinish(hasMore);
        // Replaces the whole data set, because a refresh starts again from page 1.
        adapter.setData(iUserDetails);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addList(List<IUserDetail> iUserDetails, boolean hasMore) {
        loadMoreHandler.loadMoreFinish(hasMore);
        // Appends the page after the existing rows, because loadMore results continue the current
        // list.
        adapter.addData(iUserDetails);
        adapter.notifyDataSetChanged();
    }
}
