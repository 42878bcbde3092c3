/* Stand-in for the app's backend (not the real server): the wallet and VIP orders. */
package shortvideo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Wallet {
    private static final String APP_ID = "wx5d1f0c2a7e3b9d46"; // the app's WeChat Pay app id, a merchant setting
    private static final String PARTNER_ID = "1530011234";
    private static final String PAY_KEY = "shortvideoPayKey2018";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A VIP plan (rechargeList operationType 1). */
    private static class Plan {
        final int id;
        final String name;
        final int days;
        final float price;
        final float lastPrice;

        Plan(int id, String name, int days, float price, float lastPrice) {
            this.id = id;
            this.name = name;
            this.days = days;
            this.price = price;
            this.lastPrice = lastPrice;
        }
    }

    /** An order made by openMember; unpaid until the operator marks it paid. */
    private static class Order {
        Store.Account user;
        Plan plan; // VIP order
        double recharge; // wallet recharge order: the amount
        boolean paid;
    }

    private final ReplacementServer server;
    private final List<Plan> plans = new ArrayList<Plan>();
    private final double[] recharges = {6, 30, 68, 128, 328, 648}; // rechargeList operationType 2, ids 101...
    private final List<Order> orders = new ArrayList<Order>();

    Wallet(ReplacementServer server) {
        this.server = server;
        plans.add(new Plan(1, "1个月", 30, 18, 30));
        plans.add(new Plan(2, "3个月", 90, 50, 90));
        plans.add(new Plan(3, "12个月", 365, 168, 0));
        server.on("wallet/userWallet", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account user = Wallet.this.server.user(form);
                JSONObject wallet = new JSONObject();
                wallet.put("userId", user.id);
                wallet.put("amount", user.amount);
                wallet.put("amountTotal", user.amountTotal);
                wallet.put("redAmount", user.redAmount);
                wallet.put("redAmountTotal", user.redAmountTotal);
                wallet.put("isBindWx", user.accountWx != null);
                wallet.put("bindWx", user.accountWx != null);
                wallet.put("isBindAli", user.accountAli != null);
                wallet.put("bindAli", user.accountAli != null);
                wallet.put("accountWx", user.accountWx);
                wallet.put("accountAli", user.accountAli);
                return ReplacementServer.wrap("userWallet", wallet);
            }
        });
        server.on("membervip/rechargeList", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Wallet.this.server.user(form);
                int operationType = ReplacementServer.number(form, "operationType", 0);
                JSONArray list = new JSONArray();
                if (operationType == 1) {
                    for (Plan plan : plans) {
                        JSONObject item = new JSONObject();
                        item.put("id", plan.id);
                        item.put("memberStr", plan.name);
                        item.put("currentPrice", plan.price);
                        item.put("lastPrice", plan.lastPrice);
                        list.add(item);
                    }
                    return ReplacementServer.page(list, form, 1);
                }
                if (operationType == 2) {
                    for (int i = 0; i < recharges.length; i++) {
                        JSONObject item = new JSONObject();
                        item.put("id", 101 + i);
                        item.put("payPrice", recharges[i]);
                        list.add(item);
                    }
                    return ReplacementServer.wrap("list", list);
                }
                throw new ReplacementServer.Fail("类型错误");
            }
        });
        server.on("membervip/openMember", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Order order = new Order();
                order.user = Wallet.this.server.user(form);
                if (ReplacementServer.number(form, "type", 0) != 1) throw new ReplacementServer.Fail("暂不支持该支付方式");
                int id = ReplacementServer.number(form, "id", 0);
                int operationType = ReplacementServer.number(form, "operationType", 0);
                if (operationType == 1) {
                    for (Plan plan : plans) if (plan.id == id) order.plan = plan;
                    if (order.plan == null) throw new ReplacementServer.Fail("会员套餐不存在");
                } else if (operationType == 2 && id > 100 && id <= 100 + recharges.length) {
                    order.recharge = recharges[id - 101];
                } else {
                    throw new ReplacementServer.Fail("充值套餐不存在");
                }
                Store store = Wallet.this.server.store;
                String prepayId = "wx" + Long.toHexString(store.random.nextLong()) + Long.toHexString(store.random.nextLong());
                orders.add(order);
                JSONObject pay = new JSONObject();
                pay.put("appid", APP_ID);
                pay.put("partnerid", PARTNER_ID);
                pay.put("prepayId", prepayId);
                pay.put("nonceStr", Long.toHexString(store.random.nextLong()));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", md5("appid=" + APP_ID + "&noncestr=" + pay.get("nonceStr") + "&package=Sign=WXPay&partnerid="
                        + PARTNER_ID + "&prepayid=" + prepayId + "&timestamp=" + pay.get("timestamp") + "&key=" + PAY_KEY));
                return pay;
            }
        });
        server.on("user/bindingPayType", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account user = Wallet.this.server.user(form);
                String account = ReplacementServer.required(form, "account", "请输入收款账号");
                int type = ReplacementServer.number(form, "type", 0);
                if (type == 1) {
                    user.accountWx = account;
                } else if (type == 2) {
                    user.accountAli = account;
                } else {
                    throw new ReplacementServer.Fail("账号类型错误");
                }
                return ReplacementServer.done("绑定成功");
            }
        });
        server.on("wallet/cashWithdrawal", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account user = Wallet.this.server.user(form);
                int type = ReplacementServer.number(form, "type", 0);
                String account = type == 1 ? user.accountWx : type == 2 ? user.accountAli : null;
                if (account == null) throw new ReplacementServer.Fail("请先绑定收款账号");
                String value = form.get("amount");
                double amount = value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
                if (amount <= 0) throw new ReplacementServer.Fail("请输入提现金额");
                if (amount > user.amount) throw new ReplacementServer.Fail("余额不足");
                user.amount -= amount;
                Wallet.this.server.store.income(user, 2, "ex", amount);
                return null;
            }
        });
        server.on("wallet/rechargeRecord", new ReplacementServer.Endpoint() {
            @Override
            public Object answer(Map<String, String> form) throws ReplacementServer.Fail {
                Store.Account user = Wallet.this.server.user(form);
                int type = ReplacementServer.number(form, "type", 0);
                if (type == 3) type = 2; // the withdrawal list (ListActivity.LIST_TYPE_WITHDRAW) asks type 3
                List<JSONObject> list = new ArrayList<JSONObject>();
                List<Store.Income> incomes = Wallet.this.server.store.incomes;
                for (int i = incomes.size() - 1; i >= 0; i--) {
                    Store.Income income = incomes.get(i);
                    if (income.user != user || income.type != type) continue;
                    JSONObject item = new JSONObject();
                    item.put("type", income.type);
                    item.put("exIn", income.exIn);
                    item.put("amount", income.amount);
                    item.put("createTime", income.createTime);
                    list.add(item);
                }
                return ReplacementServer.page(list, form, 1);
            }
        });
    }

    /** The payment notice of the user's latest unpaid order: VIP time or wallet money is granted. False when none. */
    public boolean markPaid(long userId) {
        synchronized (server) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order order = orders.get(i);
                if (order.paid || order.user.id != userId) continue;
                order.paid = true;
                Store.Account user = order.user;
                if (order.plan != null) {
                    long now = System.currentTimeMillis();
                    boolean running = user.isVip && user.vipExpiration != null && user.vipExpiration > now;
                    if (!running) user.vipStartTime = now;
                    user.vipExpiration = (running ? user.vipExpiration : now) + order.plan.days * DAY;
                    user.isVip = true;
                } else {
                    user.amount += order.recharge;
                    user.amountTotal += order.recharge;
                    server.store.income(user, 1, "in", order.recharge);
                }
                return true;
            }
            return false;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
