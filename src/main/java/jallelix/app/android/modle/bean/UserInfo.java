/*
 * Full profile of a user as parsed by fastjson, covering identity, login data, profile counts, VIP
 * state, invitation data and follow flags. It meets IUserDetail and IUser mostly by aliasing its
 * own fields: getCity reads locality, getSchool reads schoolName, collectCount reads
 * collectionCounts and getUserLogo reads image, so the plain getters and the interface methods
 * always agree. The JSON key for the name is nickname while the field is nickName, and the
 * JSONField annotation bridges the two. Birthday and the VIP times are boxed Long, so an absent
 * time stays null.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfo implements IUserDetail {
    @JSONField(name = "id")
    private long id;
    /**
     * The key is spelled opendId in both the annotation and the field, so the JSON must use that
     * exact spelling.
     */
    @JSONField(name = "opendId")
    private String opendId; // 第三方id
    @JSONField(name = "userCode")
    private String userCode; // 用户编号
    @JSONField(name = "mobile")
    private String mobile; // 手机号
    @JSONField(name = "nickname")
    private String nickName; // 昵称
    @JSONField(name = "image")
    private String image; // 头像 图片的链接地址
    /**
     * The follow, like and fans counts are held as long, while the works, dynamic and collection
     * counts below are int.
     */
    @JSONField(name = "followCounts")
    private long followCounts; // 关注数
    @JSONField(name = "likeCounts")
    private long likeCounts; // 点赞数
    @JSONField(name = "fansCounts")
    private long fansCounts; // 粉丝数
    @JSONField(name = "sex")
    private int sex; // 性别 0 是男，1是女
    /**
     * Boxed, so an absent birthday stays null rather than 0.
     */
    @JSONField(name = "birthday")
    private Long birthday;// 生日 出生年月, 毫秒时间戳
    /**
     * No JSONField annotation; it holds whatever setAge stores, and nothing here computes it from
     * birthday.
     */
    private int age; // 年龄
    @JSONField(name = "userComment")
    private String userComment;  // 签名 个性签名
    /**
     * Mapped to the isVip key; setVip and setIsVip both write this one field.
     */
    @JSONField(name = "isVip")
    private boolean isVip; // 是否是VIP
    @JSONField(name = "vipLevel")
    private int vipLevel; // vip等级
    /**
     * Boxed like birthday: a missing start or expiry time is null, so callers that unbox these
     * need to check first.
     */
    @JSONField(name = "vipStartTime")
    private Long vipStartTime;// Vip开通时间的起始时间
    @JSONField(name = "vipExpiration")
    private Long vipExpiration; // 使用期限，vip过期时间
    @JSONField(name = "locality")
    private String locality; // 常驻地 省-市/地区 国家-地区
    @JSONField(name = "likeVideoCount")
    private int likeVideoCount;
    @JSONField(name = "schoolName")
    private String schoolName;  // 学校的名称
    @JSONField(name = "status")
    private int status; // 状态 0 是禁止，1是正常
    @JSONField(name = "type")
    private int type; // 类型：添加的来源，是用微信登录的还是手机号登录的 1是微信登录，0是手机号登录

    @JSONField(name = "meFollowmTa")
    private boolean meFollowmTa; // 粉丝，我是否关注他
    @JSONField(name = "taFollowMe")
    private boolean taFollowMe; // 关注我的人
    @JSONField(name = "worksCount")
    private int worksCount;
    @JSONField(name = "dynamicCount")
    private int dynamicCount;
    /**
     * Read back by both getCollectionCounts and the IUserDetail method collectCount.
     */
    @JSONField(name = "collectionCounts")
    private int collectionCounts;

    @JSONField(name = "token")
    private String token;

    /**
     * Both invitation fields are plain strings copied from JSON; nothing here checks or formats
     * them.
     */
    @JSONField(name = "invitationCode")
    private String invitationCode;
    @JSONField(name = "invitationUser")
    private String invitationUser;


    public String getOpendId() {
        return opendId;
    }

    public void setOpendId(String opendId) {
        this.opendId = opendId;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public String getNickName() {
        return nickName;
    }

    public long getFansCounts() {
        return fansCounts;
    }

    public long getFollowCounts() {
        return followCounts;
    }

    public long getLikeCounts() {
        return likeCounts;
    }

    public void setVip(boolean vip) {
        // Same effect as setIsVip; both assign isVip.
        isVip = vip;
    }

    public void setVipStartTime(Long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getCollectionCounts() {
        return collectionCounts;
    }

    public void setCollectionCounts(int collectionCounts) {
        this.collectionCounts = collectionCounts;
    }

    @Override
    public long getFollowCount() {
        // The IUserDetail count methods delegate to the plural getters and return the same long
        // values.
        return getFollowCounts();
    }

    @Override
    public long getFansCount() {
        return getFansCounts();
    }

    @Override
    public long getLikeCount() {
        return getLikeCounts();
    }

    @Override
    public int getSex() {
        // Returns the raw code; values other than 0 and 1 pass through unchanged.
        return sex;
    }

    @Override
    public String getCity() {
        // City is the locality text as stored, returned whole and not split into parts.
        return locality;
    }

    @Override
    public int getAge() {
        // Returns the stored age, which is 0 until something sets it.
        return age;
    }

    @Override
    public int worksCount() {
        // worksCount() and getWorksCount() both read worksCount; the same pairing holds for
        // dynamicCount.
        return worksCount;
    }

    @Override
    public int collectCount() {
        return collectionCounts;
    }

    @Override
    public int dynamicCount() {
        return dynamicCount;
    }

    @Override
    public String getUserLogo() {
        // The logo is the image field, the same value getImage returns.
        return image;
    }

    @Override
    public String getUserName() {
        // The user name is nickName, filled from the nickname key.
        return nickName;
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
        // Goes through setMeFollowmTa so both follow accessors read one field.
        setMeFollowmTa(follow);
    }

    @Override
    public long getUserId() {
        return id;
    }


    public Long getVipExpiration() {
        return vipExpiration;
    }

    public void setVipExpiration(Long vipExpiration) {
        this.vipExpiration = vipExpiration;
    }

    public String getToken() {
        return token;
    }


    public Long getVipStartTime() {
        return vipStartTime;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean vip) {
        // Writes the same isVip field as setVip.
        isVip = vip;
    }

    public void setFollowCounts(long followCounts) {
        this.followCounts = followCounts;
    }

    public void setLikeCounts(long likeCounts) {
        this.likeCounts = likeCounts;
    }

    public void setFansCounts(long fansCounts) {
        this.fansCounts = fansCounts;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int viewType() {
        // Fixed view type 0, unlike User, whose view type defaults to 3.
        return 0;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVipLevel(int vipLevel) {
        // vipLevel is stored as given, with no range check.
        this.vipLevel = vipLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    @Override
    public int getLikeVideoCount() {
        // Only likeVideoCount backs this IUserDetail method; it is separate from likeCounts.
        return likeVideoCount;
    }

    public void setLikeVideoCount(int likeVideoCount) {
        this.likeVideoCount = likeVideoCount;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInvitationUser() {
        return invitationUser;
    }

    public void setInvitationUser(String invitationUser) {
        this.invitationUser = invitationUser;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String getSchool() {
        // Alias for schoolName, as stored.
        return schoolName;
    }
}
