/*
 * Top-level comment that fastjson parses and that is exposed through IComment. user, comment and
 * commentTime adapt the raw commentsUser, content and createTime fields, which have setters but
 * are read only through those adapters. childCommentsList may hold just some of the replies, while
 * childCommentsCount is the full total, so the two differ when replies are cut short. The like
 * state and like count can be changed in place through the IComment setters.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import xlj.lib.android.base.utils.DateUtil;

public class Comment implements IComment {
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "commentsUser")
    private User commentsUser;
    @JSONField(name = "childCommentsList")
    private List<CommentReply> childCommentsList; // 部分回复
    @JSONField(name = "childCommentsCount")
    private int childCommentsCount; // 回复总数
    @JSONField(name = "isLike")
    private boolean isLike;
    @JSONField(name = "likeCounts")
    private int likeCounts;
    @JSONField(name = "content")
    private String content;
    /**
     * Epoch milliseconds; a missing key leaves it 0 because the field is a primitive long.
     */
    @JSONField(name = "createTime")
    private long createTime;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getCommentsUser() {
        return commentsUser;
    }

    public void setCommentsUser(User commentsUser) {
        this.commentsUser = commentsUser;
    }

    public List<CommentReply> getChildCommentsList() {
        return childCommentsList;
    }

    public void setChildCommentsList(List<CommentReply> childCommentsList) {
        this.childCommentsList = childCommentsList;
    }

    public int getChildCommentsCount() {
        return childCommentsCount;
    }

    public void setChildCommentsCount(int childCommentsCount) {
        this.childCommentsCount = childCommentsCount;
    }

    @Override
    public boolean isLike() {
        return isLike;
    }

    @Override
    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    @Override
    public int getLikeCounts() {
        return likeCounts;
    }

    @Override
    public void setLikeCounts(int counts) {
        this.likeCounts = counts;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public IUser user() {
        // Returns the commenter typed as IUser; null when the JSON had no commentsUser object.
        return commentsUser;
    }

    @Override
    public String comment() {
        return content;
    }

    @Override
    public String commentTime() {
        // Example: a time from earlier today yields "HH:mm", one from yesterday "昨天 HH:mm", and
        // one from an earlier year "yyyy-MM-dd".
        return DateUtil.getChatTimeStr(createTime);
    }

    @Override
    public int viewType() {
        // Fixed at 1 for every Comment, whatever its field values.
        return 1;
    }
}
