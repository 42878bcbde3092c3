/* Stand-in for the app's backend database (not the real server): the replacement server's in-memory data. */
package shortvideo.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Store {

    /** A user record; UserInfo fields not kept here stay at the app's defaults. */
    static class Account {
        long id;
        String token;
        String mobile;
        String password;
        String wechatCode; // WeChat login code, taken as an opaque identity
        String nickname;
        String invitationCode;
        int type; // 0 registered by phone, 1 by WeChat
        String image;
        String userComment;
        String locality;
        String schoolName;
        int sex; // 1 male, 2 female, 0 not shown
        Long birthday;
        int age;
        boolean isVip;
        int vipLevel;
        Long vipStartTime;
        Long vipExpiration;
        String invitationUser; // the inviter's invitation code, once entered
        final Set<Long> following = new LinkedHashSet<Long>(); // ids of the users this one follows
        // wallet
        double amount;
        double amountTotal;
        double redAmount;
        double redAmountTotal;
        String accountWx;
        String accountAli;
    }

    /** A published video. */
    static class Video {
        int id;
        Account owner;
        String desc;
        String path; // URL of the file
        String cover;
        long seconds;
        int width;
        int height;
        int playCount;
        int forwardCounts;
        long createTime;
        final Set<Long> likers = new LinkedHashSet<Long>(); // ids of the users who like it
    }

    /** A forward of a video with a comment, shown among the forwarder's posts (DynamicVideo). */
    static class Forward {
        int id;
        Account user;
        Video video;
        String content;
        long createTime;
    }

    /** A comment on a video, or a reply (root: the top-level comment of its thread). */
    static class Comment {
        int id;
        Video video;
        Account author;
        String content;
        long createTime;
        Comment root;
        Comment target; // the comment or reply answered
        final Set<Long> likers = new LinkedHashSet<Long>();
    }

    /** A notification left for a user (messageList types 1 fans, 2 likes, 3 @me, 4 comments). */
    static class Note {
        Account to;
        int type;
        Account from;
        int typeChild; // 1 about a comment, 2 about a work
        Video video;
        Comment comment;
        String text;
        long createTime;
    }

    /** A wallet record (Income): type 1 recharge, 2 withdrawal, 3 red packet, 4 invite reward. */
    static class Income {
        Account user;
        int type;
        String exIn; // "ex" out, "in" in
        double amount;
        long createTime;
    }

    final Random random = new SecureRandom();
    final List<Account> accounts = new ArrayList<Account>();
    final Map<String, Account> tokens = new HashMap<String, Account>();
    final Map<String, String> smsCodes = new HashMap<String, String>(); // mobile -> last code sent
    final List<Video> videos = new ArrayList<Video>();
    final List<Forward> forwards = new ArrayList<Forward>();
    final List<Comment> comments = new ArrayList<Comment>();
    final List<Note> notes = new ArrayList<Note>();
    final List<Income> incomes = new ArrayList<Income>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>(); // served under /media/<name>
    private long nextId = 10001;
    private int nextItemId = 1;

    /** A new id for a video, forward or comment. */
    int nextItemId() {
        return nextItemId++;
    }

    Account newAccount(int type) {
        Account account = new Account();
        account.id = nextId++;
        account.type = type;
        account.nickname = "用户" + account.id;
        account.invitationCode = "YQ" + account.id;
        accounts.add(account);
        return account;
    }

    Account byMobile(String mobile) {
        for (Account account : accounts) {
            if (mobile.equals(account.mobile)) return account;
        }
        return null;
    }

    Account byWechat(String code) {
        for (Account account : accounts) {
            if (code.equals(account.wechatCode)) return account;
        }
        return null;
    }

    Account byId(long id) {
        for (Account account : accounts) {
            if (account.id == id) return account;
        }
        return null;
    }

    Video video(int id) {
        for (Video video : videos) {
            if (video.id == id) return video;
        }
        return null;
    }

    Comment comment(int id) {
        for (Comment comment : comments) {
            if (comment.id == id) return comment;
        }
        return null;
    }

    List<Account> followers(Account account) {
        List<Account> followers = new ArrayList<Account>();
        for (Account other : accounts) {
            if (other.following.contains(account.id)) followers.add(other);
        }
        return followers;
    }

    List<Video> videosOf(Account account) {
        List<Video> list = new ArrayList<Video>();
        for (Video video : videos) {
            if (video.owner == account) list.add(video);
        }
        return list;
    }

    /** Leaves a notification for to, unless to is the actor. */
    Note note(Account to, int type, Account from, int typeChild, Video video, Comment comment, String text) {
        if (to == null || to == from) return null;
        Note note = new Note();
        note.to = to;
        note.type = type;
        note.from = from;
        note.typeChild = typeChild;
        note.video = video;
        note.comment = comment;
        note.text = text;
        note.createTime = System.currentTimeMillis();
        notes.add(note);
        return note;
    }

    Income income(Account user, int type, String exIn, double amount) {
        Income income = new Income();
        income.user = user;
        income.type = type;
        income.exIn = exIn;
        income.amount = amount;
        income.createTime = System.currentTimeMillis();
        incomes.add(income);
        return income;
    }

    Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Each login hands out a new token; the previous one stops working. */
    void login(Account account) {
        if (account.token != null) tokens.remove(account.token);
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** True when code is the last one sent to mobile; a code works once. */
    boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }
}
