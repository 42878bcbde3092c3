/*
 * Holds the signed-in user in a single shared instance that is created lazily and backed by a JSON
 * string stored under "userinfo" in the "user_information_sp" preferences. setUser and clearToken
 * write through save, notify every registered UserChangeListener, and start or stop
 * RedPacketService through the top activity. updateUserInfo copies profile fields onto the current
 * user and saves them without notifying anyone. getUser reloads from preferences when memory is
 * empty, which needs setContext to have been called first.
 */
package jallelix.app.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import jallelix.app.android.App;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.redpacket.RedPacketService;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.ActivityStack;
import xlj.lib.android.base.utils.JsonUtil;

public class UserToken {

    private static UserToken instance;
    private Context context;
    private UserInfo user;

    /**
     * Listeners are notified in registration order. A listener added twice is called twice, and
     * unregister removes one occurrence.
     */
    private List<UserChangeListener> changeListeners = new ArrayList<>();

    private UserToken() {
    }

    public static UserToken getDefault() {
        if (instance == null) {
            instance = new UserToken();
        }
        return instance;
    }

    public void register(UserChangeListener listener) {
        changeListeners.add(listener);
    }

    public void unregister(UserChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns false when no user is in memory or in preferences.
     */
    public boolean isCurrentUser(long uId){
        if (getUser() != null){
            return getUser().getId() == uId;
        }else {
            return false;
        }
    }

    public void setUser(UserInfo user) {
        this.user = user;
        save();
        for (UserChangeListener listener : changeListeners) {
            listener.onUserChange(user);
        }

        //发送接受红包服务
        Activity top = ActivityStack.topActivity();
        if (top != null) {
            Intent red = new Intent(top, RedPacketService.class);
            red.putExtra("msgType", RedPacketService.MSGTYPE_START);
            red.putExtra("url", App.redPacketUrl(user.getToken()));
            top.startService(red);
        }
    }

    /**
     * Copies only the listed profile fields, so the token, id and any other field stay as they
     * were. A user must already be set.
     */
    public void updateUserInfo(UserInfo newUser) {
        user.setVipExpiration(newUser.getVipExpiration());
        user.setVip(newUser.isVip());
        user.setAge(newUser.getAge());
        user.setBirthday(newUser.getBirthday());
        user.setCollectionCounts(newUser.getCollectionCounts());
        user.setDynamicCount(newUser.getDynamicCount());
        user.setFansCounts(newUser.getFansCounts());
        user.setFollowCounts(newUser.getFollowCounts());
        user.setImage(newUser.getImage());
        user.setLocality(newUser.getLocality());
        user.setInvitationCode(newUser.getInvitationCode());
        user.setLikeVideoCount(newUser.getLikeVideoCount());
        user.setMeFollowmTa(newUser.meFollowTa());
        user.setMobile(newUser.getMobile());
        user.setNickName(newUser.getNickName());
        user.setSchoolName(newUser.getSchoolName());
        user.setSex(newUser.getSex());
        save();
    }

    public UserInfo getUser() {
        // A null user triggers a read from preferences. If the key is absent the field stays null,
        // so every call checks preferences again until a user is set.
        if (user == null) {
            SharedPreferences sp = context.getSharedPreferences("user_information_sp", Context.MODE_PRIVATE);
            if (sp.contains("userinfo")) {
                user = JsonUtil.parse(sp.getString("userinfo", null), UserInfo.class);
            }
        }
        return user;
    }

    public String getToken() {
        if (getUser() != null) {
            // Reads the field directly because getUser has just loaded it.
            return user.getToken();
        }
        return null;
    }

    public void save() {
        // Without a context nothing is persisted; the in-memory user still changes.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("user_information_sp", Context.MODE_PRIVATE);
        if (user != null) {
            sp.edit().putString("userinfo", JsonUtil.toJsonStr(user)).apply();
        } else {
            // Removing the key rather than storing null keeps getUser from reloading a cleared
            // user.
            sp.edit().remove("userinfo").apply();
        }
    }

    public void clearToken() {
        // Clearing memory first makes save remove the stored entry, and listeners then receive
        // null.
        user = null;
        save();
        for (UserChangeListener listener : changeListeners) {
            listener.onUserChange(user);
        }

        //发送结束服务
        Activity top = ActivityStack.topActivity();
        if (top != null) {
            Intent red = new Intent(top, RedPacketService.class);
            red.putExtra("msgType", RedPacketService.MSGTYPE_STOP);
            top.startService(red);
        }
    }

    public boolean isLogged() {
        // A stored user whose token is empty counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Opens LoginActivity when not logged in and returns false, so the caller can stop its action.
     */
    public boolean isLogged(Context context) {
        if (!isLogged()) {
            LoginActivity.toLogin(context);
            return false;
        }
        return true;
    }

    public interface UserChangeListener {
        void onUserChange(UserInfo user);
    }
}
