/*
 * Static page explaining invite rewards; it inflates its layout, wires the back button and loads
 * no data.
 */
package jallelix.app.android.user.settings.invite;

import android.content.Intent;
import android.view.View;

import jallelix.app.android.R;

import xlj.lib.android.base.component.BaseActivity;

/**
 * 邀请返利说明
 */
public class InviteDescActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_invite_desc;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Empty: the page's whole content comes from its layout.
     */
    @Override
    protected void initData(Intent intent) {

    }
}
