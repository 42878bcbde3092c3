/*
 * Basic user record parsed by fastjson from id, image, nickname, userComment and the two follow
 * flags. It exposes these both through plain getters and through IUser, where image serves as the
 * logo and nickname as the user name. Its view type defaults to 3 and can be changed per instance.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class User implements IUser {
    @JSONField(name = "id")
    private long id;
    @JSONField(name = "image")
    private String image;
    @JSONField(name = "nickname")
    private String nickname;
    @JSONField(name = "userComment")
    private String userComment;
    @JSONField(name = "meFollowmTa")
    private boolean meFollowmTa;
    @JSONField(name = "taFollowMe")
    private boolean taFollowMe;
    /**
     * Not bound by a JSONField annotation; it holds 3 until setViewType changes it.
     */
    private int viewType = 3;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isMeFollowmTa() {
        return meFollowmTa;
    }

    public void setMeFollowmTa(boolean meFollowmTa) {
        this.meFollowmTa = meFollowmTa;
    }

    public boolean isTaFollowMe() {
        return taFollowMe;
    }

    public void setTaFollowMe(boolean taFollowMe) {
        this.taFollowMe = taFollowMe;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    @Override
    public String getUserLogo() {
        // The IUser getters are aliases: getUserLogo returns image and getUserName returns
        // nickname.
        return image;
    }

    @Override
    public String getUserName() {
        return nickname;
    }

    @Override
    public long getUserId() {
        return id;
    }

    @Override
    public String getUserComment() {
        return userComment;
    }

    @Override
    public boolean meFollowTa() {
        return meFollowmTa;
    }

    @Override
    public boolean taFollowMe() {
        return taFollowMe;
    }

    @Override
    public void setMeFollowTa(boolean follow) {
        // Delegates to setMeFollowmTa so isMeFollowmTa and meFollowTa always read the same value.
        setMeFollowmTa(follow);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int viewType() {
        return viewType;
    }
}
