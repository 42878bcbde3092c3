/*
 * Screen where the user types someone's invitation code and submits it. Submitting sends the
 * trimmed code with the user token through the prize model. The raw HTTP body is parsed into a
 * BaseResponse with fastjson. If the server accepts the code, a success dialog is shown.
 * Confirming that dialog updates and saves the stored user, then opens the invite screen and
 * closes this one. The underlined link also opens the invite screen, but leaves this screen open.
 */
package jallelix.app.android.user.settings.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;

import jallelix.app.android.R;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.impl.PrizeModelImpl;

import okhttp3.Response;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;

public class WriteCodeActivity extends BaseActivity {

    private EditText et_code ;
    private TextView tv_invite ;

    public static void launcher(Context context){
        context.startActivity(new Intent(context,WriteCodeActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_write_code;
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initView() {
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are removed first, so input made only of spaces
                // counts as empty and sends no request.
                String code = et_code.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    ToastManager.getInstance().showToast("请输入邀请码");
                    return ;
                }

                PrizeModelImpl prizeModel = new PrizeModelImpl();
                // OkGo calls convertResponse on the raw HTTP response and then passes the
                // converted object to onSuccess.
                prizeModel.invitationCode(UserToken.getDefault().getToken(), code, new AbsCallback<BaseResponse>() {
                    @Override
                    public BaseResponse convertResponse(Response response) throws Throwable {
                        try {
                            // The response body can be read as a string only once. A parse error
                            // is rethrown, so it goes to OkGo's error path instead of onSuccess.
                            return JSON.parseObject(response.body().string(), BaseResponse.class);
                        }catch (Throwable e) {
                            throw e;
                        }
                    }
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse> response) {
                        // Success needs three things: HTTP status 200, a parsed body, and a body
                        // code of 0. A non-zero code shows the server's message. A missing body or
                        // any other HTTP status shows the generic submit-failed toast.
                        if(response !=null && response.code() == 200){
                            if(response.body()!=null){

                                if(response.body().getCode() == 0){

                                    new DialogSuccess(WriteCodeActivity.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sets the stored user's invitation user to "-1" and
                                            // persists it with save(). This happens before the
                                            // invite screen opens and this activity finishes.
                                            UserToken.getDefault().getUser().setInvitationUser("-1");
                                            UserToken.getDefault().save();

                                            InviteActivity.launcher(WriteCodeActivity.this);
                                            finish();
                                        }
                                    }).show();

                                }else {
                                    ToastManager.getInstance().showToast(""+response.body().getMessage());
                                }

                            }else {
                                ToastManager.getInstance().showToast("提交失败");
                            }
                        }else {
                            ToastManager.getInstance().showToast("提交失败");
                        }
                    }
                });
            }
        });

        tv_invite = findViewById(R.id.tv_invite);
        tv_invite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如何获得邀请码
                InviteActivity.launcher(WriteCodeActivity.this);
            }
        });
    }
}
