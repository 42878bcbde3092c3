/*
 * Settings screen whose rows each open another screen: edit profile, wallet, my friends, invite,
 * enter invite code and about. A logout button clears the saved token and closes this screen. On
 * each return to the foreground, onResume re-reads the current user and shows the enter-code row
 * only while that user has an empty invitation user.
 */
package jallelix.app.android.user.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import jallelix.app.android.R;
import jallelix.app.android.contact.friends.MyFriendsActivity;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.user.settings.about.AboutActivity;
import jallelix.app.android.user.settings.info.EditUserInfoActivity;
import jallelix.app.android.user.settings.invite.InviteActivity;
import jallelix.app.android.user.settings.invite.WriteCodeActivity;
import jallelix.app.android.user.settings.wallet.WalletActivity;

import xlj.lib.android.base.component.BaseActivity;

/**
 * 设置：编辑资料、邀请好友、填写邀请码、关于、退出登录
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Kept as a field because onResume changes its visibility; it relies on initView having run
     * first to be non-null.
     */
    private View writeCodeLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.layout_edit_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, EditUserInfoActivity.class));
            }
        });
        findViewById(R.id.layout_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, WalletActivity.class));
            }
        });
        findViewById(R.id.layout_my_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFriendsActivity.toActivity(SettingsActivity.this);
            }
        });
        findViewById(R.id.layout_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteActivity.launcher(SettingsActivity.this);
            }
        });
        writeCodeLayout = findViewById(R.id.layout_write_code);
        writeCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WriteCodeActivity.launcher(SettingsActivity.this);
            }
        });
        findViewById(R.id.layout_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.launcher(SettingsActivity.this);
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the stored token and closes settings; this handler navigates to no
                // other screen.
                UserToken.getDefault().clearToken();
                finish();
            }
        });
    }

    /**
     * Empty: the only data this screen uses, the current user, is read in onResume instead.
     */
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 填写邀请码成功后 invitationUser 为 "-1"，再登录时为邀请人的邀请码：有值就不再显示入口
        UserInfo user = UserToken.getDefault().getUser();
        // Example: a null or empty invitation user shows the row, while "-1" or any code hides it.
        // A null user (logged out) also hides the row.
        boolean noInviter = user != null && TextUtils.isEmpty(user.getInvitationUser());
        writeCodeLayout.setVisibility(noInviter ? View.VISIBLE : View.GONE);
    }
}
