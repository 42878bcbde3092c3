package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.BaseResponse;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.ContactListWrapper;
import jallelix.app.android.modle.bean.DirectoryWrapper;
import jallelix.app.android.modle.bean.DynamicVideo;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.bean.User;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.bean.Video;

import java.io.File;
import java.util.List;

/**
 * User profile, relation and contact queries. Every paged method here takes pageSize before
 * pageNumber, and userId before token. Callers that swap these get the wrong page rather than an
 * error, because all four are ints or adjacent values. editInfo sends text fields plus sex as an
 * int and birthDate as a String. editUserHead uploads a File and returns the updated UserInfoWrap,
 * so callers can refresh the profile from the response. linkman and goodFriends share the
 * ContactListWrapper result type. directoriesFriends sends the phone list and gets friends and
 * blocked entries back in one DirectoryWrapper.
 */
public interface UserModle {

    /**
     * 用户详情
     * @param userId
     * @param token
     * @param callback
     */
    void userInfo(int userId, String token,DataCallBack<UserInfoWrap> callback);

    /**
     * 用户作品
     * @param userId
     * @param token
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void userWorks(int userId, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<Video>> callback);


    /**
     * 用户喜欢
     * @param userId
     * @param token
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void userLoves(int userId, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<Video>> callback);

    /**
     * 用户动态
     * @param userId
     * @param token
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void userDynamic(int userId, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<DynamicVideo>> callback);


    /**
     * 关注列表
     * @param userId
     * @param token
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void followList(int userId, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<User>> callback);

    /**
     * 粉丝列表
     * @param userId
     * @param token
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void fansList(int userId, String token, int pageSize, int pageNumber, DataCallBack<Pagebean<User>> callback);



    /**
     * 编辑用户信息
     *
     * @param token
     * @param userHead
     * @param userName
     * @param userCode
     * @param signature
     * @param school
     * @param schoolName
     * @param sex
     * @param birthDate
     * @param locality
     * @param callback
     */
    void editInfo(final String token,
                  final String userHead,
                  final String userName,
                  final String userCode,
                  final String signature,
                  final String school,
                  final String schoolName,
                  int sex, String birthDate, String locality,
                  DataCallBack<BaseResponse> callback);


    /**
     * 编辑头像
     *
     * @param token
     * @param imgFile
     * @param callback
     */
    void editUserHead(String token, File imgFile, DataCallBack<UserInfoWrap> callback);


    /**
     * 联系人列表
     *
     * @param token
     * @param callback
     */
    void linkman(String token, DataCallBack<ContactListWrapper> callback);


    /**
     * 好友列表
     *
     * @param token
     * @param callback
     */
    void goodFriends(String token, DataCallBack<ContactListWrapper> callback);


    /**
     * 手机通讯录 中上传列表 返回好友|黑名单
     *
     * @param token
     * @param phones 手机号 数组
     * @param callback
     */
    void directoriesFriends(String token, List<String> phones, DataCallBack<DirectoryWrapper> callback);


    /**
     * 推荐用户列表
     *
     * @param token
     * @param pageSize
     * @param pageNumber
     * @param callback
     */
    void recommendUser(String token, int pageSize, int pageNumber, DataCallBack<Pagebean<UserInfo>> callback);

}
