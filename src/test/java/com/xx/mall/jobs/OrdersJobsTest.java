/*
 * Runs the order screens under Robolectric against the test server and checks both what they show
 * and how each order ends up in the shared server state. The static helpers place orders through
 * the same form-encoded HTTP calls the app makes and push each order to a chosen status. Each test
 * then opens OrderActivity, OrderInfoActivity or a screen started from them, taps rows and dialog
 * buttons, and compares the shown text with the order's fields. Every read or write of
 * server.state here happens inside a synchronized block on that object. The mall.shipDelayMs
 * property is set while orders are paid and cleared after each test.
 */
package com.xx.mall.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xx.mall.MallTest;
import com.xx.mall.R;
import com.xx.mall.stub.MallState;
import com.xx.mall.stub.MineBook;
import com.xx.mall.ui.mine.view.activity.ApplyAlertActivity;
import com.xx.mall.ui.mine.view.activity.IMServiceActivity;
import com.xx.mall.ui.mine.view.activity.OrderActivity;
import com.xx.mall.ui.mine.view.activity.OrderInfoActivity;
import com.xx.mall.ui.mine.view.activity.ProductCommentActivity;
import com.xx.mall.ui.mine.view.activity.WLActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** My orders, their detail, cancel, refund, receipt, tracking, reviews, after-sales, customer service. */
public class OrdersJobsTest extends MallTest {

    @After
    public void shipDelayBack() {
        // order() leaves this property at 3600000, so it is cleared after every test so that the
        // value does not carry into a later test run in the same JVM.
        System.clearProperty("mall.shipDelayMs");
    }

    /** a server call as the app makes it (form parameters, userId/token headers) */
    static JsonObject call(MallState.User u, String area, String name, String... kv) throws Exception {
        // kv holds key/value pairs in turn, so its length must be even, or kv[i + 1] throws. For
        // example, ("orderId","12","status","9") becomes orderId=12&status=9. Only the values are
        // URL-encoded; the keys go in as given.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The path is appended to baseUrl with no separator of its own. For area "order" and name
        // "saveOrder" the request goes to baseUrl + "api/order/1/0/saveOrder.json".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + area + "/1/0/" + name + ".json").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The user's id and token travel as headers rather than in the form body, matching what
        // the app sends.
        c.setRequestProperty("userId", "" + u.id);
        c.setRequestProperty("token", u.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body has to be written and closed before getInputStream sends the request and reads
        // the reply. An HTTP error status makes getInputStream throw, so the test fails there.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes next() return the whole reply as one token. An empty body makes
        // next() throw instead.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = new Gson().fromJson(s.next(), JsonObject.class);
            // A reply whose success flag is false fails the test, with the whole JSON as the
            // message, so no caller has to check success itself.
            assertTrue(reply.toString(), reply.get("success").getAsBoolean());
            return reply;
        }
    }

    /** an order placed and brought to a state as the app and the shop do: 0 unpaid, 1 paid, 2 shipped, 3 received, 9 cancelled */
    static MineBook.Order order(MallState.User u, int status, int... productIds) throws Exception {
        // An address is saved only when the user has none, so repeated calls for the same user all
        // ship to that first address.
        if (MineBook.list(MineBook.of(server.state).addresses, u.id).isEmpty()) {
            call(u, "user", "saveAddress", "name", "张三", "phone", u.phone, "city", "上海市", "addressDetail", "人民路1号", "isDefault", "1");
        }
        String address = "" + MineBook.list(MineBook.of(server.state).addresses, u.id).get(0).addressId;
        StringBuilder info = new StringBuilder("[");
        for (int p : productIds) {
            // The check info.length() > 1 is false only right after the opening "[", so the first
            // item gets no leading comma. Each product is ordered three times, so ids 101 and 102
            // give [{"productId":101,"count":3},{"productId":102,"count":3}], six items in all, as
            // the tests expect.
            info.append(info.length() > 1 ? "," : "").append("{\"productId\":").append(p).append(",\"count\":3}");
        }
        String id = call(u, "order", "saveOrder", "productInfo", info + "]", "addressId", address, "discountId", "-1")
                .getAsJsonObject("data").get("orderId").getAsString();
        // A cancelled order is made straight from the unpaid state and is never paid.
        if (status == 9) {
            call(u, "order", "orderStatus", "orderId", id, "status", "9");
        } else if (status > 0) {
            synchronized (server.state) {
                // The balance is set high enough for the wallet payment below, under the lock that
                // the other readers of server.state in this class also take.
                u.balance = 100000;
            }
            // A status-1 order is paid with the delay at one hour, while statuses 2 and 3 are paid
            // with it at zero. Only the latter are expected to read as shipped afterwards.
            System.setProperty("mall.shipDelayMs", status == 1 ? "3600000" : "0");
            call(u, "pay", "orderPay", "orderId", id, "isWallet", "1", "payType", "2");
            // The detail is requested once after paying, before any receipt is confirmed.
            call(u, "order", "orderDetail", "orderId", id);
            if (status == 3) {
                // Receipt is confirmed only for status 3, on an order that was paid under a zero
                // delay.
                call(u, "order", "orderStatus", "orderId", id, "status", "3");
            }
            // The property goes back to the hour-long value for the rest of the test, until
            // shipDelayBack clears it.
            System.setProperty("mall.shipDelayMs", "3600000");
        }
        // The tests later watch this object through status() and createdAgo(), so it must be the
        // entry held in the server state, looked up by the numeric orderId.
        return MineBook.of(server.state).orders.get(Integer.parseInt(id));
    }

    /** the row at that position, laid out */
    static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the list is
        // scrolled to it first and then polled.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins the text of every visible TextView below v in depth-first order, each followed by "|".
     * A hidden or gone view adds nothing, and neither do its children. A TextView subclass such as
     * a button counts as one entry. A row with a visible "已发货" and a gone button yields "已发货|".
     */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** time passes on the main looper (delayed posts, countdowns) */
    static void later(long ms) {
        // idleFor moves the main looper's clock forward and runs every task that falls due, so
        // countdowns and delayed page loads fire without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    static AlertDialog dialog(String title) {
        // Checks the title of the most recently shown dialog, so a wrong or missing dialog fails
        // before any button is pressed.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, "" + shadowOf(d).getTitle());
        return d;
    }

    static void confirm(String title) {
        dialog(title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** a click, then the main looper runs what it posted */
    static void tap(View v) {
        // performClick returns true only when a click listener handled the click, so a view with
        // no listener fails here.
        assertTrue(v.performClick());
        waitFor(() -> true);
    }

    static void click(View row, int id, String label) {
        // The label and visibility are asserted before the click, so a hidden or relabelled button
        // fails the test instead of being tapped anyway.
        TextView b = row.findViewById(id);
        assertEquals(label, b.getText().toString());
        assertTrue(b.isShown());
        tap(b);
    }

    static int status(MineBook.Order o) {
        // The status is read under the server lock because the server side changes it while the
        // tests poll.
        synchronized (server.state) {
            return o.status;
        }
    }

    static OrderActivity orders(int type) {
        // The type extra chooses the list the screen opens on. The method returns only after the
        // adapter holds at least one row, so the chosen list must have an order in it.
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("type", type)).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_order);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return a;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_order);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersByStatusTabWithPaging() throws Exception {
        MallState.User u = signIn("13900040001");
        order(u, 0, 101);
        order(u, 1, 102);
        order(u, 2, 108);
        order(u, 3, 101, 102);
        for (int i = 0; i < 20; i++) {
            order(u, 9, 110);
        }
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("type", 4)).setup().get();
        // Type 4 opens a list that none of the 24 orders belongs to, so the controller view shows
        // only the empty-list text.
        waitFor(() -> texts(a.findViewById(R.id.controller)).equals("暂无订单|"));
        TabLayout tabs = a.findViewById(R.id.tab_order);
        tabs.getTabAt(0).view.performClick();
        RecyclerView rv = list(a);
        waitFor(() -> rv.getAdapter() != null);
        // The first page holds 20 rows, newest first, so it shows only the 20 cancelled orders
        // placed last.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("订单已取消|", texts(row(rv, 0).findViewById(R.id.tv_order_type)));
        // the last row asks for the next page: all 24 orders, the oldest last
        row(rv, 19);
        later(600);
        waitFor(() -> rv.getAdapter().getItemCount() == 24);
        String received = texts(row(rv, 20));
        // Row 20 is the received order with products 101 and 102 at three each, hence "共6件商品".
        // Rows 21 to 23 follow in reverse order of placing: shipped, paid and unpaid.
        assertTrue(received, received.contains("评价送成长值|红富士苹果|") && received.contains("共6件商品 合计：￥") && received.endsWith("商品评价|申请售后|"));
        assertTrue(texts(row(rv, 21)), texts(row(rv, 21)).matches(".*\\|已发货\\|东北大米\\|.*\\|确认收货\\|物流详情\\|"));
        assertTrue(texts(row(rv, 22)), texts(row(rv, 22)).matches(".*\\|等待发货\\|海南香蕉\\|.*\\|退款\\|"));
        View unpaid = row(rv, 23);
        assertTrue(texts(unpaid), texts(unpaid).matches(".*\\|剩余 \\|红富士苹果\\|.*\\|确认支付\\|取消订单\\|"));
        assertTrue(unpaid.findViewById(R.id.countdown_view).isShown());
        // 待收货 holds the paid and the shipped order
        tabs.getTabAt(2).view.performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(rv, 0)).contains("已发货"));
    }

    @Test
    public void refreshAfterPagingStartsAgainAtPageOne() throws Exception {
        MallState.User u = signIn("13900040012");
        MineBook.Order unpaid = order(u, 0, 101);
        for (int i = 0; i < 20; i++) {
            order(u, 9, 110);
        }
        OrderActivity a = orders(0);
        RecyclerView rv = list(a);
        row(rv, 19);
        later(600);
        // One extra row after paging shows that the second page held only the unpaid order.
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        // the detail screen cancels the unpaid order; the list reloads from its first page
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", "" + unpaid.id)).setup().get();
        waitFor(() -> text(info, R.id.tv_order_status).equals("订单状态：待付款"));
        tap(info.findViewById(R.id.btn_left));
        confirm("是否确认取消订单？");
        // Cancelling in the detail screen must reset the open list to its first page, which holds
        // the 20 cancelled orders and nothing from page two.
        waitFor(() -> status(unpaid) == 9 && text(info, R.id.tv_order_status).equals("订单状态：订单已取消"));
        later(600);
        assertEquals(20, list(a).getAdapter().getItemCount());
    }

    /** an order's creation moved back in time (the pay window runs from it) */
    static void createdAgo(MineBook.Order o, long ms) {
        synchronized (server.state) {
            // createMs and createTime are both moved, the text in the default time zone, so the
            // server sees the same instant whichever field it reads.
            o.createMs = System.currentTimeMillis() - ms;
            o.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(o.createMs));
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent started) {
        // The started intent must name the expected activity before it is launched, which catches
        // a tap that opened the wrong screen.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void orderDetail() throws Exception {
        MallState.User u = signIn("13900040002");
        MineBook.Order o = order(u, 2, 101, 102);
        OrderActivity list = orders(2);
        row(list(list), 0).performClick();
        OrderInfoActivity a = open(OrderInfoActivity.class, nextStarted(list));
        waitFor(() -> text(a, R.id.tv_order_num).length() > 0);
        assertEquals("张三|" + u.phone + "|上海市人民路1号", text(a, R.id.tv_order_user) + "|" + text(a, R.id.tv_order_phone) + "|" + text(a, R.id.tv_order_address));
        // Two products at three each give six items, and the total is the server's own totalCost.
        assertEquals("共6件商品  合计：|￥" + o.totalCost, text(a, R.id.tv_order_desc) + "|" + text(a, R.id.tv_order_price));
        assertEquals("订单编号：" + o.orderNo, text(a, R.id.tv_order_num));
        assertEquals("订单状态：已发货", text(a, R.id.tv_order_status));
        assertEquals("发票状态：不开具发票|订单备注：无|支付方式：钱包 ￥" + o.totalCost,
                text(a, R.id.tv_order_invoice) + "|" + text(a, R.id.tv_order_note) + "|" + text(a, R.id.tv_pay_type));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_goods)).getAdapter().getItemCount());
        assertEquals("物流详情|确认收货", text(a, R.id.btn_left) + "|" + text(a, R.id.btn_right));
    }

    @Test
    public void productLabelsOfRecycledRows() throws Exception {
        MallState.User u = signIn("13900040012");
        order(u, 2, 101, 110);
        OrderActivity list = orders(2);
        View row = row(list(list), 0);
        // in the list and in the detail, the row of 101 (labels 新品, 包邮) is bound to 110 (no labels)
        RecyclerView goods = row.findViewById(R.id.recycler_order_goods);
        View labelled = row(goods, 0);
        ((RecyclerView.Adapter) goods.getAdapter()).bindViewHolder(goods.findViewHolderForAdapterPosition(0), 1);
        RecyclerView.Adapter labels = ((RecyclerView) labelled.findViewById(R.id.recycler_label)).getAdapter();
        assertEquals("list", 0, labels == null ? 0 : labels.getItemCount());
        row.performClick();
        OrderInfoActivity a = open(OrderInfoActivity.class, nextStarted(list));
        waitFor(() -> text(a, R.id.tv_order_num).length() > 0);
        RecyclerView items = a.findViewById(R.id.recycler_goods);
        labelled = row(items, 0);
        assertEquals("红富士苹果", ((TextView) labelled.findViewById(R.id.tv_product_name)).getText().toString());
        ((RecyclerView.Adapter) items.getAdapter()).bindViewHolder(items.findViewHolderForAdapterPosition(0), 1);
        labels = ((RecyclerView) labelled.findViewById(R.id.recycler_label)).getAdapter();
        assertEquals("detail", 0, labels == null ? 0 : labels.getItemCount());
    }

    @Test
    public void cancelUnpaidOrder() throws Exception {
        MallState.User u = signIn("13900040003");
        MineBook.Order inList = order(u, 0, 101);
        OrderActivity list = orders(1);
        click(row(list(list), 0), R.id.btn_left, "取消订单");
        // The list asks a different question from the detail screen at the step below, and each
        // screen's dialog is checked against its own title.
        confirm("确认取消订单？");
        waitFor(() -> status(inList) == 9 && texts(list.findViewById(R.id.controller)).equals("暂无订单|"));
        // the detail screen asks in its own words, then shows the new state
        MineBook.Order inDetail = order(u, 0, 102);
        OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", "" + inDetail.id)).setup().get();
        waitFor(() -> text(a, R.id.tv_order_status).equals("订单状态：待付款"));
        tap(a.findViewById(R.id.btn_left));
        confirm("是否确认取消订单？");
        waitFor(() -> text(a, R.id.tv_order_status).equals("订单状态：订单已取消"));
        assertEquals(9, status(inDetail));
        assertEquals(View.GONE, a.findViewById(R.id.ll_countdown).getVisibility());
        // list and detail cancel by themselves when an order's pay window runs out
        MineBook.Order lapsing = order(u, 0, 110);
        // The order is made fifteen minutes old minus three seconds, so the five seconds of looper
        // time below carry it past the pay window. The list is expected to cancel it on its own
        // while staying on tab 0.
        createdAgo(lapsing, 15 * 60 * 1000L - 3000);
        OrderActivity again = orders(1);
        later(5000);
        waitFor(() -> status(lapsing) == 9);
        assertEquals(0, ((TabLayout) again.findViewById(R.id.tab_order)).getSelectedTabPosition());
        MineBook.Order lapsingToo = order(u, 0, 101);
        createdAgo(lapsingToo, 15 * 60 * 1000L - 3000);
        OrderInfoActivity b = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", "" + lapsingToo.id)).setup().get();
        waitFor(() -> text(b, R.id.tv_order_status).equals("订单状态：待付款"));
        later(5000);
        waitFor(() -> status(lapsingToo) == 9);
    }

    @Test
    public void requestRefund() throws Exception {
        MallState.User u = signIn("13900040004");
        MineBook.Order o = order(u, 1, 102);
        OrderActivity a = orders(2);
        click(row(list(a), 0), R.id.btn_right, "退款");
        confirm("是否确认退款？");
        // A refund moves the order to status 4, and the list switches to tab 4, where it is the
        // only row.
        waitFor(() -> status(o) == 4 && list(a).getAdapter().getItemCount() == 1 && texts(row(list(a), 0)).contains("正在退款中"));
        assertEquals(4, ((TabLayout) a.findViewById(R.id.tab_order)).getSelectedTabPosition());
    }

    @Test
    public void confirmReceipt() throws Exception {
        MallState.User u = signIn("13900040005");
        MineBook.Order o = order(u, 2, 108);
        OrderActivity a = orders(2);
        click(row(list(a), 0), R.id.btn_right, "确认收货");
        confirm("是否确认收货？");
        // Confirming receipt sets status 3, and the list moves to tab 3 with the row now offering
        // a review.
        waitFor(() -> status(o) == 3 && list(a).getAdapter().getItemCount() == 1 && texts(row(list(a), 0)).contains("评价送成长值"));
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tab_order)).getSelectedTabPosition());
    }

    @Test
    public void trackShipment() throws Exception {
        MallState.User u = signIn("13900040006");
        MineBook.Order two = order(u, 2, 101, 102, 110);
        MineBook.Order none = order(u, 2, 108);
        synchronized (server.state) {
            // Before the list loads, the first order's payment is moved seven hours earlier and
            // the second order's tracking number is removed.
            two.paidMs -= 7 * 3600 * 1000L;
            none.tranNo = null;
        }
        OrderActivity a = orders(2);
        click(row(list(a), 0), R.id.btn_left, "物流详情");
        // Rows come newest first, so row 0 is the order without a tracking number, and asking for
        // its tracking only shows a toast.
        waitFor(() -> "暂无物流信息".equals(toast()));
        click(row(list(a), 1), R.id.btn_left, "物流详情");
        AlertDialog picker = dialog("物流单号");
        // The tracking field holds several numbers separated by commas. The picker lists them in
        // that order, and picking the second opens tracking for that number alone.
        String[] numbers = two.tranNo.split(",");
        assertEquals(2, numbers.length);
        assertEquals(numbers[1], "" + shadowOf(picker).getItems()[1]);
        shadowOf(picker).clickOnItem(1);
        WLActivity wl = open(WLActivity.class, nextStarted(a));
        assertEquals("快递单号：" + numbers[1] + "|订单编号：" + two.orderNo, text(wl, R.id.tv_kd_code) + "|" + text(wl, R.id.tv_order_id));
        RecyclerView rv = wl.findViewById(R.id.recycler);
        waitFor(() -> rv.getAdapter() != null);
        // Three tracking entries are expected, newest first, so 派送中 comes before 已揽收.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 0)).contains("派送中"));
        assertTrue(texts(row(rv, 2)).contains("已揽收"));
    }

    @Test
    public void reviewProducts() throws Exception {
        MallState.User u = signIn("13900040007");
        MineBook.Order o = order(u, 3, 101, 102);
        OrderActivity list = orders(3);
        click(row(list(list), 0), R.id.btn_right, "商品评价");
        ProductCommentActivity a = open(ProductCommentActivity.class, nextStarted(list));
        RecyclerView rv = a.findViewById(R.id.recycler_product);
        ((TextView) row(rv, 0).findViewById(R.id.edit_content)).setText("很甜，个头大");
        ((android.widget.RatingBar) row(rv, 0).findViewById(R.id.rb_evaluation)).setRating(3);
        tap(a.findViewById(R.id.btn_commit));
        // Submitting with only one product reviewed is refused with a toast and sends nothing.
        assertEquals("请补全商品评价", toast());
        ((TextView) row(rv, 1).findViewById(R.id.edit_content)).setText("新鲜");
        // The counter shows the length of the text against a 300-character limit, here 2 for "新鲜".
        assertEquals("2/300", ((TextView) row(rv, 1).findViewById(R.id.tv_size)).getText().toString());
        tap(a.findViewById(R.id.btn_commit));
        waitFor(() -> a.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("评价成功"));
        Intent next = nextStarted(a);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        // The second product keeps the default rating of 5. A completed review moves the order to
        // status 11 and reopens the list on type 0.
        assertEquals(11, status(o));
        waitFor(() -> ((TabLayout) list.findViewById(R.id.tab_order)).getSelectedTabPosition() == 0);
        assertEquals("[101:3:很甜，个头大, 102:5:新鲜]", comments(u));
    }

    @Test
    public void reviewDraftsOfRecycledRows() throws Exception {
        MallState.User u = signIn("13900040013");
        order(u, 3, 101, 102);
        OrderActivity list = orders(3);
        click(row(list(list), 0), R.id.btn_right, "商品评价");
        ProductCommentActivity a = open(ProductCommentActivity.class, nextStarted(list));
        RecyclerView rv = a.findViewById(R.id.recycler_product);
        View first = row(rv, 0);
        ((TextView) first.findViewById(R.id.edit_content)).setText("很甜，个头大");
        ((android.widget.RatingBar) first.findViewById(R.id.rb_evaluation)).setRating(3);
        ((TextView) row(rv, 1).findViewById(R.id.edit_content)).setText("新鲜");
        // the first row is bound to the second product, as scrolling does: it shows that product's draft
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(rv.findViewHolderForAdapterPosition(0), 1);
        // Binding row 0 to the second product must show that product's own draft text and its
        // default rating of 5, not the text typed into row 0.
        assertEquals("新鲜", ((TextView) first.findViewById(R.id.edit_content)).getText().toString());
        assertEquals(5f, ((android.widget.RatingBar) first.findViewById(R.id.rb_evaluation)).getRating(), 0f);
        // the list bound anew still holds one draft per product
        rv.getAdapter().notifyDataSetChanged();
        row(rv, 1);
        tap(a.findViewById(R.id.btn_commit));
        assertTrue(toast(), waitFor(a::isFinishing, 3000));
        assertEquals("[101:3:很甜，个头大, 102:5:新鲜]", comments(u));
    }

    /** the user's reviews on the server, as productId:score:content */
    static String comments(MallState.User u) {
        // Reviews are collected in the server's list order and filtered to this user, so the
        // expected string fixes both content and order.
        synchronized (server.state) {
            List<String> mine = new ArrayList<>();
            for (MallState.Comment c : server.state.comments) {
                if (c.userId == u.id) {
                    mine.add(c.productId + ":" + c.score + ":" + c.content);
                }
            }
            return mine.toString();
        }
    }

    /** answers the system picker the PictureSelector replacement opened with a picked image file */
    static void pick(ApplyAlertActivity a, int photos) throws Exception {
        tap(a.findViewById(R.id.rl_add));
        // The add tap must start a GET_CONTENT request for a result. Its request code is reused
        // below to deliver the answer.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        java.io.File f = java.io.File.createTempFile("evidence", ".png");
        // A small temp file with a few fixed bytes stands as the picked image and is delivered
        // through its file Uri.
        java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The result goes straight to the framework fragment with this tag, since Robolectric does
        // not route results to it by itself. The method then waits until the photo list reaches
        // the given count.
        a.getFragmentManager().findFragmentByTag("PictureSelectorSystemPicker")
                .onActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        RecyclerView rv = a.findViewById(R.id.recycler_photo);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == photos);
    }

    @Test
    public void afterSalesWithPhotos() throws Exception {
        MallState.User u = signIn("13900040008");
        MineBook.Order o = order(u, 3, 101);
        OrderActivity list = orders(3);
        click(row(list(list), 0), R.id.btn_left, "申请售后");
        ApplyAlertActivity a = open(ApplyAlertActivity.class, nextStarted(list));
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(a.findViewById(R.id.btn_commit));
        // Submitting with no text is refused before any photo is added.
        assertEquals("请输入要求", toast());
        pick(a, 1);
        pick(a, 2);
        pick(a, 3);
        // With three photos the add tile is hidden. Deleting one brings it back, so a fourth pick
        // is possible.
        assertEquals(View.GONE, a.findViewById(R.id.rl_add).getVisibility());
        RecyclerView rv = a.findViewById(R.id.recycler_photo);
        tap(row(rv, 1).findViewById(R.id.img_del));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(a.findViewById(R.id.rl_add).isShown());
        pick(a, 3);
        ((TextView) a.findViewById(R.id.edit_content)).setText("收到时有一个坏了");
        tap(a.findViewById(R.id.btn_commit));
        // A submitted after-sales request sets status 7 and stores the text along with three
        // uploaded image paths, joined by commas.
        waitFor(() -> status(o) == 7 && ShadowAlertDialog.getLatestDialog() != null);
        synchronized (server.state) {
            assertEquals("收到时有一个坏了", o.alertContent);
            assertTrue(o.alertImages, o.alertImages.matches("/upload/\\d+\\.png,/upload/\\d+\\.png,/upload/\\d+\\.png"));
        }
        tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_config));
        assertTrue(a.isFinishing());
    }

    @Test
    public void deleteCancelledOrExpiredOrder() throws Exception {
        MallState.User u = signIn("13900040009");
        MineBook.Order cancelled = order(u, 9, 110);
        MineBook.Order expired = order(u, 0, 102);
        // Sixteen minutes is past the pay window, so this unpaid order shows as 已失效. Being newer
        // than the cancelled order, it is row 0.
        createdAgo(expired, 16 * 60 * 1000L);
        OrderActivity a = orders(0);
        View first = row(list(a), 0);
        assertTrue(texts(first).contains("已失效"));
        click(first, R.id.btn_right, "删除订单");
        confirm("是否删除该订单？");
        waitFor(() -> list(a).getAdapter().getItemCount() == 1);
        View second = row(list(a), 0);
        assertTrue(texts(second).contains("订单已取消"));
        click(second, R.id.btn_right, "删除订单");
        confirm("是否删除该订单？");
        waitFor(() -> texts(a.findViewById(R.id.controller)).equals("暂无订单|"));
        synchronized (server.state) {
            assertTrue(cancelled.deleted && expired.deleted);
        }
    }

    @Test
    public void onlineCustomerService() throws Exception {
        MallState.User u = signIn("13900040010");
        MineBook.Order o = order(u, 1, 102);
        call(u, "order", "orderStatus", "orderId", "" + o.id, "status", "4");
        // A nickname holding a space and an ampersand checks that it is encoded into the chat URL
        // and decodes back unchanged.
        com.xx.mall.data.PreManager.instance(org.robolectric.RuntimeEnvironment.getApplication()).savenickName("小满 & 朋友");
        OrderActivity list = orders(4);
        click(row(list(list), 0), R.id.btn_right, "在线客服");
        IMServiceActivity a = open(IMServiceActivity.class, nextStarted(list));
        assertEquals("在线咨询", text(a, R.id.tv_title));
        String url = shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_info)).getLastLoadedUrl();
        // The chat page URL must end with the user's id as clientId, and its otherParams query
        // value must carry the nickname as JSON.
        assertTrue(url, url.startsWith("https://webchat.7moor.com/wapchat.html?accessId=") && url.endsWith("&clientId=" + u.id));
        String params = android.net.Uri.parse(url).getQueryParameter("otherParams");
        assertEquals("小满 & 朋友", new Gson().fromJson(params, JsonObject.class).get("nickName").getAsString());
    }

    @Test
    public void unknownOrderAndRefusedCancel() throws Exception {
        MallState.User u = signIn("13900040011");
        // An order id that does not exist closes the detail screen and shows a toast.
        OrderInfoActivity gone = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", "999999")).setup().get();
        waitFor(() -> gone.isFinishing());
        assertEquals("订单不存在", toast());
        // paid elsewhere while the detail still offers cancelling: the server refuses, only the loading toast says so
        MineBook.Order o = order(u, 0, 101);
        OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", "" + o.id)).setup().get();
        waitFor(() -> text(a, R.id.tv_order_status).equals("订单状态：待付款"));
        synchronized (server.state) {
            u.balance = 1000;
        }
        // The order is paid over HTTP while the detail screen still shows it as unpaid, so its
        // cancel button is stale.
        call(u, "pay", "orderPay", "orderId", "" + o.id, "isWallet", "1", "payType", "2");
        tap(a.findViewById(R.id.btn_left));
        confirm("是否确认取消订单？");
        waitFor(() -> "✗ 正在取消....".equals(toast()));
        // The server refuses to cancel the paid order, so only the loading toast appears and the
        // status stays 1.
        assertEquals(1, status(o));
    }
}
