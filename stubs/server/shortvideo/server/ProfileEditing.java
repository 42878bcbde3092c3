/* Stand-in for the app's backend (not the real server): profile editing and invites. */
package shortvideo.server;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ProfileEditing {
    /** The rebate on invited users' VIP purchases, in percent (inviteReward's dicValue). */
    private static final String REBATE = "10";
    /** What the inviter earns when a new user enters the inviter's code. */
    private static final double INVITE_REWARD = 1;

    /** A user who entered the code of the inviter. */
    private static class Invite {
        Store.Account inviter;
        Store.Account invitee;
        double amount;
        long createTime;
    }

    private final ReplacementServer server;
    private final List<Invite> invites = new ArrayList<Invite>();
    private int codeRequests;

    ProfileEditing(ReplacementServer server) {
        this.server = server;
        profileEndpoints();
        inviteEndpoints();
    }

    /** How many user/invitationCode requests have reached the server. */
    public int codeRequests() {
        synchronized (server) {
            return codeRequests;
        }
    }

    private void profileEndpoints() {
        server.on("user/editInfo", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = server.user(form);
                if (form.containsKey("nickname")) me.nickname = form.get("nickname");
                if (form.containsKey("userComment")) me.userComment = form.get("userComment");
                if (form.containsKey("sex")) me.sex = ReplacementServer.number(form, "sex", me.sex);
                if (form.containsKey("locality")) me.locality = form.get("locality");
                if (form.containsKey("schoolName")) me.schoolName = form.get("schoolName");
                if (form.containsKey("birthday")) {
                    try {
                        me.birthday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(form.get("birthday")).getTime();
                    } catch (ParseException e) {
                        throw new ReplacementServer.Fail("生日格式错误");
                    }
                    Calendar born = Calendar.getInstance();
                    born.setTimeInMillis(me.birthday);
                    Calendar now = Calendar.getInstance();
                    me.age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
                            - (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? 1 : 0);
                }
                return ReplacementServer.done("修改成功");
            }
        });

        server.on("user/editUserHead", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = server.user(form);
                byte[] image = server.currentParts.get("path");
                if (image == null || image.length == 0) throw new ReplacementServer.Fail("请选择头像");
                me.image = server.putFile("head/" + UUID.randomUUID() + ".jpg", image);
                return ReplacementServer.wrap("userInfo", server.userInfo(me, me));
            }
        });
    }

    private void inviteEndpoints() {
        server.on("inviteReward", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) {
                return ReplacementServer.wrap("inviteReward", ReplacementServer.wrap("dicValue", REBATE));
            }
        });

        server.on("user/invitationCode", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                codeRequests++;
                Store.Account me = server.user(form);
                String code = ReplacementServer.required(form, "verificationCode", "请输入邀请码");
                if (me.invitationUser != null) throw new ReplacementServer.Fail("你已经填写过邀请码了");
                if (code.equals(me.invitationCode)) throw new ReplacementServer.Fail("不能填写自己的邀请码");
                Store.Account inviter = null;
                for (Store.Account account : server.store.accounts) {
                    if (code.equals(account.invitationCode)) inviter = account;
                }
                if (inviter == null) throw new ReplacementServer.Fail("邀请码不存在");
                me.invitationUser = code;
                Invite invite = new Invite();
                invite.inviter = inviter;
                invite.invitee = me;
                invite.amount = INVITE_REWARD;
                invite.createTime = System.currentTimeMillis();
                invites.add(0, invite);
                inviter.amount += INVITE_REWARD;
                server.store.income(inviter, 4, "in", INVITE_REWARD);
                return null;
            }
        });

        server.on("user/invitationRecord", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account me = server.user(form);
                List<JSONObject> records = new ArrayList<JSONObject>();
                for (Invite invite : invites) {
                    if (invite.inviter != me) continue;
                    JSONObject record = new JSONObject();
                    record.put("image", invite.invitee.image);
                    record.put("nickname", invite.invitee.nickname);
                    record.put("invitationAmount", invite.amount);
                    record.put("createTime", invite.createTime);
                    records.add(record);
                }
                return ReplacementServer.page(records, form, 1);
            }
        });
    }
}
