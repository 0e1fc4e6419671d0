// Stand-in for the mall's server (test/start-time replacement): the state kept per user (orders, addresses, wallet, points, growth, messages, shop cards).
package com.xx.mall.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MineBook {

    public static class Line {
        public int productId, count;
        public String name, images, spec;
        public double price;
        public List<String> labels = new ArrayList<>();
    }

    /** status: 0 unpaid, 1 paid (to ship), 2 shipped, 3 received (to review), 4 refund asked, 5 refunded, 6 refund refused,
     *  7 after-sales asked, 8 after-sales done, 9 cancelled, 10 expired unpaid, 11 done (reviewed) */
    public static class Order {
        public int id, status, refundStatus, payWay, isWalletPay, invoiceStatus, isOrderAlert = 1;
        public long userId, createMs, paidMs;
        public String orderNo, createTime, payTime, receiveTime, note, tranNo;
        public String receiverName, receiverPhone, receiverAddress, alertContent, alertImages;
        public double productCost, transCost, transDisCost, discountCost, totalCost, walletPayCost;
        public MallState.UserCoupon coupon;
        public Map<String, String> invoice;
        public List<Line> lines = new ArrayList<>();
        public boolean deleted;
    }

    public static class Address {
        public int addressId, isDefault;
        public String name, phone, gender, city, area, street, addressDetail;
    }

    /** one line of a wallet, points or growth history */
    public static class Move {
        public String title, createTime;
        public double money;
    }

    private static final Map<MallState, MineBook> BOOKS = new WeakHashMap<>();

    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<Long, List<Address>> addresses = new HashMap<>();
    public final Map<Long, List<Move>> wallet = new HashMap<>();
    public final Map<Long, List<Move>> points = new HashMap<>();
    public final Map<Long, List<Move>> growth = new HashMap<>();
    /** card number -> user who used it */
    public final Map<String, Long> usedCards = new HashMap<>();
    /** user id -> message ids read / deleted; user id -> own messages (id, title, content, createTime) */
    public final Map<Long, Set<Integer>> readMsgs = new HashMap<>();
    public final Map<Long, Set<Integer>> deletedMsgs = new HashMap<>();
    public final Map<Long, List<JsonObject>> ownMsgs = new HashMap<>();
    /** points-mall product id -> times exchanged (all users); "userId/productId" -> times by that user */
    public final Map<Integer, Integer> exchanged = new HashMap<>();
    public final Map<String, Integer> exchangedBy = new HashMap<>();
    /** inviter id -> invitees' rewards (user id, money, createTime) */
    public final Map<Long, List<Map<String, Object>>> invitProfits = new HashMap<>();
    public final List<Map<String, String>> groupBuys = new ArrayList<>();
    public final List<Map<String, String>> joins = new ArrayList<>();

    public static MineBook of(MallState st) {
        synchronized (BOOKS) {
            MineBook b = BOOKS.get(st);
            if (b == null) {
                b = new MineBook();
                BOOKS.put(st, b);
                b.seedCoupons(st);
            }
            return b;
        }
    }

    /** the points-mall coupons are coupon kinds of their own: add them to the state's kinds */
    private void seedCoupons(MallState st) {
        if (!st.mine.has("integralProducts")) {
            return;
        }
        for (JsonElement e : st.mine.getAsJsonArray("integralProducts")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("coupon");
            MallState.CouponDef d = new MallState.CouponDef();
            d.id = c.get("id").getAsInt();
            d.name = c.get("name").getAsString();
            d.type = c.get("type").getAsInt();
            d.cost = c.get("cost").getAsInt();
            d.minCost = c.get("minCost").getAsInt();
            d.productId = c.has("productId") ? c.get("productId").getAsInt() : 0;
            d.days = c.get("days").getAsInt();
            synchronized (st) {
                st.couponDefs.put(d.id, d);
            }
        }
    }

    public static <T> List<T> list(Map<Long, List<T>> m, long userId) {
        return m.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public static Set<Integer> set(Map<Long, Set<Integer>> m, long userId) {
        return m.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** adds a history line, newest first */
    public static void log(List<Move> l, String title, double money) {
        Move m = new Move();
        m.title = title;
        m.money = money;
        m.createTime = MallState.now();
        l.add(0, m);
    }

    public void addPoints(MallState.User u, int delta, String title) {
        u.points += delta;
        log(list(points, u.id), title, delta);
    }

    public void addGrowth(MallState.User u, int delta, String title) {
        u.growth += delta;
        log(list(growth, u.id), title, delta);
    }

    public void addMoney(MallState.User u, double money, String title) {
        u.balance = Math.round((u.balance + money) * 100) / 100.0;
        log(list(wallet, u.id), title, money);
    }

    public void message(long userId, String title, String content, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("id", 100000 + list(ownMsgs, userId).size() + 1);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", time);
        list(ownMsgs, userId).add(0, m);
    }
}
