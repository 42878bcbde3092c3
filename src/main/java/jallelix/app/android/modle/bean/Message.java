/*
 * One message record backs several notification lists at once: it implements the mention, comment,
 * follower, like and system views over the same fields. typeChild chooses the phrase that goodDes,
 * getCommentStr and getAtStr return, and getTime formats createTime for every view. The IUser
 * methods read the same id, image, nickname and comment fields as the plain getters, so both views
 * agree. An optional JSON content string is parsed on demand into an SM object.
 */
package jallelix.app.android.modle.bean;

import android.text.TextUtils;

import xlj.lib.android.base.utils.DateUtil;
import xlj.lib.android.base.utils.JsonUtil;

public class Message implements IAtme, IMsgComment, IFans, IGooder, IMessageData {
    /**
     * Parsed form of content, filled lazily by getSm; it stays null until the first successful
     * parse.
     */
    private SM sm; // 新消息类

    private int id;
    private String image;
    private String nickname;
    private boolean meFollowmTa; // 粉丝，我是否关注他
    private boolean taFollowMe; // 关注我的人
    private int videoId; // 视频id
    private String coverPath;
    private int typeChild; // 1 评论, 2 作品
    private int commentId; // 点赞评论 @评论
    private String videoPath; // 视频链接
    private long createTime;
    private String comment;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String goodDes() {
        // typeChild 1 yields the liked-comment phrase and 2 the liked-work phrase; any other value
        // returns null, so callers need to handle a missing text.
        if (typeChild == 1) {
            return "赞了你的评论";
        } else if (typeChild == 2) {
            return "赞了你的作品";
        }
        return null;
    }

    @Override
    public String getDes() {
        // No description is built for system messages; this returns null whatever the fields hold.
        return null;
    }

    @Override
    public String getCommentStr() {
        // Same typeChild switch as goodDes, but an unknown value gives an empty string rather than
        // null.
        if (typeChild == 1) {
            return "回复了你的评论";
        } else if (typeChild == 2) {
            return "回复了你的作品";

        }
        return "";
    }

    @Override
    public String getTime() {

        // createTime goes as is to DateUtil.getChatTimeStr; it is 0 when never set.
        return DateUtil.getChatTimeStr(createTime);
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

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    @Override
    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public String getAtStr() {
        // typeChild 1 or 2 picks the mention phrase for a comment or a work; other values return
        // null.
        if (typeChild == 1) {
            return "@我的评论";
        } else if (typeChild == 2) {
            return "@我的作品";
        }
        return null;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getTypeChild() {
        return typeChild;
    }

    public void setTypeChild(int typeChild) {
        this.typeChild = typeChild;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    @Override
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public long getUserId() {
        // The int id widens to long, so the message id doubles as the user id.
        return id;
    }

    @Override
    public String getUserLogo() {
        return image;
    }

    @Override
    public String getUserName() {
        return nickname;
    }

    @Override
    public String getUserComment() {
        return comment;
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
        // Routes through the setter so the IUser flag and isMeFollowmTa share one field.
        setMeFollowmTa(follow);
    }

    @Override
    public int viewType() {
        // Fixed view type 0 for every message.
        return 0;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    // 由 content 的 JSON 懒解析
    public SM getSm() {
        // Parses only while sm is still null and content is non-empty; a parse failure is printed
        // and leaves sm null, so the next call tries again. Content changed after a successful
        // parse is not re-read.
        if (sm == null && !TextUtils.isEmpty(content)) {
            try {
                sm = JsonUtil.parse(content, SM.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sm;
    }
}
