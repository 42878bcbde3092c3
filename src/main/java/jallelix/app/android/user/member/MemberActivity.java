/*
 * Screen for buying a membership plan: it shows the current user and a list of plans, and starts
 * payment for the chosen one. The activity creates a MemberDatePresenter, which loads the plans
 * and user text and sends them back through freshList and updateUser. Tapping a plan in
 * MemberLayout sets currentDate, and freshData copies its id into the presenter's public
 * chargeMoneyId before the buy button calls pay. The payment outcome comes back as a WeChat SDK
 * response in onResp, which shows a toast and closes the screen only on success.
 */
package jallelix.app.android.user.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blackchopper.loginshare.messager.Messager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import jallelix.app.android.R;
import jallelix.app.android.modle.bean.UserInfo;

import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.GlideUtils;
import xlj.lib.android.base.utils.StatusBarUtil;

public class MemberActivity extends BaseActivity implements IMemberDateView, IWXAPIEventHandler {

    private MemberDatePresenter memberDatePresenter;
    private MemberLayout memberLayout;
    private ImageView userLogo;
    private TextView userNameTV;
    private TextView descTV;
    private TextView lastPriceTV;
    private TextView currentPriceTV;
    private IMemberDate currentDate;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_member;
    }

    @Override
    protected void initData(Intent intent) {
        // Defaults to 0 when the intent carries no user id.
        long userId = intent.getLongExtra("user_id", 0);
        memberDatePresenter = new MemberDatePresenter(this);
        // Both presenter calls report back asynchronously or directly through this activity's view
        // methods, so views must already be bound by initView.
        memberDatePresenter.getList();
        memberDatePresenter.getUserData(userId);

    }

    @Override
    protected void initView() {
        // The matching unRegister is in onDestroy, so the two calls bracket the activity's
        // lifetime.
        Messager.getInstance().register(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        memberLayout = findViewById(R.id.menu_layout);
        userLogo = findViewById(R.id.user_logo);
        userNameTV = findViewById(R.id.user_name);
        descTV = findViewById(R.id.des_tv);
        lastPriceTV = findViewById(R.id.less_price);
        // setFlags replaces every paint flag, so anti-aliasing is added back alongside the
        // strike-through for the old price.
        lastPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        currentPriceTV = findViewById(R.id.total_price);
        findViewById(R.id.buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentDate is set only by a plan tap, so this blocks paying while chargeMoneyId
                // is still its initial -1.
                if (currentDate == null) {
                    ToastManager.getInstance().showToast("还没有选择会员套餐");
                    return;
                }
                memberDatePresenter.pay();
            }
        });


        // MemberLayout forwards a tap here after it has deselected the previously chosen item.
        memberLayout.setMemberItemSelectListener(new MemberItemHolder.MemberItemSelectListener() {
            @Override
            public void onItemSelected(MemberItemHolder itemHolder) {
                currentDate = itemHolder.getDate();
                freshData();
            }
        });
    }

    /**
     * Pushes the selected plan's id into the presenter, where wx_pay sends it as the charge id,
     * and refreshes the totals; a current price of 30.0f shows as "总计：¥30.0".
     */
    private void freshData() {
        if (currentDate != null) {
            memberDatePresenter.chargeMoneyId = currentDate.getId();
            currentPriceTV.setText("总计：¥" + currentDate.getCurrentPrice());
            lastPriceTV.setText("¥" + currentDate.getLastPrice());
        }
    }

    /**
     * A null list, sent by the presenter on load failure, leaves the plan layout empty.
     */
    public void freshList(List<IMemberDate> dates) {
        memberLayout.initDates(dates);
    }

    @Override
    public void updateUser(UserInfo user, String vipDesc) {
        // With no user, avatar and name keep their layout defaults but the VIP text is still set.
        if (user != null) {
            GlideUtils.loadCircleImage(this, user.getUserLogo(), userLogo, R.drawable.icon_head);
            userNameTV.setText(user.getUserName());
        }

        descTV.setText(vipDesc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Messager.getInstance().unRegister(this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Maps the WeChat pay result code to a toast; success also finishes the activity, while cancel
     * or any other code keeps it open for another attempt.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            ToastManager.getInstance().showToast("未知错误");
            return;
        }

        int error = baseResp.errCode;
        if (error == BaseResp.ErrCode.ERR_OK) {
            ToastManager.getInstance().showToast("支付成功");
            finish();
        } else if (error == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastManager.getInstance().showToast("支付已取消");
        } else {
            ToastManager.getInstance().showToast("支付失败");
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
