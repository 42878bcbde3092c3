/* Stand-in for the app's backend (not the real server): comments and replies. */
package shortvideo.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Comments {
    /** Replies shown with each comment in videoComments; videoCommentsChildren pages the rest. */
    private static final int INLINE = 2;

    private final ReplacementServer server;

    Comments(ReplacementServer server) {
        this.server = server;
        server.on("videoComments", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Video video = Comments.this.server.video(form);
                List<Store.Comment> top = new ArrayList<Store.Comment>();
                for (Store.Comment comment : Comments.this.server.store.comments) {
                    if (comment.video == video && comment.root == null) top.add(0, comment); // newest first
                }
                return json(ReplacementServer.page(top, form, 1), Comments.this.server.viewer(form), true);
            }
        });
        server.on("videoCommentsChildren", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                List<Store.Comment> replies = replies(comment(form, "id"));
                return json(ReplacementServer.page(replies.subList(Math.min(INLINE, replies.size()), replies.size()), form, 1),
                        Comments.this.server.viewer(form), false);
            }
        });
        server.on("comments/replyComments", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store store = Comments.this.server.store;
                Store.Account me = Comments.this.server.user(form);
                Store.Comment comment = new Store.Comment();
                comment.video = Comments.this.server.video(form);
                comment.author = me;
                comment.content = ReplacementServer.required(form, "content", "请输入评论内容");
                comment.createTime = System.currentTimeMillis();
                comment.id = store.nextItemId();
                if (form.containsKey("commentsId")) {
                    comment.target = comment(form, "commentsId");
                    comment.root = comment.target.root == null ? comment.target : comment.target.root;
                    store.note(comment.target.author, 4, me, 1, comment.video, comment, comment.content);
                } else {
                    store.note(comment.video.owner, 4, me, 2, comment.video, comment, comment.content);
                }
                store.comments.add(comment);
                for (Store.Account account : store.accounts) {
                    if (comment.content.contains("@" + account.nickname)) {
                        store.note(account, 3, me, 1, comment.video, comment, comment.content);
                    }
                }
                return ReplacementServer.wrap("comments", json(comment, me, comment.root == null));
            }
        });
        server.on("comments/commentsLike", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = Comments.this.server.user(form);
                Store.Comment comment = comment(form, "id");
                if (comment.likers.add(me.id)) {
                    Comments.this.server.store.note(comment.author, 2, me, 1, comment.video, comment, comment.content);
                }
                return null;
            }
        });
        server.on("comments/commentsLikeCancle", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = Comments.this.server.user(form);
                comment(form, "id").likers.remove(me.id);
                return null;
            }
        });
    }

    /** The comment of the form's field name, or Fail. */
    private Store.Comment comment(Map<String, String> form, String name) throws ReplacementServer.Fail {
        Store.Comment comment = server.store.comment(ReplacementServer.number(form, name, 0));
        if (comment == null) throw new ReplacementServer.Fail("评论不存在");
        return comment;
    }

    /** The replies of a thread, oldest first. */
    private List<Store.Comment> replies(Store.Comment root) {
        List<Store.Comment> replies = new ArrayList<Store.Comment>();
        for (Store.Comment comment : server.store.comments) {
            if (comment.root == root) replies.add(comment);
        }
        return replies;
    }

    /** The page with its Store.Comment items turned into Comment JSON. */
    private JSONObject json(JSONObject page, Store.Account viewer, boolean withReplies) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object comment : (List<?>) page.get("list")) list.add(json((Store.Comment) comment, viewer, withReplies));
        page.put("list", list);
        return page;
    }

    /** The Comment JSON; a top-level one carries its first replies and its reply count. */
    private JSONObject json(Store.Comment comment, Store.Account viewer, boolean withReplies) {
        JSONObject json = new JSONObject();
        json.put("id", comment.id);
        json.put("content", comment.content);
        json.put("createTime", comment.createTime);
        json.put("commentsUser", server.user(comment.author, viewer));
        json.put("isLike", viewer != null && comment.likers.contains(viewer.id));
        json.put("likeCounts", comment.likers.size());
        if (withReplies) {
            List<Store.Comment> replies = replies(comment);
            List<JSONObject> inline = new ArrayList<JSONObject>();
            for (Store.Comment reply : replies.subList(0, Math.min(INLINE, replies.size()))) {
                inline.add(json(reply, viewer, false));
            }
            json.put("childCommentsList", inline);
            json.put("childCommentsCount", replies.size());
        }
        return json;
    }
}
