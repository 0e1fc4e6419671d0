// Stand-in for the mall's server (test/start-time replacement): the user's own data (profile, addresses, messages, points, wallet, shop cards, invites).
package com.xx.mall.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MineRoutes {

    public static void register(MallServer s) {
        MallState st = s.state;
        MineBook b = MineBook.of(st);
        on(s, "user", "userDetail", req -> Reply.ok(userJson(st, req.user())));
        on(s, "user", "updateUserInfo", req -> {
            MallState.User u = req.user();
            if (!blank(req.param("headImage"))) {
                u.headImage = req.param("headImage");
            }
            if (!blank(req.param("nickName"))) {
                u.nickName = req.param("nickName").trim();
            }
            if (!blank(req.param("gender"))) {
                u.sex = req.param("gender").trim();
            }
            if (!blank(req.param("birthday"))) {
                u.birthday = req.param("birthday").trim();
            }
            String labels = req.param("userLabels");
            if (!blank(labels)) {
                u.labels.clear();
                if (labels.trim().startsWith("[")) {
                    for (JsonElement e : new Gson().fromJson(labels, JsonArray.class)) {
                        u.labels.add(e.getAsString());
                    }
                } else {
                    u.labels.addAll(Arrays.asList(labels.split(",")));
                }
            }
            return Reply.ok();
        });
        on(s, "user", "updatePwd", req -> {
            MallState.User u = req.user();
            if (blank(req.param("oldPassword"))) {
                throw Reply.refuse("请输入旧密码");
            }
            if (blank(req.param("newPassword"))) {
                throw Reply.refuse("请输入新密码");
            }
            if (u.pwdMd5 == null || !u.pwdMd5.equalsIgnoreCase(req.param("oldPassword").trim())) {
                throw Reply.refuse("旧密码不正确");
            }
            u.pwdMd5 = req.param("newPassword").trim().toUpperCase();
            return Reply.ok("修改成功", null);
        });
        on(s, "user", "updatePhone", req -> {
            MallState.User u = req.user();
            String phone = req.param("phone");
            if (blank(phone)) {
                throw Reply.refuse("请输入手机号码");
            }
            if (blank(req.param("code"))) {
                throw Reply.refuse("请输入验证码");
            }
            MallState.User other = st.userByPhone(phone.trim());
            if (other != null && other != u) {
                throw Reply.refuse("该手机号已被注册");
            }
            if (!st.checkSms(phone.trim(), req.param("code"), true)) {
                throw Reply.refuse("验证码错误或已过期");
            }
            u.phone = phone.trim();
            return Reply.ok("修改成功", null);
        });
        on(s, "user", "checkUserPwd", req -> {
            MallState.User u = req.user();
            String pwd = req.param("password");
            if (pwd == null || u.pwdMd5 == null || !u.pwdMd5.equalsIgnoreCase(pwd.trim())) {
                throw Reply.refuse("密码不正确");
            }
            return Reply.ok();
        });

        on(s, "user", "addressList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (MineBook.Address a : MineBook.list(b.addresses, req.user().id)) {
                out.add(addressJson(a));
            }
            return Reply.ok(out);
        });
        on(s, "user", "defaultAddress", req -> {
            for (MineBook.Address a : MineBook.list(b.addresses, req.user().id)) {
                if (a.isDefault == 1) {
                    return Reply.ok(addressJson(a));
                }
            }
            return Reply.ok("暂无默认地址", null);
        });
        on(s, "user", "setDefaultAddress", req -> {
            List<MineBook.Address> list = MineBook.list(b.addresses, req.user().id);
            MineBook.Address a = address(list, req.param("addressId"));
            boolean on = !"0".equals(req.param("isDefault"));
            for (MineBook.Address x : list) {
                x.isDefault = x == a ? (on ? 1 : 0) : (on ? 0 : x.isDefault);
            }
            return Reply.ok();
        });
        on(s, "user", "saveAddress", req -> {
            List<MineBook.Address> list = MineBook.list(b.addresses, req.user().id);
            String[] need = {"name", "请输入收货人姓名", "phone", "请输入手机号码", "city", "请选择所在地区", "addressDetail", "请输入详细地址"};
            for (int i = 0; i < need.length; i += 2) {
                if (blank(req.param(need[i]))) {
                    throw Reply.refuse(need[i + 1]);
                }
            }
            String id = req.param("addressId");
            MineBook.Address a;
            if (blank(id) || "-1".equals(id.trim()) || "0".equals(id.trim())) {
                a = new MineBook.Address();
                a.addressId = st.nextId();
                list.add(a);
            } else {
                a = address(list, id);
            }
            a.name = req.param("name").trim();
            a.phone = req.param("phone").trim();
            a.gender = nz(req.param("gender"));
            a.city = req.param("city").trim();
            a.area = nz(req.param("area"));
            a.street = nz(req.param("street"));
            a.addressDetail = req.param("addressDetail").trim();
            if ("1".equals(req.param("isDefault")) || list.size() == 1) {
                for (MineBook.Address x : list) {
                    x.isDefault = x == a ? 1 : 0;
                }
            } else if ("0".equals(req.param("isDefault"))) {
                a.isDefault = 0;
            }
            return Reply.ok("保存成功", null);
        });
        on(s, "user", "delAddress", req -> {
            List<MineBook.Address> list = MineBook.list(b.addresses, req.user().id);
            MineBook.Address a = address(list, req.param("addressId"));
            list.remove(a);
            if (a.isDefault == 1 && !list.isEmpty()) {
                list.get(0).isDefault = 1;
            }
            return Reply.ok("删除成功", null);
        });

        on(s, "user", "findUnreadMsgCount", req -> {
            int n = 0;
            for (Map<String, Object> m : messages(st, b, req.user().id)) {
                n += (Integer) m.get("status") == 0 ? 1 : 0;
            }
            return Reply.ok(Reply.map("noticeCount", n));
        });
        on(s, "user", "noticeMessage", req -> Reply.ok(OrderRoutes.page(messages(st, b, req.user().id),
                req.intParam("pageIndex", 1), req.intParam("pageSize", 20))));
        on(s, "user", "setMsgRead", req -> {
            long uid = req.user().id;
            MineBook.set(b.readMsgs, uid).add(message(st, b, uid, req.param("relationId")));
            return Reply.ok();
        });
        on(s, "user", "msgDelete", req -> {
            long uid = req.user().id;
            MineBook.set(b.deletedMsgs, uid).add(message(st, b, uid, req.param("relationId")));
            return Reply.ok("删除成功", null);
        });

        on(s, "user", "favoriteList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int id : st.favorites(req.user().id)) {
                MallState.Product p = st.products.get(id);
                if (p != null) {
                    Map<String, Object> pj = GoodsRoutes.productJson(p);
                    out.add(0, Reply.map("id", p.id, "type", pj.get("type"), "product", pj));
                }
            }
            return Reply.ok(out);
        });

        on(s, "user", "integralInfo", req -> {
            MallState.User u = req.user();
            int shares = 0;
            int threeMonths = 0;
            String since = MallState.inDays(-90);
            for (MineBook.Move m : MineBook.list(b.points, u.id)) {
                shares += "分享商品".equals(m.title) ? 1 : 0;
                threeMonths += m.money > 0 && m.createTime.compareTo(since) >= 0 ? (int) m.money : 0;
            }
            return Reply.ok(Reply.map("shareCount", String.valueOf(shares), "allIntegral", String.valueOf(u.points),
                    "threeMonthIntegral", String.valueOf(threeMonths)));
        });
        on(s, "user", "integralHistory", req -> Reply.ok(moves(MineBook.list(b.points, req.user().id), req, true)));
        on(s, "user", "growth", req -> Reply.ok(moves(MineBook.list(b.growth, req.user().id), req, true)));
        on(s, "user", "wallet", req -> Reply.ok(moves(MineBook.list(b.wallet, req.user().id), req, false)));
        on(s, "user", "exchangeIntegral", req -> {
            MallState.User u = req.user();
            int money = req.intParam("money", 0);
            if (money <= 0) {
                throw Reply.refuse("请选择返现金额");
            }
            if (u.points < money * 100) {
                throw Reply.refuse("积分不足，" + money + "元需要" + money * 100 + "积分");
            }
            b.addPoints(u, -money * 100, "积分返现");
            b.addMoney(u, money, "积分返现");
            return Reply.ok("兑换成功", null);
        });

        on(s, "integralMall", "products", req -> {
            req.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : mineArray(st, "integralProducts")) {
                out.add(integralJson(b, e.getAsJsonObject()));
            }
            return Reply.ok(OrderRoutes.page(out, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        });
        on(s, "integralMall", "product", req -> {
            req.user();
            return Reply.ok(integralJson(b, integralProduct(st, req.param("productId"))));
        });
        on(s, "integralMall", "productExchange", req -> {
            MallState.User u = req.user();
            JsonObject p = integralProduct(st, req.param("productId"));
            int id = p.get("productId").getAsInt();
            int price = p.get("price").getAsInt();
            int done = b.exchanged.getOrDefault(id, 0);
            String key = u.id + "/" + id;
            int mine = b.exchangedBy.getOrDefault(key, 0);
            if (p.get("restrictType").getAsInt() == 1 && p.get("restrictVal").getAsString().compareTo(MallState.now()) < 0) {
                throw Reply.refuse("该优惠券已到期");
            }
            if (p.get("restrictType").getAsInt() == 2 && done >= p.get("restrictVal").getAsInt()) {
                throw Reply.refuse("已被兑换完");
            }
            if (p.has("userLimit") && mine >= p.get("userLimit").getAsInt()) {
                throw Reply.refuse("每人限兑" + p.get("userLimit").getAsInt() + "次");
            }
            if (u.points < price) {
                throw Reply.refuse("积分不足");
            }
            b.addPoints(u, -price, "兑换" + p.getAsJsonObject("coupon").get("name").getAsString());
            b.exchanged.put(id, done + 1);
            b.exchangedBy.put(key, mine + 1);
            st.giveCoupon(u.id, st.couponDefs.get(p.getAsJsonObject("coupon").get("id").getAsInt()));
            return Reply.ok("兑换成功", null);
        });

        on(s, "user", "userLabels", req -> {
            MallState.User u = req.user();
            List<String> names = new ArrayList<>();
            for (JsonElement e : mineArray(st, "userLabels")) {
                names.add(e.getAsString());
            }
            for (String l : u.labels) {
                if (!names.contains(l)) {
                    names.add(l);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (String n : names) {
                out.add(Reply.map("name", n, "isSet", u.labels.contains(n) ? 1 : 0));
            }
            return Reply.ok(out);
        });

        on(s, "user", "profitRank", req -> {
            req.user();
            return Reply.ok(rank(st, b, "profitRank", false));
        });
        on(s, "user", "integerRank", req -> {
            req.user();
            return Reply.ok(rank(st, b, "integerRank", true));
        });
        on(s, "user", "userInvitProfitList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : MineBook.list(b.invitProfits, req.user().id)) {
                MallState.User who = st.users.get(p.get("userId"));
                out.add(Reply.map("user", Reply.map("nickName", who.nickName, "headImage", nz(who.headImage)),
                        "money", p.get("money"), "createTime", p.get("createTime")));
            }
            return Reply.ok(OrderRoutes.page(out, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        });

        on(s, "user", "registDiscount", req -> {
            MallState.User u = req.user();
            List<Map<String, Object>> out = new ArrayList<>();
            if (!u.registDiscountTaken) {
                u.registDiscountTaken = true;
                for (MallState.CouponDef d : st.couponDefs.values()) {
                    if (d.forNewUser) {
                        MallState.UserCoupon c = st.giveCoupon(u.id, d);
                        out.add(Reply.map("discountId", c.id, "title", c.def.name, "type", c.def.type, "cost", c.def.cost,
                                "minUseCost", c.def.minCost, "proudctId", c.def.productId,
                                "validBeginTime", c.startTime, "validEndTime", c.endTime));
                    }
                }
            }
            return Reply.ok(out);
        });
        on(s, "user", "bindingUser", req -> {
            MallState.User u = req.user();
            String code = req.param("inviteCode");
            code = code == null ? "" : code.trim();
            if (code.contains("invitCode=")) {
                code = code.substring(code.indexOf("invitCode=") + 10).split("&")[0];
            }
            if (code.startsWith("GB")) {
                code = code.substring(2);
            }
            if (u.inviterId != null) {
                throw Reply.refuse("您已绑定过邀请人");
            }
            MallState.User inviter = null;
            for (MallState.User x : st.users.values()) {
                if (code.equals(x.inviteCode)) {
                    inviter = x;
                }
            }
            if (inviter == null) {
                throw Reply.refuse("邀请码无效");
            }
            if (inviter == u) {
                throw Reply.refuse("不能绑定自己的邀请码");
            }
            u.inviterId = inviter.id;
            int reward = mineInt(st, "inviteReward", 100);
            b.addPoints(inviter, reward, "邀请好友奖励");
            MineBook.list(b.invitProfits, inviter.id).add(0, Reply.map("userId", u.id, "money", reward,
                    "createTime", MallState.now()));
            return Reply.ok("绑定成功", null);
        });

        on(s, "user", "shopCardDetail", req -> {
            req.user();
            JsonObject c = card(st, b, req.param("cardNo"));
            return Reply.ok(Reply.map("cardNo", c.get("cardNo").getAsString(), "money", c.get("money").getAsInt(),
                    "endTime", c.get("endTime").getAsString()));
        });
        on(s, "user", "shopCardExchange", req -> {
            MallState.User u = req.user();
            JsonObject c = card(st, b, req.param("cardNo"));
            if (c.get("endTime").getAsString().compareTo(MallState.now()) < 0) {
                throw Reply.refuse("此购物卡已过期");
            }
            if (!c.get("password").getAsString().equals(req.param("pwd"))) {
                throw Reply.refuse("密码不正确");
            }
            b.usedCards.put(c.get("cardNo").getAsString(), u.id);
            b.addMoney(u, c.get("money").getAsInt(), "购物卡充值");
            return Reply.ok("充值成功", null);
        });

        on(s, "user", "groupBuy", req -> {
            store(b.groupBuys, req, "name", "请输入姓名", "phone", "请输入联系电话", "company", "请输入公司名称",
                    "synopsis", "请输入团购需求");
            return Reply.ok("提交成功", null);
        });
        on(s, "user", "join", req -> {
            store(b.joins, req, "name", "请输入姓名", "phone", "请输入联系电话", "productName", "请输入商品名称",
                    "synopsis", "请输入商品简介");
            return Reply.ok("提交成功", null);
        });
    }

    static void on(MallServer s, String area, String name, MallServer.Route r) {
        OrderRoutes.on(s, area, name, r);
    }

    static boolean blank(String v) {
        return OrderRoutes.blank(v);
    }

    static String nz(String v) {
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    static JsonArray mineArray(MallState st, String key) {
        return st.mine.has(key) ? st.mine.getAsJsonArray(key) : new JsonArray();
    }

    /** a number from mine-data.json, or def */
    static int mineInt(MallState st, String key, int def) {
        return st.mine.has(key) ? st.mine.get(key).getAsInt() : def;
    }

    /** for GoodsRoutes' productShare (and anything else that gives points) */
    public static void points(MallState st, long userId, int delta, String title) {
        synchronized (st) {
            MineBook.of(st).addPoints(st.users.get(userId), delta, title);
        }
    }

    /** UserBean.User, as userDetail and login answer it */
    public static Map<String, Object> userJson(MallState st, MallState.User u) {
        synchronized (st) {
            MineBook b = MineBook.of(st);
            int[] byStatus = new int[12];
            for (MineBook.Order o : b.orders.values()) {
                OrderRoutes.refresh(st, b, o);
                if (o.userId == u.id && !o.deleted) {
                    byStatus[o.status]++;
                }
            }
            int coupons = 0;
            for (MallState.UserCoupon c : st.coupons(u.id)) {
                coupons += c.status == 0 ? 1 : 0;
            }
            int level = 1;
            String vipName = "新乡亲";
            for (JsonElement e : mineArray(st, "levels")) {
                JsonObject l = e.getAsJsonObject();
                if (u.growth >= l.get("min").getAsInt()) {
                    level = l.get("level").getAsInt();
                    vipName = l.get("name").getAsString();
                }
            }
            int gender;
            try {
                gender = Integer.parseInt(nz(u.sex));
            } catch (NumberFormatException e) {
                gender = 0;
            }
            return Reply.map("userId", u.id, "phone", u.phone, "password", "", "nickName", nz(u.nickName),
                    "headImage", nz(u.headImage), "email", "", "gender", gender, "birthday", nz(u.birthday),
                    "type", 0, "vipLevel", level, "vipName", vipName, "integral", u.points, "growthVal", u.growth,
                    "balance", u.balance, "invitationCode", "GB" + u.inviteCode,
                    "invitationQrImage", "", "collectionCount", st.favorites(u.id).size(), "discountCount", coupons,
                    "token", u.token, "loginTime", MallState.now(), "loginPhoneType", 1, "regSource", 1,
                    "completed", u.registDiscountTaken ? 1 : 0, "createTime", nz(u.createTime),
                    "userLables", new ArrayList<>(u.labels), "noPayCount", byStatus[0],
                    "waitTakeCount", byStatus[1] + byStatus[2], "waitCommentCount", byStatus[3],
                    "orderAfterCount", byStatus[4] + byStatus[7]);
        }
    }

    static Map<String, Object> addressJson(MineBook.Address a) {
        return Reply.map("addressId", a.addressId, "name", a.name, "phone", a.phone, "gender", a.gender, "city", a.city,
                "area", a.area, "street", a.street, "addressDetail", a.addressDetail, "isDefault", a.isDefault);
    }

    static MineBook.Address address(List<MineBook.Address> list, String id) {
        for (MineBook.Address a : list) {
            if (String.valueOf(a.addressId).equals(id == null ? null : id.trim())) {
                return a;
            }
        }
        throw Reply.refuse("地址不存在");
    }

    /** the seed messages every user gets plus the user's own, newest first, without deleted ones */
    static List<Map<String, Object>> messages(MallState st, MineBook b, long userId) {
        List<JsonObject> all = new ArrayList<>(MineBook.list(b.ownMsgs, userId));
        for (JsonElement e : mineArray(st, "messages")) {
            all.add(e.getAsJsonObject());
        }
        Set<Integer> read = MineBook.set(b.readMsgs, userId);
        Set<Integer> gone = MineBook.set(b.deletedMsgs, userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : all) {
            int id = m.get("id").getAsInt();
            if (!gone.contains(id)) {
                out.add(Reply.map("relationId", id, "status", read.contains(id) ? 1 : 0,
                        "notice", Reply.map("title", m.get("title").getAsString(), "content", m.get("content").getAsString(),
                                "createTime", m.get("createTime").getAsString())));
            }
        }
        return out;
    }

    static int message(MallState st, MineBook b, long userId, String relationId) {
        for (Map<String, Object> m : messages(st, b, userId)) {
            if (String.valueOf(m.get("relationId")).equals(relationId == null ? null : relationId.trim())) {
                return (Integer) m.get("relationId");
            }
        }
        throw Reply.refuse("消息不存在");
    }

    /** a history page: {title, money, createTime}, money an int for points and growth */
    static List<Map<String, Object>> moves(List<MineBook.Move> all, Req req, boolean whole) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (MineBook.Move m : all) {
            out.add(Reply.map("title", m.title, "money", whole ? (Object) (int) m.money : m.money,
                    "createTime", m.createTime));
        }
        return OrderRoutes.page(out, req.intParam("pageIndex", 1), req.intParam("pageSize", 20));
    }

    static JsonObject integralProduct(MallState st, String id) {
        for (JsonElement e : mineArray(st, "integralProducts")) {
            if (e.getAsJsonObject().get("productId").getAsString().equals(id == null ? null : id.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw Reply.refuse("商品不存在");
    }

    /** IntegralListBean.IntegralList */
    static Map<String, Object> integralJson(MineBook b, JsonObject p) {
        JsonObject c = p.getAsJsonObject("coupon");
        int id = p.get("productId").getAsInt();
        String begin = MallState.now();
        String end = MallState.inDays(c.get("days").getAsInt());
        Map<String, Object> discount = Reply.map("discountId", c.get("id").getAsInt(), "title", c.get("name").getAsString(),
                "type", c.get("type").getAsInt(), "useRange", c.get("type").getAsInt(), "cost", c.get("cost").getAsInt(),
                "minUseCost", c.get("minCost").getAsInt(), "proudctId", c.has("productId") ? c.get("productId").getAsInt() : 0,
                "validBeginTime", begin, "validEndTime", end, "useRule", p.get("exchangeUse").getAsString(),
                "careful", p.get("careful").getAsString(), "createTime", p.get("createTime").getAsString());
        return Reply.map("productId", id, "type", c.get("type").getAsInt(), "discountId", String.valueOf(c.get("id").getAsInt()),
                "productName", p.get("productName").getAsString(), "productImage", p.get("productImage").getAsString(),
                "price", String.valueOf(p.get("price").getAsInt()), "restrictType", p.get("restrictType").getAsInt(),
                "restrictVal", p.get("restrictVal").getAsString(), "exchangeCount", b.exchanged.getOrDefault(id, 0),
                "exchangeUse", p.get("exchangeUse").getAsString(), "careful", p.get("careful").getAsString(),
                "useCondition", p.get("useCondition").getAsString(), "validityDay", String.valueOf(c.get("days").getAsInt()),
                "createTime", p.get("createTime").getAsString(), "discount", discount);
    }

    /** seed entries plus the mall's users (points ranking) or inviters (income ranking), highest first */
    static List<Map<String, Object>> rank(MallState st, MineBook b, String key, boolean byPoints) {
        List<Object[]> rows = new ArrayList<>();
        for (JsonElement e : mineArray(st, key)) {
            JsonObject r = e.getAsJsonObject();
            rows.add(new Object[]{r.get("nickName").getAsString(), r.get("headImage").getAsString(), r.get("money").getAsDouble()});
        }
        for (MallState.User u : st.users.values()) {
            double v = 0;
            if (byPoints) {
                v = u.points;
            } else {
                for (Map<String, Object> p : MineBook.list(b.invitProfits, u.id)) {
                    v += ((Number) p.get("money")).doubleValue() / 100;
                }
            }
            if (v > 0) {
                rows.add(new Object[]{nz(u.nickName), nz(u.headImage), v});
            }
        }
        Collections.sort(rows, (x, y) -> Double.compare((Double) y[2], (Double) x[2]));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] r : rows.subList(0, Math.min(20, rows.size()))) {
            double v = (Double) r[2];
            out.add(Reply.map("user", Reply.map("nickName", r[0], "headImage", r[1]),
                    "money", byPoints ? (Object) (int) v : v, "createTime", MallState.now()));
        }
        return out;
    }

    static JsonObject card(MallState st, MineBook b, String cardNo) {
        for (JsonElement e : mineArray(st, "shopCards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("cardNo").getAsString().equals(cardNo == null ? null : cardNo.trim())) {
                if (b.usedCards.containsKey(c.get("cardNo").getAsString())) {
                    throw Reply.refuse("此购物卡已使用");
                }
                return c;
            }
        }
        throw Reply.refuse("无效的购物卡");
    }

    /** stores a request form after checking each field is given */
    static void store(List<Map<String, String>> into, Req req, String... fieldsAndRefusals) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        m.put("userId", String.valueOf(req.user().id));
        for (int i = 0; i < fieldsAndRefusals.length; i += 2) {
            String v = req.param(fieldsAndRefusals[i]);
            if (blank(v)) {
                throw Reply.refuse(fieldsAndRefusals[i + 1]);
            }
            m.put(fieldsAndRefusals[i], v.trim());
        }
        m.put("createTime", MallState.now());
        into.add(m);
    }
}
