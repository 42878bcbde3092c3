/*
 * Shows the users that match phone numbers from the device's contacts in a vertical list. initView
 * builds the list and the presenter, then asks for the READ_CONTACTS runtime permission. If it is
 * granted, the contact phone numbers go to LocalFindFriendPresenter, which later calls freshList
 * with the matches. If it is denied, only a toast is shown and the list stays empty. The presenter
 * has to exist before the permission request starts, because the grant callback uses it.
 */
package jallelix.app.android.contact.friends;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.PhoneUtil;
import jallelix.app.android.modle.bean.IUserDetail;

import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.StatusBarUtil;

public class LocalFindFriendActivity extends BaseActivity implements IListView<IUserDetail> {
    private RecyclerView recyclerView;
    private BaseAdapter<IUserDetail> adapter;
    private LocalFindFriendPresenter localFindFriendPresenter;

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_localfriend;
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
        // Each row is a FriendHolder with its fans display turned off, so these rows show only the
        // matched user and no fan information.
        adapter = new BaseAdapter<IUserDetail>() {
            @NonNull
            @Override
            public BaseHolder<IUserDetail> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FriendHolder friendHolder = new FriendHolder(LayoutInflater.from(LocalFindFriendActivity.this).inflate(R.layout.item_friend, parent, false), LocalFindFriendActivity.this);
                friendHolder.setShowFans(false);
                return friendHolder;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Created before the permission request because the onGranted callback below dereferences
        // this field.
        localFindFriendPresenter = new LocalFindFriendPresenter(this);
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_CONTACTS)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // On denial, nothing is requested from the server and the adapter keeps no
                        // data.
                        ToastManager.getInstance().showToast("无法获取通讯录好友");
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        PhoneUtil phoneUtil = new PhoneUtil(LocalFindFriendActivity.this);
                        // Numbers are read only after the permission is granted. The request is
                        // asynchronous, and its result comes back through freshList.
                        localFindFriendPresenter.fresh(phoneUtil.getPhone());
                    }
                })
                .start();

    }

    /**
     * This screen receives a single result set through freshList, so appending pages is not used
     * here.
     */
    @Override
    public void addList(List<IUserDetail> datas, boolean hasMore) {

    }

    @Override
    public void freshList(List<IUserDetail> datas, boolean hasMore) {
        // The whole adapter content is replaced, and the full list is redrawn instead of
        // individual rows.
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when given a null context.
     */
    public static void toActivity(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, LocalFindFriendActivity.class));
        }
    }

}
