/*
 * Turns one edited profile field into a profile-update request and reports the outcome to the
 * view. The caller passes the new value and a type number. save maps that number to one argument
 * slot of saveInfo, and every other slot gets an empty string or -1. The model sends the request
 * with the current user token. The model callback then either hands the server's message and code
 * to the view or shows a toast.
 */
package jallelix.app.android.user.settings.info.presenter;

import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.UserModle;
import jallelix.app.android.user.settings.info.iview.UpdateUserInfoIView;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.toastcompat.ToastManager;

public class UpdateUserInfoPresenter extends BasePresenter {

    private UpdateUserInfoIView view ;
    private UserModle userModle ;

    public UpdateUserInfoPresenter(UpdateUserInfoIView view) {
        this.view = view;
        this.userModle = new UserModleImpl() ;
    }

    /**
     * Type mapping: 1 sets the nickname, 2 the signature, 3 the sex, 4 the birthday, 5 the
     * locality and 6 the school name. Any other type sends nothing. For type 3, a value that is
     * not an integer makes Integer.valueOf throw NumberFormatException before any request is made.
     */
    public void save(String info, int type) {
        switch (type){
            case 1:
                saveInfo(info,"","",-1,"","");
                break;
            case 2:
                saveInfo("",info,"",-1,"","");
                break;
            case 3:
                saveInfo("","","",Integer.valueOf(info),"","");
                break;
            case 4:
                // The date string gets a midnight time part appended, so the birthday goes out as
                // a full date-time.
                saveInfo("","","",-1,info+" 00:00:00","");
                break;
            case 5:
                saveInfo("","","",-1,"",info);
                break;
            case 6:
                saveInfo("","",info,-1,"","");
                break;
        }
    }

    private void saveInfo(final String nickname, final String signature, String schoolName, final int sex, String birthday, final String locality) {
        userModle.editInfo(UserToken.getDefault().getToken(),"", nickname, "",
                signature, "",schoolName,sex, birthday, locality, new DataCallBack<BaseResponse>() {
                    @Override
                    public void onGetData(BaseResponse baseResponse) {
                        super.onGetData(baseResponse);
                        // A null response is reported as code -1 with the failure text; otherwise
                        // the server's own message and code go to the view.
                        view.saveResult(baseResponse==null?"修改失败":baseResponse.getMessage(),
                                baseResponse==null?-1:baseResponse.getCode());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);

                        // A transport failure only shows a toast, so the view's saveResult is not
                        // called on this path.
                        ToastManager.getInstance().showToast(msg);
                    }
                });
    }
}
