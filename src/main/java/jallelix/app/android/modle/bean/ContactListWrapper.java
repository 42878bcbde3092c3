/*
 * Carries two lists of User read from the JSON keys userFollow and goodFriend; each is filled on
 * its own, and either stays null if its key is missing from the parsed payload.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ContactListWrapper {

    @JSONField(name = "userFollow")
    private List<User> userFollow;

    @JSONField(name = "goodFriend")
    private List<User> goodFriend;

    public List<User> getUserFollow() {
        return userFollow;
    }

    public void setUserFollow(List<User> userFollow) {
        this.userFollow = userFollow;
    }

    public List<User> getGoodFriend() {
        return goodFriend;
    }

    public void setGoodFriend(List<User> goodFriend) {
        this.goodFriend = goodFriend;
    }
}
