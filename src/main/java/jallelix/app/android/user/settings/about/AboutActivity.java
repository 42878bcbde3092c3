/*
 * Shows the app version: launcher opens this screen, the back button calls onBackPressed, and the
 * version text is a label followed by Util.getVersionName.
 */
package jallelix.app.android.user.settings.about;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.utils.Util;

public class AboutActivity extends BaseActivity{
    /**
     * Starts this screen with an explicit Intent that carries no extras, which is why initData has
     * nothing to read.
     */
    public static void launcher(Context ctx){
        Intent intent = new Intent(ctx,AboutActivity.class);
        ctx.startActivity(intent);
    }
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.tv_version)).setText("版本号"+Util.getVersionName(this));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_about;
    }
}
