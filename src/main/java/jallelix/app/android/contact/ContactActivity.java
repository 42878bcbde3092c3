/*
 * Screen that lists contacts under section headers, with a search box that narrows the list and a
 * back button. initData creates the presenter and starts the load. Results come back through
 * freshContactList, which rebinds the adapter. Every text change reruns the presenter's filter
 * over the last loaded lists. Tapping a contact row or its message button opens a chat with that
 * user.
 */
package jallelix.app.android.contact;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import jallelix.app.android.R;
import jallelix.app.android.comment.IViewType;
import jallelix.app.android.contact.friends.OnFriendClickListener;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.IUser;

import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.view.ClearEditTextView;

public class ContactActivity extends BaseActivity implements IContactView, OnFriendClickListener {

    private ClearEditTextView searchView;
    private RecyclerView recyclerView;
    private ContactPresenter contactPresenter;
    private ContactAdapter contactAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initData(Intent intent) {
        contactPresenter = new ContactPresenter(this);
        contactPresenter.getContactList();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        searchView = findViewById(R.id.search_bar);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including clearing the box. An empty string then shows
                // every loaded user again, because contains("") is true for any nickname.
                filter(s.toString());
            }
        });
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactAdapter(this, this);
        recyclerView.setAdapter(contactAdapter);
    }

    private void filter(String filter) {
        // Ignores a text change that arrives before initData has created the presenter.
        if (contactPresenter != null) {
            contactPresenter.filter(filter);
        }
    }

    @Override
    public void freshContactList(List<IViewType> list) {
        // The list can be null, because the presenter passes null when loading fails. The adapter
        // receives it as given, and the whole list is redrawn.
        contactAdapter.setData(list);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageClick(IUser user) {
        // Passes the contact's name, the current user's getId and the contact's userId, all turned
        // into strings. Unlike onItemClick, it does not check login first.
        IMActivity.toIM(this, user.getUserName(), UserToken.getDefault().getUser().getId() + "", user.getUserId() + "");
    }

    @Override
    public void onItemClick(IUser user) {
        // isLogged is given this activity; when it returns false, no chat opens.
        if (UserToken.getDefault().isLogged(this)) {
            // Uses the current user's getUserId, where onMessageClick uses getId.
            IMActivity.toIM(this, user.getUserName(), "" + UserToken.getDefault().getUser().getUserId(), user.getUserId() + "");
        }
    }
}
