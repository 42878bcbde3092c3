package jallelix.app.android.comment;

import jallelix.app.android.modle.bean.IComment;

//评论回复
public interface ICommentReply extends IComment {

}
