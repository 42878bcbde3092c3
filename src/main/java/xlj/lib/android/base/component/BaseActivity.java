/*
 * Base for screens that tracks each activity in ActivityStack from onCreate to onDestroy and makes
 * the status bar translucent. Subclasses can rely on views found in initView already existing when
 * initData runs, and on both having run before onResume.
 */
package xlj.lib.android.base.component;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import xlj.lib.android.base.utils.StatusBarUtil;

/**
 * <p>Description:</p>    activity 基类：沉浸状态栏、入栈出栈，依次调用 getLayoutRes / initView / initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
        StatusBarUtil.setTranslucentStatus(this);
        // The layout is set before initView so findViewById calls there succeed.
        setContentView(getLayoutRes());
        initView();
        initData(getIntent());
    }

    @Override
    protected void onDestroy() {
        ActivityStack.popActivity(this);
        super.onDestroy();
    }

    /**
     * 内容布局的id
     */
    protected abstract int getLayoutRes();

    /**
     * View 初始化
     */
    protected abstract void initView();

    /**
     * 数据初始化，在 initView 之后调用
     */
    protected abstract void initData(Intent intent);
}
