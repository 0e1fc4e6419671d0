// Stand-in for the mall's server (test/start-time replacement): all server state, in memory, seeded from mall-data.json and mine-data.json.
package com.xx.mall.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class MallState {

    public static class User {
        public long id;
        public String phone, pwdMd5, token, nickName, headImage, sex, birthday, createTime;
        public double balance;
        public int points, growth;
        public String inviteCode;
        public Long inviterId;
        public boolean registDiscountTaken;
        public List<String> labels = new ArrayList<>();
    }

    public static class Category {
        public int id;
        public String name;
        /** 0 goods, 2 the shopping-card category (GoodsFragment preselects type 2 for ISBUYCARD) */
        public int type;
    }

    public static class Product {
        public int id, categoryId;
        public String name, headImage, spec, brand, desc;
        public List<String> images = new ArrayList<>();
        public double price, originalPrice;
        public int stock, sales;
        /** per user per day (0 = no limit), the least and most per order line */
        public int dailyLimit, minCount, maxCount;
        /** 0 ordinary (cart), 1 presale (buy now, ships at presellTime), 2 shopping card (次卡) */
        public int type;
        /** presale: "yyyy-MM-dd HH:mm:ss" it ships, set at load from presellDays */
        public String presellTime;
        public int presellDays;
        /** taken off sale (shown sold out whatever the stock) */
        public boolean soldOut;
        public String termOfValidity;
        public List<String> labels = new ArrayList<>();
    }

    public static class Special {
        public int id;
        public String name, image;
        public List<Integer> productIds = new ArrayList<>();
    }

    public static class Page {
        public int type;
        public String title, content;
    }

    public static class CartLine {
        public int id;
        public int productId;
        public int count;
        public boolean selected = true;
        public String createTime;
    }

    public static class CouponDef {
        public int id;
        public String name;
        /** as the app shows it: 0 cash coupon (代金券, cost off an order of at least minCost), 1 product coupon (商品券, one productId free) */
        public int type;
        public int cost, minCost;
        public int productId;
        public int days;
        /** the new-user coupons (user/registDiscount gives them once) */
        public boolean forNewUser;
    }

    public static class UserCoupon {
        public int id;
        public long userId;
        public CouponDef def;
        public String startTime, endTime;
        /** as the app shows it: 0 usable, 1 frozen (冻结中), 2 used (已使用), 3 expired (已过期) */
        public int status;
    }

    public static class Comment {
        public int id;
        public int productId;
        public long userId;
        public int score;
        public String content, time;
        public List<String> images = new ArrayList<>();
    }

    public static class VersionInfo {
        public int versionCode;
        public String versionName, url, content;
        /** the oldest versionCode still allowed; older apps must update */
        public int minVersionCode;
    }

    /** the data file's shape */
    static class Seed {
        List<Category> categories = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Special> specials = new ArrayList<>();
        List<Page> pages = new ArrayList<>();
        List<CouponDef> coupons = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<User> users = new ArrayList<>();
        /** {userId, couponId, status, days (end in days from now; negative = ended)} */
        List<Map<String, Double>> userCoupons = new ArrayList<>();
        List<String> searchLabels = new ArrayList<>();
        List<String> orderNotes = new ArrayList<>();
        VersionInfo version;
        double startTransPrice, transPrice, fullCutPrice;
        String showTransContent;
        int sharePoints;
        Map<String, List<Integer>> homeSections = new LinkedHashMap<>();
    }

    private final AtomicInteger ids = new AtomicInteger(1000);

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Integer, Category> categories = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Integer, Special> specials = new LinkedHashMap<>();
    public final List<Page> pages = new ArrayList<>();
    public final Map<Integer, CouponDef> couponDefs = new LinkedHashMap<>();
    public final List<UserCoupon> userCoupons = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final Map<Long, List<CartLine>> carts = new HashMap<>();
    public final Map<Long, Set<Integer>> favoriteSets = new HashMap<>();
    public final List<String> searchLabels = new ArrayList<>();
    public final List<String> orderNotes = new ArrayList<>();
    /** home sections by name (e.g. "hot", "new", "recommend") -> product ids */
    public final Map<String, List<Integer>> homeSections = new LinkedHashMap<>();
    /** user id -> (product id -> (day -> bought count)), for daily limits; OrderRoutes' saveOrder adds to it via bought() */
    public final Map<Long, Map<Integer, Map<String, Integer>>> boughtByDay = new HashMap<>();
    /** "userId/productId/day" of products shared (points once per product and day) */
    public final Set<String> shares = new LinkedHashSet<>();
    /** phone -> "<code>@<millis sent>", the latest SMS code sent to the phone (used up by a check); phone -> that code, kept */
    public final Map<String, String> lastSms = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** where public/uploadImage stores files; served at <any prefix>/upload/<name> */
    public java.io.File uploadDir;
    public VersionInfo version;
    /** cart/order money rules: least order amount (起送), shipping fee, free shipping from (包邮), delivery text */
    public double startTransPrice, transPrice, fullCutPrice;
    public String showTransContent;
    /** points for sharing a product (once per product and day) */
    public int sharePoints;
    /** the seed data of MineRoutes (mine-data.json), raw */
    public JsonObject mine = new JsonObject();

    public static MallState load() {
        MallState s = new MallState();
        try {
            s.uploadDir = java.nio.file.Files.createTempDirectory("mall-uploads").toFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Gson gson = new Gson();
        Seed seed = gson.fromJson(read("/mall-data.json"), Seed.class);
        for (Category c : seed.categories) {
            s.categories.put(c.id, c);
        }
        for (Product p : seed.products) {
            if (p.presellDays > 0) {
                p.presellTime = inDays(p.presellDays);
            }
            if (p.headImage == null) {
                p.headImage = "/img/" + p.id + ".png";
            }
            if (p.images.isEmpty()) {
                p.images.add(p.headImage);
                p.images.add("/img/" + (p.id + 500) + ".png");
            }
            s.products.put(p.id, p);
        }
        for (Special sp : seed.specials) {
            s.specials.put(sp.id, sp);
        }
        s.pages.addAll(seed.pages);
        for (CouponDef d : seed.coupons) {
            s.couponDefs.put(d.id, d);
        }
        s.comments.addAll(seed.comments);
        for (User u : seed.users) {
            s.users.put(u.id, u);
        }
        for (Map<String, Double> c : seed.userCoupons) {
            UserCoupon uc = s.giveCoupon(c.get("userId").longValue(), s.couponDefs.get(c.get("couponId").intValue()));
            uc.status = c.containsKey("status") ? c.get("status").intValue() : 0;
            if (c.containsKey("days")) {
                uc.endTime = inDays(c.get("days").intValue());
                uc.startTime = inDays(c.get("days").intValue() - Math.max(uc.def.days, 1));
            }
        }
        s.searchLabels.addAll(seed.searchLabels);
        s.orderNotes.addAll(seed.orderNotes);
        s.homeSections.putAll(seed.homeSections);
        s.version = seed.version;
        s.startTransPrice = seed.startTransPrice;
        s.transPrice = seed.transPrice;
        s.fullCutPrice = seed.fullCutPrice;
        s.showTransContent = seed.showTransContent;
        s.sharePoints = seed.sharePoints;
        String mine = read("/mine-data.json");
        if (mine != null) {
            s.mine = gson.fromJson(mine, JsonObject.class);
        }
        return s;
    }

    private static String read(String resource) {
        try (InputStream in = MallState.class.getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            return new String(Req.readAll(in), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public static String now() {
        return at(System.currentTimeMillis());
    }

    /** a moment as the server writes times, "yyyy-MM-dd HH:mm:ss" */
    public static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** now plus some days, "yyyy-MM-dd HH:mm:ss" */
    public static String inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return at(c.getTimeInMillis());
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User createUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.nickName = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.id;
        u.headImage = "";
        u.sex = "0";
        u.birthday = "";
        u.createTime = now();
        u.inviteCode = Long.toString(100000 + u.id);
        users.put(u.id, u);
        return u;
    }

    public synchronized List<CartLine> cart(long userId) {
        return carts.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public synchronized UserCoupon giveCoupon(long userId, CouponDef def) {
        UserCoupon c = new UserCoupon();
        c.id = nextId();
        c.userId = userId;
        c.def = def;
        c.startTime = now();
        c.endTime = inDays(def.days > 0 ? def.days : 30);
        c.status = 0;
        userCoupons.add(c);
        return c;
    }

    public synchronized List<UserCoupon> coupons(long userId) {
        List<UserCoupon> list = new ArrayList<>();
        String now = now();
        for (UserCoupon c : userCoupons) {
            if (c.userId == userId) {
                if (c.status == 0 && c.endTime.compareTo(now) < 0) {
                    c.status = 3;
                }
                list.add(c);
            }
        }
        return list;
    }

    public synchronized Set<Integer> favorites(long userId) {
        return favoriteSets.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** how many of a product the user bought today (daily limit) */
    public synchronized int boughtToday(long userId, int productId) {
        Map<Integer, Map<String, Integer>> byProduct = boughtByDay.get(userId);
        Map<String, Integer> byDay = byProduct == null ? null : byProduct.get(productId);
        Integer n = byDay == null ? null : byDay.get(today());
        return n == null ? 0 : n;
    }

    /** how many of a product all users bought today (the daily quantity "每日限量X件，还剩Y件") */
    public synchronized int soldToday(int productId) {
        int n = 0;
        for (long userId : boughtByDay.keySet()) {
            n += boughtToday(userId, productId);
        }
        return n;
    }

    /** whether code is the latest SMS code sent to phone (any type) within 10 minutes; a right code is used up when useUp */
    public synchronized boolean checkSms(String phone, String code, boolean useUp) {
        String sent = phone == null ? null : lastSms.get(phone);
        if (sent == null || code == null || !sent.startsWith(code.trim() + "@")) {
            return false;
        }
        long at = Long.parseLong(sent.substring(sent.indexOf('@') + 1));
        if (System.currentTimeMillis() - at > 10 * 60 * 1000L) {
            return false;
        }
        if (useUp) {
            lastSms.remove(phone);
        }
        return true;
    }

    /** records a purchase (OrderRoutes' saveOrder calls this); also takes the stock and adds the sales */
    public synchronized void bought(long userId, int productId, int count) {
        boughtByDay.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(productId, k -> new HashMap<>())
                .merge(today(), count, Integer::sum);
        Product p = products.get(productId);
        if (p != null) {
            p.stock = Math.max(0, p.stock - count);
            p.sales += count;
        }
    }
}
