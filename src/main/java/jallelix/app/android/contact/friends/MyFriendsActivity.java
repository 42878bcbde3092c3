/*
 * Shows the logged-in user's friends and opens a chat when a row's message action is tapped.
 * initView builds an adapter of ContactHolder rows, with the activity as their click listener, and
 * then asks MyFriendsPresenter to load friends at once. Results come back through freshList. A
 * message tap opens the IM screen only while UserToken reports a login; tapping the row itself
 * does nothing.
 */
package jallelix.app.android.contact.friends;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.ContactHolder;
import jallelix.app.android.contact.IMActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.IUser;

import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.utils.StatusBarUtil;

public class MyFriendsActivity extends BaseActivity implements IListView<IUser>, OnFriendClickListener {
    private RecyclerView recyclerView;
    private BaseAdapter<IUser> adapter;
    private MyFriendsPresenter myFriendsPresenter;

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_myfriend;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new BaseAdapter<IUser>() {
            @NonNull
            @Override
            public BaseHolder<IUser> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The activity is passed twice: first as the context, and last as the
                // OnFriendClickListener that receives row taps.
                return new ContactHolder(MyFriendsActivity.this, LayoutInflater.from(MyFriendsActivity.this).inflate(R.layout.item_contact, parent, false), MyFriendsActivity.this);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        myFriendsPresenter = new MyFriendsPresenter(this);
        // Called after the adapter is attached, so freshList always has an adapter to fill.
        myFriendsPresenter.fresh();
    }

    @Override
    public void addList(List<IUser> datas, boolean hasMore) {

    }

    @Override
    public void freshList(List<IUser> datas, boolean hasMore) {
        // May receive null here, because the presenter passes null on failure.
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageClick(IUser t) {
        if (UserToken.getDefault().isLogged(this)) {
            // Arguments are the friend's user name, then the own user id and the friend's id,
            // turned into strings by concatenation; an id of 42 becomes "42".
            IMActivity.toIM(this, t.getUserName(), "" + UserToken.getDefault().getUser().getUserId(), "" + t.getUserId());
        }
    }

    /**
     * Row taps other than the message action are ignored on this screen.
     */
    @Override
    public void onItemClick(IUser t) {

    }

    /**
     * Does nothing when given a null context.
     */
    public static void toActivity(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, MyFriendsActivity.class));
        }
    }
}
