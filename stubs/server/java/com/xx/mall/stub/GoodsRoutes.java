// Stand-in for the mall's server (test/start-time replacement): product/* (home, specials, categories, detail, comments, favourites, cart, coupons, search) and order/orderNotes.
package com.xx.mall.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsRoutes {

    static void register(MallServer s) {
        MallState st = s.state;

        // ---- home, specials, search ----
        s.route("product", "homeIndex", req -> {
            synchronized (st) {
                List<Object> textShows = new ArrayList<>();
                for (int id : section(st, "textShows")) {
                    MallState.Special sp = st.specials.get(id);
                    if (sp != null) {
                        List<Object> products = new ArrayList<>();
                        for (int pid : sp.productIds) {
                            MallState.Product p = st.products.get(pid);
                            if (p != null && products.size() < 3) {
                                products.add(productJson(p));
                            }
                        }
                        textShows.add(Reply.map("name", sp.name, "jumpId", sp.id, "products", products));
                    }
                }
                List<Object> imgShows = new ArrayList<>();
                for (MallState.Category c : st.categories.values()) {
                    imgShows.add(Reply.map("showImage", "/img/" + (600 + c.id) + ".png", "jumpId", c.id, "name", c.name));
                }
                List<Object> activeShow = new ArrayList<>();
                for (int id : section(st, "activeShow")) {
                    MallState.Special sp = st.specials.get(id);
                    if (sp != null) {
                        activeShow.add(Reply.map("title", sp.name, "image", sp.image, "jumpId", sp.id));
                    }
                }
                return Reply.ok(Reply.map("textShows", textShows, "imgShows", imgShows, "activeShow", activeShow));
            }
        });
        s.route("product", "specialDetail", req -> {
            synchronized (st) {
                MallState.Special sp = st.specials.get(req.intParam("specialId", -1));
                if (sp == null) {
                    throw Reply.refuse("专题不存在");
                }
                List<Object> banner = new ArrayList<>();
                banner.add(Reply.map("image", sp.image));
                List<Object> products = new ArrayList<>();
                for (int pid : sp.productIds) {
                    MallState.Product p = st.products.get(pid);
                    if (p != null) {
                        products.add(productJson(p));
                    }
                }
                return Reply.ok(Reply.map("special", Reply.map("specialId", sp.id, "name", sp.name, "image", sp.image),
                        "banner", banner, "products", products));
            }
        });
        s.route("product", "productList", req -> {
            String name = req.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw Reply.refuse("请输入商品名称");
            }
            List<Object> list = new ArrayList<>();
            synchronized (st) {
                for (MallState.Product p : st.products.values()) {
                    if (matches(p, name)) {
                        list.add(productJson(p));
                    }
                }
            }
            return Reply.ok(list);
        });
        s.route("product", "searchKey", req -> {
            String name = req.param("name");
            List<String> list = new ArrayList<>();
            synchronized (st) {
                for (MallState.Product p : st.products.values()) {
                    if (name != null && !name.trim().isEmpty() && matches(p, name) && list.size() < 10) {
                        list.add(p.name);
                    }
                }
            }
            return Reply.ok(list);
        });
        s.route("product", "searchLabels", req -> {
            List<Object> list = new ArrayList<>();
            synchronized (st) {
                for (String label : st.searchLabels) {
                    list.add(Reply.map("name", label));
                }
            }
            return Reply.ok(list);
        });

        // ---- categories and products ----
        s.route("product", "categorys", req -> {
            List<Object> list = new ArrayList<>();
            synchronized (st) {
                for (MallState.Category c : st.categories.values()) {
                    list.add(Reply.map("categoryId", c.id, "name", c.name, "type", c.type, "selected", false));
                }
            }
            return Reply.ok(list);
        });
        s.route("product", "products", req -> {
            int categoryId = req.intParam("categoryId", -1);
            synchronized (st) {
                if (!st.categories.containsKey(categoryId)) {
                    throw Reply.refuse("分类不存在");
                }
                List<Object> list = new ArrayList<>();
                for (MallState.Product p : st.products.values()) {
                    if (p.categoryId == categoryId) {
                        list.add(productJson(p));
                    }
                }
                return Reply.ok(Reply.map("products", list));
            }
        });
        s.route("product", "productDetail", req -> {
            MallState.User u = req.userOrNull();
            synchronized (st) {
                MallState.Product p = product(st, req.param("productId"));
                Map<String, Object> m = productJson(p);
                m.put("daySoldCount", Math.max(0, p.dailyLimit - st.soldToday(p.id)));
                m.put("commentScore", score(st, p.id));
                m.put("userIsFavorite", u != null && st.favorites(u.id).contains(p.id) ? 1 : 0);
                String host = req.header("Host");
                String img = "http://" + (host == null ? "127.0.0.1" : host) + "/app/img/" + (p.id + 700) + ".png";
                m.put("productDetail", "<p>" + p.desc + "</p><p>品牌：" + p.brand + "　规格：" + p.spec + "</p><img src=\"" + img + "\">");
                return Reply.ok(m);
            }
        });
        s.route("product", "productComment", req -> {
            int scoreType = req.intParam("scoreType", 0);
            int page = Math.max(1, req.intParam("pageIndex", 1));
            int size = Math.max(1, req.intParam("pageSize", 20));
            synchronized (st) {
                MallState.Product p = product(st, req.param("productId"));
                int good = 0;
                int middle = 0;
                int bad = 0;
                List<MallState.Comment> chosen = new ArrayList<>();
                for (MallState.Comment c : st.comments) {
                    if (c.productId != p.id) {
                        continue;
                    }
                    int kind = c.score >= 4 ? 1 : c.score == 3 ? 2 : 3;
                    good += kind == 1 ? 1 : 0;
                    middle += kind == 2 ? 1 : 0;
                    bad += kind == 3 ? 1 : 0;
                    if (scoreType == 0 || scoreType == kind) {
                        chosen.add(c);
                    }
                }
                Collections.reverse(chosen);
                List<Object> comments = new ArrayList<>();
                for (int i = (page - 1) * size; i < chosen.size() && i < page * size; i++) {
                    MallState.Comment c = chosen.get(i);
                    MallState.User writer = st.users.get(c.userId);
                    comments.add(Reply.map("content", c.content, "createTime", c.time, "score", c.score, "images", c.images,
                            "user", Reply.map("nickName", writer == null ? "匿名用户" : writer.nickName, "phone", writer == null ? "" : writer.phone,
                                    "headImage", writer == null ? "" : writer.headImage)));
                }
                return Reply.ok(Reply.map("sumCount", good + middle + bad, "goodCount", good, "middleCount", middle,
                        "badCount", bad, "comments", comments));
            }
        });
        s.route("product", "favoriteProduct", req -> {
            MallState.User u = req.user();
            boolean remove = req.intParam("favoriteType", 0) == 1;
            synchronized (st) {
                List<Integer> ids = new ArrayList<>();
                for (String id : split(req.param("pkIds"))) {
                    ids.add(product(st, id).id);
                }
                if (ids.isEmpty()) {
                    throw Reply.refuse("请选择商品");
                }
                if (remove) {
                    st.favorites(u.id).removeAll(ids);
                } else {
                    st.favorites(u.id).addAll(ids);
                }
                return Reply.ok(remove ? "已取消收藏" : "收藏成功", null);
            }
        });
        s.route("product", "productShare", req -> {
            MallState.User u = req.user();
            synchronized (st) {
                MallState.Product p = product(st, req.param("productId"));
                if (st.shares.add(u.id + "/" + p.id + "/" + MallState.today()) && st.sharePoints > 0) {
                    MineRoutes.points(st, u.id, st.sharePoints, "分享商品");
                }
                return Reply.ok("分享成功", null);
            }
        });

        // ---- cart ----
        s.route("product", "cartList", req -> {
            MallState.User u = req.user();
            synchronized (st) {
                List<Object> lines = new ArrayList<>();
                int count = 0;
                double total = 0;
                for (MallState.CartLine l : st.cart(u.id)) {
                    MallState.Product p = st.products.get(l.productId);
                    if (p == null) {
                        continue;
                    }
                    count += l.count;
                    if (status2(p) == 0) {
                        total += p.price * l.count;
                    }
                    lines.add(Reply.map("cartId", l.id, "userId", String.valueOf(u.id), "productId", p.id, "count", l.count,
                            "selected", l.selected && status2(p) == 0, "product", productJson(p)));
                }
                Map<String, Object> cart = Reply.map("fullCutPrice", st.fullCutPrice, "startTransPrice", st.startTransPrice,
                        "transPrice", st.transPrice, "showTransContent", st.showTransContent, "count", count,
                        "cartTotalPrice", OrderRoutes.round(total));
                return Reply.ok(Reply.map("cart", cart, "cartList", lines));
            }
        });
        s.route("product", "saveCart", req -> {
            MallState.User u = req.user();
            int count = req.intParam("count", 1);
            synchronized (st) {
                MallState.Product p = product(st, req.param("productId"));
                if (status2(p) == 1) {
                    throw Reply.refuse("商品已售罄");
                }
                if (p.type == 1) {
                    throw Reply.refuse("预售商品请直接购买");
                }
                if (count <= 0) {
                    throw Reply.refuse("请输入大于0的数字");
                }
                MallState.CartLine line = null;
                for (MallState.CartLine l : st.cart(u.id)) {
                    if (l.productId == p.id) {
                        line = l;
                    }
                }
                int total = line == null ? Math.max(count, p.minCount) : line.count + count;
                if (total > 99) {
                    throw Reply.refuse("此商品最多可以添加99件");
                }
                checkCount(p, total);
                if (line == null) {
                    line = new MallState.CartLine();
                    line.id = st.nextId();
                    line.productId = p.id;
                    line.createTime = MallState.now();
                    st.cart(u.id).add(line);
                }
                line.count = total;
                return Reply.ok("添加成功", null);
            }
        });
        s.route("product", "updateCart", req -> {
            MallState.User u = req.user();
            int count = req.intParam("count", 0);
            synchronized (st) {
                MallState.CartLine line = null;
                for (MallState.CartLine l : st.cart(u.id)) {
                    if (String.valueOf(l.id).equals(trim(req.param("cartId")))) {
                        line = l;
                    }
                }
                if (line == null) {
                    throw Reply.refuse("购物车中没有该商品");
                }
                MallState.Product p = product(st, String.valueOf(line.productId));
                if (count <= 0) {
                    throw Reply.refuse("请输入大于0的数字");
                }
                if (count > 99) {
                    throw Reply.refuse("此商品最多添加99件");
                }
                if (count < p.minCount) {
                    throw Reply.refuse("此商品" + p.minCount + "件起购");
                }
                checkCount(p, count);
                line.count = count;
                return Reply.ok("修改成功", null);
            }
        });
        s.route("product", "delCart", req -> {
            MallState.User u = req.user();
            Set<String> ids = new HashSet<>(split(req.param("cartIds")));
            synchronized (st) {
                boolean removed = false;
                for (Iterator<MallState.CartLine> it = st.cart(u.id).iterator(); it.hasNext(); ) {
                    if (ids.contains(String.valueOf(it.next().id))) {
                        it.remove();
                        removed = true;
                    }
                }
                if (!removed) {
                    throw Reply.refuse("购物车中没有该商品");
                }
                return Reply.ok("删除成功", null);
            }
        });

        // ---- coupons, order notes ----
        s.route("product", "allCoupon", req -> {
            MallState.User u = req.user();
            synchronized (st) {
                List<Object> list = new ArrayList<>();
                for (MallState.UserCoupon c : st.coupons(u.id)) {
                    list.add(0, couponJson(st, c));
                }
                return Reply.ok(list);
            }
        });
        OrderRoutes.on(s, "product", "usableCouponCount", req -> Reply.ok(OrderRoutes.usableCoupons(st, req.user(),
                OrderRoutes.lines(req.param("productInfo")), req.doubleParam("minUseCost", 0)).size()));
        s.route("order", "orderNotes", req -> {
            req.user();
            List<Object> list = new ArrayList<>();
            synchronized (st) {
                for (String note : st.orderNotes) {
                    list.add(Reply.map("name", note, "selected", false));
                }
            }
            return Reply.ok(list);
        });
    }

    /** the list shape of a product (GoodsBean, SpecialDetailBean, HomeIndex, cart and coupon products...) */
    public static Map<String, Object> productJson(MallState.Product p) {
        return Reply.map("productId", p.id, "name", p.name, "headImage", p.headImage, "images", String.join(",", p.images),
                "spec", p.spec, "brand", p.brand, "note", p.desc, "price", p.price, "originalPrice", p.originalPrice,
                "productLabels", new ArrayList<>(p.labels), "status2", status2(p), "type", p.type,
                "minBuyCount", p.minCount, "maxBuyCount", p.maxCount, "dayBuyCount", p.dailyLimit,
                "monthBuyCount", p.sales, "productStocks", p.soldOut ? 0 : p.stock, "presellTime", p.presellTime == null ? "" : p.presellTime,
                "termOfValidityTime", p.termOfValidity == null ? "" : p.termOfValidity);
    }

    /** CouponBean.Coupon; discount.discountId is the UserCoupon id; product only for product coupons (type 1) */
    public static Map<String, Object> couponJson(MallState st, MallState.UserCoupon c) {
        MallState.CouponDef d = c.def;
        MallState.Product p = d.type == 1 ? st.products.get(d.productId) : null;
        return Reply.map("type", d.type, "status", c.status,
                "discount", Reply.map("discountId", c.id, "proudctId", d.productId, "name", d.name, "cost", d.cost,
                        "minUseCost", d.minCost, "validBeginTime", c.startTime, "validEndTime", c.endTime),
                "product", p == null ? null : Reply.map("productId", p.id, "name", p.name, "headImage", p.headImage, "price", p.price));
    }

    static int status2(MallState.Product p) {
        return p.soldOut || p.stock <= 0 ? 1 : 0;
    }

    private static void checkCount(MallState.Product p, int count) {
        if (p.maxCount > 0 && count > p.maxCount) {
            throw Reply.refuse("每单限购" + p.maxCount + "件");
        }
        if (count > p.stock) {
            throw Reply.refuse("商品库存不足");
        }
    }

    private static MallState.Product product(MallState st, String id) {
        try {
            MallState.Product p = st.products.get(Integer.parseInt(trim(id)));
            if (p != null) {
                return p;
            }
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw Reply.refuse("商品不存在或已下架");
    }

    private static float score(MallState st, int productId) {
        int sum = 0;
        int n = 0;
        for (MallState.Comment c : st.comments) {
            if (c.productId == productId) {
                sum += c.score;
                n++;
            }
        }
        return n == 0 ? 5f : Math.round(sum * 10f / n) / 10f;
    }

    private static boolean matches(MallState.Product p, String name) {
        String q = name.trim().toLowerCase();
        return p.name.toLowerCase().contains(q) || (p.brand != null && p.brand.toLowerCase().contains(q));
    }

    private static List<Integer> section(MallState st, String name) {
        List<Integer> ids = st.homeSections.get(name);
        return ids == null ? Collections.<Integer>emptyList() : ids;
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
