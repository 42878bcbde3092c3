/* Stand-in for the app's backend database (not the real server): the replacement server's in-memory data. */
package shortvideo.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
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
    }

    final Random random = new SecureRandom();
    final List<Account> accounts = new ArrayList<Account>();
    final Map<String, Account> tokens = new HashMap<String, Account>();
    final Map<String, String> smsCodes = new HashMap<String, String>(); // mobile -> last code sent
    private long nextId = 10001;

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
