// Stand-in for the mall's server (test/start-time replacement): checkout coupons, orders, their after-sales, tracking and payment.
package com.xx.mall.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OrderRoutes {

    /** an unpaid order is kept this long, as the app's countdown shows */
    static final long PAY_WINDOW_MS = 15 * 60 * 1000L;

    public static void register(MallServer s) {
        MallState st = s.state;
        MineBook b = MineBook.of(st);
        on(s, "product", "usableCoupon", req -> Reply.ok(usableCoupons(st, req.user(), lines(req.param("productInfo")),
                req.doubleParam("minUseCost", 0))));
        on(s, "order", "saveOrder", req -> Reply.ok(Reply.map("orderId", saveOrder(st, b, req))));
        on(s, "order", "orderList", req -> {
            MallState.User u = req.user();
            List<Integer> want = tab(req.intParam("searchType", 0));
            List<Map<String, Object>> all = new ArrayList<>();
            for (MineBook.Order o : b.orders.values()) {
                refresh(st, b, o);
                if (o.userId == u.id && !o.deleted && (want == null || want.contains(o.status))) {
                    all.add(0, orderJson(o));
                }
            }
            return Reply.ok(page(all, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        });
        on(s, "order", "orderDetail", req -> Reply.ok(orderJson(order(st, b, req))));
        on(s, "order", "orderStatus", req -> {
            MineBook.Order o = order(st, b, req);
            int to = req.intParam("status", -1);
            if (to == 9 && (o.status == 0 || o.status == 10)) {
                if (o.status == 0) {
                    release(st, o);
                }
                o.status = 9;
            } else if (to == 4 && o.status == 1) {
                o.status = 4;
                o.refundStatus = 0;
            } else if (to == 3 && o.status == 2) {
                o.status = 3;
                o.receiveTime = MallState.now();
            } else {
                throw Reply.refuse(o.status == 9 ? "订单已取消" : to == 9 ? "订单已支付，不能取消"
                        : to == 4 ? (o.status == 0 ? "订单未支付，无需退款" : "订单已发货，不能退款")
                        : to == 3 ? (o.status < 2 ? "订单尚未发货" : "订单已确认收货") : "不支持的订单操作");
            }
            return Reply.ok();
        });
        on(s, "order", "orderDelete", req -> {
            MineBook.Order o = order(st, b, req);
            if (!Arrays.asList(5, 6, 8, 9, 10, 11).contains(o.status)) {
                throw Reply.refuse("该订单不能删除");
            }
            o.deleted = true;
            return Reply.ok();
        });
        on(s, "order", "orderAlert", req -> {
            MineBook.Order o = order(st, b, req);
            String text = req.param("applyContent");
            if (blank(text)) {
                throw Reply.refuse("请输入要求");
            }
            if (o.status != 3 || o.isOrderAlert == 0) {
                throw Reply.refuse("该订单不能申请售后");
            }
            o.status = 7;
            o.isOrderAlert = 0;
            o.alertContent = text;
            o.alertImages = blank(req.param("applyImage")) ? "" : req.param("applyImage");
            return Reply.ok();
        });
        on(s, "order", "saveProductComment", req -> {
            MineBook.Order o = order(st, b, req);
            if (o.status != 3) {
                throw Reply.refuse("该订单不能评价");
            }
            JsonArray items;
            try {
                items = new Gson().fromJson(req.param("commentInfo"), JsonArray.class);
            } catch (RuntimeException e) {
                items = null;
            }
            if (items == null || items.size() == 0) {
                throw Reply.refuse("请补全商品评价");
            }
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("content") || blank(c.get("content").getAsString())) {
                    throw Reply.refuse("请补全商品评价");
                }
            }
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                MallState.Comment m = new MallState.Comment();
                m.id = st.nextId();
                m.productId = c.get("productId").getAsInt();
                m.userId = o.userId;
                m.score = c.has("score") ? Math.max(1, Math.min(5, c.get("score").getAsInt())) : 5;
                m.content = c.get("content").getAsString();
                m.time = MallState.now();
                st.comments.add(m);
            }
            o.status = 11;
            b.addGrowth(st.users.get(o.userId), MineRoutes.mineInt(st, "reviewGrowth", 20), "评价订单" + o.orderNo);
            return Reply.ok();
        });
        on(s, "order", "invoiceSave", req -> {
            MineBook.Order o = order(st, b, req);
            if (!Arrays.asList(1, 2, 3, 11).contains(o.status) || o.invoiceStatus == 2) {
                throw Reply.refuse("该订单不能开具发票");
            }
            if (blank(req.param("company"))) {
                throw Reply.refuse("请输入发票抬头");
            }
            if ("1".equals(req.param("type")) && blank(req.param("taxationNo"))) {
                throw Reply.refuse("请输入企业税号");
            }
            if (blank(req.param("email"))) {
                throw Reply.refuse("请输入电子邮箱");
            }
            o.invoice = new LinkedHashMap<>();
            for (String k : new String[]{"type", "company", "taxationNo", "email"}) {
                o.invoice.put(k, req.param(k));
            }
            o.invoiceStatus = 1;
            return Reply.ok();
        });
        on(s, "order", "invoiceOrderList", req -> {
            MallState.User u = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (MineBook.Order o : b.orders.values()) {
                refresh(st, b, o);
                if (o.userId == u.id && !o.deleted && o.invoiceStatus == 0 && Arrays.asList(1, 2, 3, 11).contains(o.status)) {
                    list.add(0, Reply.map("orderId", o.id, "orderNo", o.orderNo, "createTime", o.createTime,
                            "actualCost", o.totalCost, "productCount", count(o), "selected", false));
                }
            }
            return Reply.ok(list);
        });
        on(s, "order", "transRoute", req -> {
            MallState.User u = req.user();
            String no = req.param("transNo");
            for (MineBook.Order o : b.orders.values()) {
                refresh(st, b, o);
                if (o.userId == u.id && o.tranNo != null && no != null && Arrays.asList(o.tranNo.split(",")).contains(no.trim())) {
                    return Reply.ok(route(o));
                }
            }
            throw Reply.refuse("暂无物流信息");
        });
        on(s, "pay", "orderPay", req -> pay(st, b, req));
    }

    /** registers a route whose work runs under the state's lock */
    static void on(MallServer s, String area, String name, MallServer.Route r) {
        s.route(area, name, req -> {
            synchronized (s.state) {
                return r.handle(req);
            }
        });
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty() || "null".equals(v.trim());
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static List<Integer> tab(int searchType) {
        switch (searchType) {
            case 1:
                return Arrays.asList(0);
            case 2:
                return Arrays.asList(1, 2);
            case 3:
                return Arrays.asList(3);
            case 4:
                return Arrays.asList(4, 5, 6, 7, 8);
            case 5:
                return Arrays.asList(7, 8);
            default:
                return null;
        }
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(pageSize, 0), all.size())));
    }

    /** productInfo: [{"productId":..,"count":..}] -> productId, count pairs */
    static List<int[]> lines(String productInfo) {
        List<int[]> out = new ArrayList<>();
        if (blank(productInfo)) {
            return out;
        }
        try {
            for (JsonElement e : new Gson().fromJson(productInfo, JsonArray.class)) {
                JsonObject o = e.getAsJsonObject();
                out.add(new int[]{o.get("productId").getAsInt(), o.has("count") ? o.get("count").getAsInt() : 1});
            }
        } catch (RuntimeException e) {
            throw Reply.refuse("商品信息有误");
        }
        return out;
    }

    /** the user's usable coupons that these lines and this amount allow */
    static List<Map<String, Object>> usableCoupons(MallState st, MallState.User u, List<int[]> lines, double amount) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (MallState.UserCoupon c : st.coupons(u.id)) {
            if (fits(c, lines, amount)) {
                out.add(GoodsRoutes.couponJson(st, c));
            }
        }
        return out;
    }

    static boolean fits(MallState.UserCoupon c, List<int[]> lines, double amount) {
        if (c.status != 0) {
            return false;
        }
        if (c.def.type == 1) {
            for (int[] l : lines) {
                if (l[0] == c.def.productId) {
                    return true;
                }
            }
            return false;
        }
        return amount >= c.def.minCost;
    }

    static int saveOrder(MallState st, MineBook b, Req req) {
        MallState.User u = req.user();
        List<int[]> lines = lines(req.param("productInfo"));
        if (lines.isEmpty()) {
            throw Reply.refuse("请选择商品");
        }
        MineBook.Address a = null;
        for (MineBook.Address x : MineBook.list(b.addresses, u.id)) {
            if (String.valueOf(x.addressId).equals(req.param("addressId"))) {
                a = x;
            }
        }
        if (a == null) {
            throw Reply.refuse("请填写收货地址");
        }
        MineBook.Order o = new MineBook.Order();
        for (int[] l : lines) {
            MallState.Product p = st.products.get(l[0]);
            if (p == null) {
                throw Reply.refuse("商品不存在或已下架");
            }
            int n = l[1];
            if (GoodsRoutes.status2(p) == 1) {
                throw Reply.refuse(p.name + "已售罄");
            }
            if (n < Math.max(1, p.minCount)) {
                throw Reply.refuse("此商品" + Math.max(1, p.minCount) + "件起购");
            }
            if (p.maxCount > 0 && n > p.maxCount) {
                throw Reply.refuse("每单限购" + p.maxCount + "件");
            }
            if (n > p.stock) {
                throw Reply.refuse(p.name + "库存不足");
            }
            if (p.dailyLimit > 0 && st.soldToday(p.id) + n > p.dailyLimit) {
                throw Reply.refuse("限购剩余数量不足");
            }
            MineBook.Line line = new MineBook.Line();
            line.productId = p.id;
            line.count = n;
            line.name = p.name;
            line.spec = p.spec;
            line.price = p.price;
            line.images = p.images.isEmpty() ? p.headImage : String.join(",", p.images);
            line.labels.addAll(p.labels);
            o.lines.add(line);
            o.productCost += p.price * n;
        }
        o.productCost = round(o.productCost);
        if (o.productCost < st.startTransPrice) {
            throw Reply.refuse("差￥" + round(st.startTransPrice - o.productCost) + "起送");
        }
        String discountId = req.param("discountId");
        if (!blank(discountId) && !"-1".equals(discountId.trim()) && !"0".equals(discountId.trim())) {
            for (MallState.UserCoupon c : st.coupons(u.id)) {
                if (String.valueOf(c.id).equals(discountId.trim())) {
                    o.coupon = c;
                }
            }
            if (o.coupon == null || !fits(o.coupon, lines, o.productCost)) {
                throw Reply.refuse("优惠券不可用");
            }
            o.discountCost = o.coupon.def.type == 1 ? st.products.get(o.coupon.def.productId).price
                    : Math.min(o.coupon.def.cost, o.productCost);
        }
        double afterCoupon = round(o.productCost - o.discountCost);
        o.transCost = st.transPrice;
        o.transDisCost = afterCoupon >= st.fullCutPrice ? st.transPrice : 0;
        o.totalCost = Math.max(0, round(afterCoupon + o.transCost - o.transDisCost));
        String invoice = blank(req.param("invoiceJsonStr")) ? req.param("invoice") : req.param("invoiceJsonStr");
        if (!blank(invoice)) {
            try {
                JsonObject inv = new Gson().fromJson(invoice, JsonObject.class);
                o.invoice = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : inv.entrySet()) {
                    o.invoice.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
                o.invoiceStatus = 1;
            } catch (RuntimeException e) {
                throw Reply.refuse("发票信息有误");
            }
        }
        o.id = st.nextId();
        o.userId = u.id;
        o.createMs = System.currentTimeMillis();
        o.createTime = MallState.now();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createMs)) + o.id;
        o.note = blank(req.param("note")) ? "" : req.param("note");
        o.receiverName = a.name;
        o.receiverPhone = a.phone;
        o.receiverAddress = nz(a.city) + nz(a.area) + nz(a.street) + nz(a.addressDetail);
        for (MineBook.Line l : o.lines) {
            st.bought(u.id, l.productId, l.count);
            st.cart(u.id).removeIf(c -> c.productId == l.productId);
        }
        if (o.coupon != null) {
            o.coupon.status = 2;
        }
        b.orders.put(o.id, o);
        return o.id;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** the signed-in user's order named by orderId, brought up to date */
    static MineBook.Order order(MallState st, MineBook b, Req req) {
        MallState.User u = req.user();
        String id = req.param("orderId");
        MineBook.Order o = null;
        try {
            o = id == null ? null : b.orders.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            o = null;
        }
        if (o == null || o.userId != u.id || o.deleted) {
            throw Reply.refuse("订单不存在");
        }
        refresh(st, b, o);
        return o;
    }

    /** time passes: an unpaid order lapses after the pay window; a paid one is shipped by the shop after mall.shipDelayMs */
    static void refresh(MallState st, MineBook b, MineBook.Order o) {
        long now = System.currentTimeMillis();
        if (o.status == 0 && now - o.createMs > PAY_WINDOW_MS) {
            release(st, o);
            o.status = 10;
        }
        long delay = Long.getLong("mall.shipDelayMs", 60000L);
        if (o.status == 1 && now - o.paidMs >= delay) {
            o.status = 2;
            o.tranNo = "SF" + (1360000000L + o.id) + (o.lines.size() >= 3 ? ",SF" + (1370000000L + o.id) : "");
            b.message(o.userId, "订单已发货", "您的订单" + o.orderNo + "已发货，快递单号：" + o.tranNo, MallState.at(o.paidMs + delay));
        }
    }

    /** gives back the stock and the coupon of an order that will not be paid */
    static void release(MallState st, MineBook.Order o) {
        for (MineBook.Line l : o.lines) {
            MallState.Product p = st.products.get(l.productId);
            if (p != null) {
                p.stock += l.count;
                p.sales = Math.max(0, p.sales - l.count);
            }
        }
        if (o.coupon != null && o.coupon.status == 2) {
            o.coupon.status = 0;
        }
    }

    static int count(MineBook.Order o) {
        int n = 0;
        for (MineBook.Line l : o.lines) {
            n += l.count;
        }
        return n;
    }

    /** OrderBean.Order and OrderInfoBean's data in one shape */
    static Map<String, Object> orderJson(MineBook.Order o) {
        List<Map<String, Object>> details = new ArrayList<>();
        for (MineBook.Line l : o.lines) {
            details.add(Reply.map("productId", l.productId, "productName", l.name, "productImages", l.images,
                    "productLabels", l.labels, "spec", nz(l.spec), "price", l.price, "count", l.count));
        }
        return Reply.map("orderId", o.id, "orderNo", o.orderNo, "status", o.status, "refundStatus", o.refundStatus,
                "createTime", o.createTime, "payTime", o.payTime, "details", details,
                "productCost", o.productCost, "transCost", o.transCost, "transDisCost", o.transDisCost,
                "discountCost", o.discountCost, "totalCost", o.totalCost, "walletPayCost", o.walletPayCost,
                "actualCost", o.totalCost, "isWalletPay", o.isWalletPay, "payWay", o.payWay,
                "invoiceStatus", o.invoiceStatus, "isOrderAlert", o.isOrderAlert, "tranNo", o.tranNo, "note", o.note,
                "receiverName", o.receiverName, "receiverPhone", o.receiverPhone, "receiverAddress", o.receiverAddress);
    }

    /** the courier's timeline, oldest first (the app shows it newest first); steps appear as time passes */
    static List<Map<String, Object>> route(MineBook.Order o) {
        long ship = o.paidMs + Long.getLong("mall.shipDelayMs", 60000L);
        String[][] steps = {
                {"0", "已揽收", "【示例商城仓库】快件已揽收"},
                {"2", "运输中", "快件已到达【本地转运中心】"},
                {"5", "派送中", "快递员正在派送，请保持电话畅通"}};
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] s : steps) {
            long at = ship + Long.parseLong(s[0]) * 3600 * 1000L;
            if (at <= now) {
                out.add(Reply.map("accept_time", MallState.at(at), "opText", s[1], "remark", s[2]));
            }
        }
        if (o.receiveTime != null) {
            out.add(Reply.map("accept_time", o.receiveTime, "opText", "已签收", "remark", "快件已签收，感谢使用示例商城"));
        }
        return out;
    }

    /** pay/orderPay: the wallet pays for real; Alipay/WeChat answer what their SDKs take and the order stays unpaid */
    static Object pay(MallState st, MineBook b, Req req) throws Exception {
        MineBook.Order o = order(st, b, req);
        MallState.User u = st.users.get(o.userId);
        if (o.status == 9 || o.status == 10) {
            throw Reply.refuse("订单已取消，请重新下单");
        }
        double due = round(o.totalCost - o.walletPayCost);
        if (o.status != 0 || due <= 0) {
            if (o.status == 0) {
                o.isWalletPay = 1;
                paid(st, b, o, 2);
            }
            return Reply.ok("订单无需支付", null);
        }
        String payType = req.param("payType");
        if (req.intParam("isWallet", 0) == 1) {
            if (u.balance >= due) {
                b.addMoney(u, -due, "订单支付" + o.orderNo);
                o.walletPayCost = due;
                o.isWalletPay = 1;
                paid(st, b, o, 2);
                return Reply.ok("订单无需支付", null);
            }
            if (u.balance <= 0) {
                throw Reply.refuse("账户余额不足");
            }
            // combined: the wallet part is taken when the outside payment of the rest completes
            due = round(due - u.balance);
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("1".equals(payType)) {
            String biz = "{\"out_trade_no\":\"" + o.orderNo + "\",\"total_amount\":\"" + String.format("%.2f", due)
                    + "\",\"subject\":\"示例商城订单\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The sign parameter is a random hex nonce, not the RSA2 signature over the other
            // parameters that sign_type=RSA2 declares and Alipay checks. The Alipay SDK gets a
            // string of the right shape that Alipay would not accept, and this route does not mark
            // the order paid.
            String info = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(MallState.now(), "UTF-8") + "&version=1.0&sign=" + nonce;
            return Reply.ok(info);
        }
        if ("0".equals(payType)) {
            // The sign is the upper-cased nonce, not a signature that WeChat Pay requires to be
            // computed over these fields. The client SDK gets fields of the right names, and the
            // order stays unpaid.
            Map<String, Object> wx = Reply.map("appid", "YOUR_WX_APP_ID", "mch_id", "1900000109",
                    "prepay_id", "wx" + o.orderNo, "nonce_str", nonce.substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "sign", nonce.toUpperCase(), "total_fee", (int) Math.round(due * 100));
            return Reply.ok(wx);
        }
        throw Reply.refuse("请选择支付方式");
    }

    /** the order is paid: points and growth for the amount, shipping follows */
    static void paid(MallState st, MineBook b, MineBook.Order o, int payWay) {
        MallState.User u = st.users.get(o.userId);
        o.status = 1;
        o.payWay = payWay;
        o.paidMs = System.currentTimeMillis();
        o.payTime = MallState.now();
        int amount = (int) Math.floor(o.totalCost);
        if (amount > 0) {
            b.addPoints(u, amount, "购物送积分");
            b.addGrowth(u, amount, "购物送成长值");
        }
    }
}
