/* Stand-in for the app's backend (not the real server): the message lists, contacts and friends. */
package shortvideo.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Messages {
    private final ReplacementServer server;
    /** Chat messages that the IM service (outside the app) reported, oldest first: the inbox's conversations. */
    private final List<Chat> chats = new ArrayList<Chat>();

    private static class Chat {
        Store.Account from;
        Store.Account to;
        String content;
        long sendTime;
    }

    Messages(final ReplacementServer server) {
        this.server = server;
        server.on("message/messageList", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = server.user(form);
                int type = ReplacementServer.number(form, "type", 0);
                if (type == 0) return ReplacementServer.page(conversations(me), form, 1);
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (int i = server.store.notes.size() - 1; i >= 0; i--) {
                    Store.Note note = server.store.notes.get(i);
                    if (note.to == me && note.type == type) list.add(message(note, me));
                }
                return ReplacementServer.page(list, form, 1);
            }
        });
        server.on("user/linkman", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = server.user(form);
                JSONObject wrapper = ReplacementServer.wrap("goodFriend", goodFriends(me));
                List<JSONObject> follows = new ArrayList<JSONObject>();
                for (long id : me.following) follows.add(server.user(server.store.byId(id), me));
                wrapper.put("userFollow", follows);
                return wrapper;
            }
        });
        server.on("user/goodFriends", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                return ReplacementServer.wrap("goodFriend", goodFriends(server.user(form)));
            }
        });
        server.on("user/recommendUser", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) {
                Store.Account viewer = server.viewer(form);
                List<JSONObject> users = new ArrayList<JSONObject>();
                for (Store.Account account : server.store.accounts) {
                    if (account != viewer) users.add(server.userInfo(account, viewer));
                }
                return ReplacementServer.page(users, form, 1);
            }
        });
        server.on("user/directoriesFriends", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) {
                Store.Account viewer = server.viewer(form);
                List<JSONObject> users = new ArrayList<JSONObject>();
                String mobiles = form.get("mobile");
                for (String raw : mobiles == null ? new String[0] : mobiles.split(",")) {
                    String mobile = raw.replace(" ", "").replace("-", "");
                    if (mobile.startsWith("+86")) mobile = mobile.substring(3);
                    Store.Account account = mobile.isEmpty() ? null : server.store.byMobile(mobile);
                    if (account != null) users.add(server.userInfo(account, viewer));
                }
                return ReplacementServer.wrap("directoriesFriends", users);
            }
        });
    }

    /** The IM service's report of a chat message from one user to another; it shows in both users' inboxes. */
    public void chat(long fromId, long toId, String content) {
        synchronized (server) {
            Chat chat = new Chat();
            chat.from = server.store.byId(fromId);
            chat.to = server.store.byId(toId);
            chat.content = content;
            chat.sendTime = System.currentTimeMillis();
            chats.add(chat);
        }
    }

    /** One row per user that me chatted with, the latest message first (type 0: id is the other user). */
    private List<JSONObject> conversations(Store.Account me) {
        Map<Store.Account, JSONObject> rows = new LinkedHashMap<Store.Account, JSONObject>();
        for (int i = chats.size() - 1; i >= 0; i--) {
            Chat chat = chats.get(i);
            Store.Account other = chat.from == me ? chat.to : chat.to == me ? chat.from : null;
            if (other == null || rows.containsKey(other)) continue;
            JSONObject sm = new JSONObject();
            sm.put("content", chat.content);
            sm.put("sendTime", chat.sendTime);
            JSONObject row = server.user(other, me);
            row.put("createTime", chat.sendTime);
            row.put("content", sm.toJSONString());
            rows.put(other, row);
        }
        return new ArrayList<JSONObject>(rows.values());
    }

    /** A notification as the Message bean reads it: id is the actor's user id. */
    private JSONObject message(Store.Note note, Store.Account me) {
        JSONObject message = server.user(note.from, me);
        message.put("createTime", note.createTime);
        message.put("typeChild", note.typeChild);
        if (note.video != null) {
            message.put("videoId", note.video.id);
            message.put("videoPath", note.video.path);
            message.put("coverPath", note.video.cover);
        }
        if (note.comment != null) message.put("commentId", note.comment.id);
        message.put("comment", note.text);
        return message;
    }

    /** The users that me follows and that follow me back, as User JSON. */
    private List<JSONObject> goodFriends(Store.Account me) {
        List<JSONObject> friends = new ArrayList<JSONObject>();
        for (long id : me.following) {
            Store.Account other = server.store.byId(id);
            if (other.following.contains(me.id)) friends.add(server.user(other, me));
        }
        return friends;
    }
}
