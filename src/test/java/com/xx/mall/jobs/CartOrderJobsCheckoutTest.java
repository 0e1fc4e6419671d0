/*
 * Drives checkout end to end under Robolectric against the stub server's shared state. Tests seed
 * users, addresses and coupons straight into server.state, open the cart's order confirmation, and
 * step through the screens it starts (address list, note, invoice, coupon). Each started intent is
 * taken with nextStarted and built with start, which first checks the target class. Order
 * placement is checked in MineBook's saved orders. Payment tests post an order to the save
 * endpoint directly, open the payment screen with a chosen balance and drive its dialogs; static
 * and server settings they change are put back.
 */
package com.xx.mall.jobs;

import static com.xx.mall.jobs.CartOrderJobsTest.cartTab;
import static com.xx.mall.jobs.CartOrderJobsTest.cartUser;
import static com.xx.mall.jobs.CartOrderJobsTest.click;
import static com.xx.mall.jobs.CartOrderJobsTest.coupon;
import static com.xx.mall.jobs.CartOrderJobsTest.row;
import static com.xx.mall.jobs.CartOrderJobsTest.shown;
import static com.xx.mall.jobs.CartOrderJobsTest.text;
import static com.xx.mall.jobs.CartOrderJobsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.xx.mall.MallTest;
import com.xx.mall.R;
import com.xx.mall.stub.MallState;
import com.xx.mall.stub.MineBook;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.goods.view.activity.ConfigOrderActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.goods.view.activity.OrderNoteActivity;
import com.xx.mall.ui.goods.view.activity.PayOrderActivity;
import com.xx.mall.ui.goods.view.activity.SelectedCouponActivity;
import com.xx.mall.ui.mine.view.activity.AddressMangerActivity;
import com.xx.mall.ui.mine.view.activity.InvoiceActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Order confirmation (address, note, invoice, coupon), placing the order and paying it. */
public class CartOrderJobsCheckoutTest extends MallTest {

    /**
     * Adds an address for u to the stub server's MineBook, creating the user's list on first use.
     * The detail is the name plus "家" and the street is empty, which is why chooseDeliveryAddress
     * expects the address line as city, area and detail run together.
     */
    static MineBook.Address address(MallState.User u, String name, boolean isDefault) {
        MineBook b = MineBook.of(server.state);
        // List creation, id allocation and the add all happen under the lock on server.state, the
        // same object the server's own state lives in.
        synchronized (server.state) {
            List<MineBook.Address> list = b.addresses.get(u.id);
            if (list == null) {
                list = new ArrayList<>();
                b.addresses.put(u.id, list);
            }
            MineBook.Address a = new MineBook.Address();
            // Ids come from the state's shared counter; order() later sends this id as addressId.
            a.addressId = server.state.nextId();
            // Stored as 1 or 0, not as a boolean.
            a.isDefault = isDefault ? 1 : 0;
            a.name = name;
            a.phone = u.phone;
            a.gender = "0";
            a.city = "杭州市";
            a.area = "西湖区";
            a.street = "";
            a.addressDetail = name + "家";
            list.add(a);
            return a;
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checking the component first makes a wrong target fail with both class names, rather
        // than building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its first loads are
        // already under way on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** the order confirmation the cart tab opens with its selected lines */
    static ConfigOrderActivity confirm(String offer) {
        MainActivity main = cartTab();
        // Waiting for the discount line means the cart has loaded its prices before commit is
        // pressed.
        waitText(main, R.id.tv_order_data_yh, offer);
        // The commit button is disabled until the cart is ready, so the test waits for it, with
        // 3000 as the limit.
        waitFor(() -> main.findViewById(R.id.btn_commit).isEnabled(), 3000);
        click(main.findViewById(R.id.btn_commit));
        ConfigOrderActivity c = start(ConfigOrderActivity.class, nextStarted(main));
        // Either branch means the address lookup has answered: an address filled in, or the
        // new-address prompt shown when the user has none.
        waitFor(() -> text(c, R.id.tv_address_user).length() > 0
                || c.findViewById(R.id.rl_new_address).getVisibility() == View.VISIBLE);
        return c;
    }

    /** the row of a list whose texts include this one */
    static View rowWith(Activity a, int recycler, String part) {
        RecyclerView rv = a.findViewById(recycler);
        // Scans every adapter position, not just the attached child views, using row() to get each
        // position's view.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(a, recycler, i);
            if (has(row, part)) {
                return row;
            }
        }
        // Failing here names the missing text, which is clearer than a null click.
        throw new AssertionError("no row with " + part);
    }

    /**
     * Depth-first search of a view tree. It is true at the first TextView whose text contains
     * part, so a short fragment such as "满99可用" matches a longer coupon line.
     */
    static boolean has(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (has(((android.view.ViewGroup) v).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks the user's order with the largest id, taken as the newest. It is null when the user
     * has none, which the waitFor calls poll on.
     */
    static MineBook.Order lastOrder(MallState.User u) {
        MineBook.Order last = null;
        for (MineBook.Order o : MineBook.of(server.state).orders.values()) {
            if (o.userId == u.id && (last == null || o.id > last.id)) {
                last = o;
            }
        }
        return last;
    }

    // The default address shows; another one picked in the address list replaces it
    @Test
    public void chooseDeliveryAddress() {
        MallState.User u = cartUser("13900030020", 101, 2);
        // The default address is added first, so the confirmation must show it, not the second
        // one.
        address(u, "张三", true);
        address(u, "李四", false);
        ConfigOrderActivity c = confirm("已优惠：￥0.00");
        assertEquals("订单确认", text(c, R.id.tv_title));
        waitText(c, R.id.tv_address_user, "收件人：张三  13900030020");
        assertEquals("地址：杭州市西湖区张三家", text(c, R.id.tv_address_info));
        waitText(c, R.id.tv_delivery_time, "预计收货时间：下单后次日送达");
        // Tapping the address block opens the address list. The asserted type extra of 1 is what
        // the list is opened with from here.
        click(c.findViewById(R.id.rl_def_address));
        Intent pick = nextStarted(c);
        assertEquals(1, pick.getIntExtra("type", 0));
        AddressMangerActivity list = start(AddressMangerActivity.class, pick);
        // The adapter is only set once the list has loaded, so rows can't be searched before that.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_address)).getAdapter() != null);
        click(rowWith(list, R.id.recycler_address, "李四"));
        // Picking a row must carry that address back to the still-open confirmation and replace
        // both lines.
        waitText(c, R.id.tv_address_user, "收件人：李四  13900030020");
        assertEquals("地址：杭州市西湖区李四家", text(c, R.id.tv_address_info));
    }

    // A recycled product row of the confirmation shows only its new line's labels
    @Test
    public void recycledConfirmationRowShowsItsOwnLabels() {
        cartUser("13926100003", 101, 2, 107, 1);
        ConfigOrderActivity c = confirm("已优惠：￥0.00");
        RecyclerView rv = c.findViewById(R.id.recycler_goods);
        // Takes the holder of row 0 and binds it again for position 1, as RecyclerView does when
        // it recycles a view.
        RecyclerView.ViewHolder apple = rv.getChildViewHolder(row(c, R.id.recycler_goods, 0));
        rv.getAdapter().onBindViewHolder(apple, 1);
        RecyclerView labels = apple.itemView.findViewById(R.id.recycler_label);
        assertTrue(labels.getAdapter() == null || labels.getAdapter().getItemCount() == 0);
    }

    // Preset notes tapped into the text, saved to the confirmation; an empty note is refused
    @Test
    public void addOrderNote() {
        MallState.User u = cartUser("13900030021", 101, 2);
        address(u, "王五", true);
        ConfigOrderActivity c = confirm("已优惠：￥0.00");
        click(c.findViewById(R.id.rl_note));
        OrderNoteActivity n = start(OrderNoteActivity.class, nextStarted(c));
        assertEquals("订单备注", text(n, R.id.tv_title));
        waitFor(() -> ((RecyclerView) n.findViewById(R.id.recycler_note)).getAdapter() != null);
        // An empty note gets a toast and the screen stays open.
        click(n.findViewById(R.id.btn_commit));
        assertEquals("请输入备注", toast());
        assertFalse(n.isFinishing());
        // Each tapped preset is appended to the edit text with a single space between, giving the
        // text asserted next.
        click(rowWith(n, R.id.recycler_note, "请尽快发货"));
        click(rowWith(n, R.id.recycler_note, "放门口即可"));
        assertEquals("请尽快发货 放门口即可", text(n, R.id.edit_note));
        click(n.findViewById(R.id.btn_commit));
        assertTrue(n.isFinishing());
        waitText(c, R.id.tv_note, "请尽快发货 放门口即可");
    }

    // Every check of the invoice form, then the details on the confirmation and with the order
    @Test
    public void invoiceDetails() {
        MallState.User u = cartUser("13900030022", 101, 2);
        address(u, "赵六", true);
        ConfigOrderActivity c = confirm("已优惠：￥0.00");
        ((SwitchButton) c.findViewById(R.id.sw_invoice)).toggle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_invoice).getVisibility());
        click(c.findViewById(R.id.rl_invoice));
        InvoiceActivity inv = start(InvoiceActivity.class, nextStarted(c));
        assertEquals("申请发票信息", text(inv, R.id.tv_title));
        EditText title = inv.findViewById(R.id.edit_title);
        EditText taxNo = inv.findViewById(R.id.edit_num);
        EditText email = inv.findViewById(R.id.edit_email);
        // The checks fire one at a time in this order: title, then tax number (asked only once
        // company is chosen), then email present, then email format.
        click(inv.findViewById(R.id.btn_commit));
        assertEquals("请输入发票抬头", title.getError().toString());
        click(inv.findViewById(R.id.rb_company));
        title.setText("示例科技有限公司");
        click(inv.findViewById(R.id.btn_commit));
        assertEquals("请输入企业税号", taxNo.getError().toString());
        taxNo.setText("91330100MA27XYZ");
        click(inv.findViewById(R.id.btn_commit));
        assertEquals("请输入电子邮箱", email.getError().toString());
        email.setText("tax.example.com");
        // An email without "@" is refused with a format error and the form stays open.
        click(inv.findViewById(R.id.btn_commit));
        assertEquals("电子邮箱格式不正确", email.getError().toString());
        assertFalse(inv.isFinishing());
        email.setText("tax@example.com");
        click(inv.findViewById(R.id.btn_commit));
        assertTrue(inv.isFinishing());
        waitText(c, R.id.tv_invoice_info, "示例科技有限公司");
        assertEquals("点击修改", text(c, R.id.tv_invoice));
        click(c.findViewById(R.id.btn_go_pay));
        waitFor(() -> lastOrder(u) != null);
        // The saved order carries the invoice fields. type=1 goes with the company choice made
        // above.
        assertEquals("{company=示例科技有限公司, email=tax@example.com, taxationNo=91330100MA27XYZ, type=1}",
                lastOrder(u).invoice.toString());
    }

    // A presale product's order confirmation: a coupon chosen from the list, then none
    @Test
    public void chooseCouponAtConfirmation() {
        MallState.User u = signIn("13900030023");
        address(u, "钱七", true);
        coupon(u, 1);
        coupon(u, 2);
        // Opens product 103 directly, without the cart, so the confirmation comes from the buy-now
        // path.
        GoodsInfoActivity g = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("goodsId", "103")).setup().get();
        waitFor(() -> shown(g.getWindow().getDecorView(), "智利车厘子(预售)"));
        // The first tap opens the purchase sheet and the second confirms it, which starts the
        // confirmation.
        click(g.findViewById(R.id.btn_commit_order));
        click(g.findViewById(R.id.btn_config));
        Intent next = nextStarted(g);
        // A presale product passes presellTime, and the delivery line then starts with "现在下单"
        // instead of next-day delivery.
        assertNotNull(next.getStringExtra("presellTime"));
        ConfigOrderActivity c = start(ConfigOrderActivity.class, next);
        waitFor(() -> text(c, R.id.tv_delivery_time).startsWith("现在下单"));
        assertEquals("￥138", text(c, R.id.tv_order_totle_price));
        click(c.findViewById(R.id.rl_coupon));
        Intent pick = nextStarted(c);
        SelectedCouponActivity s = start(SelectedCouponActivity.class, pick);
        waitFor(() -> ((RecyclerView) s.findViewById(R.id.recycler_coupon)).getAdapter() != null);
        // Both seeded coupons are listed.
        assertEquals(2, ((RecyclerView) s.findViewById(R.id.recycler_coupon)).getAdapter().getItemCount());
        click(rowWith(s, R.id.recycler_coupon, "满99可用"));
        waitText(c, R.id.tv_coupon_name, "满99减20元");
        assertEquals("-￥20.0", text(c, R.id.tv_offer_price));
        // Worked: 138 minus the 20 coupon gives ￥118.
        assertEquals("￥118", text(c, R.id.tv_totle_price));
        // The same pick intent builds a second picker. btn_not clears the coupon, so the offer
        // drops to ￥0 and the total goes back to 138, shown as "￥138.0".
        SelectedCouponActivity none = start(SelectedCouponActivity.class, pick);
        click(none.findViewById(R.id.btn_not));
        waitText(c, R.id.tv_offer_price, "￥0");
        assertEquals("￥138.0", text(c, R.id.tv_totle_price));
    }

    // Below the free-shipping amount the fee is added once: at load, at each coupon chosen, with none
    @Test
    public void shippingAddedOnceWithCoupons() {
        double free = server.state.fullCutPrice;
        // Raising the free-shipping amount to 200 puts this order below it, so a fee applies. The
        // finally block restores the old value for later tests.
        server.state.fullCutPrice = 200;
        try {
            MallState.User u = cartUser("13900030027", 103, 2);
            address(u, "郑十一", true);
            coupon(u, 2);
            // The seeded coupon is applied on load, hence the ￥20.00 discount on the cart.
            ConfigOrderActivity c = confirm("已优惠：￥20.00");
            waitText(c, R.id.tv_delivery_time, "预计收货时间：下单后次日送达");
            // ￥124 plus the 20 coupon equals the ￥144.0 shown with no coupon, so the fee is
            // counted once in each total.
            assertEquals("￥124", text(c, R.id.tv_totle_price));
            click(c.findViewById(R.id.rl_coupon));
            Intent pick = nextStarted(c);
            // Picking the same coupon twice must leave the total at ￥124; adding the fee on each
            // pick would raise it.
            for (int i = 0; i < 2; i++) {
                SelectedCouponActivity s = start(SelectedCouponActivity.class, pick);
                waitFor(() -> ((RecyclerView) s.findViewById(R.id.recycler_coupon)).getAdapter() != null);
                click(rowWith(s, R.id.recycler_coupon, "满99可用"));
                assertEquals("￥124", text(c, R.id.tv_totle_price));
            }
            click(start(SelectedCouponActivity.class, pick).findViewById(R.id.btn_not));
            assertEquals("￥144.0", text(c, R.id.tv_totle_price));
            click(c.findViewById(R.id.btn_go_pay));
            // One-element array so the lambda can store the intent it polls for.
            Intent[] pay = new Intent[1];
            waitFor(() -> (pay[0] = nextStarted(c)) != null);
            // The amount handed to payment must equal the total the server saved.
            assertEquals(lastOrder(u).totalCost, pay[0].getDoubleExtra("totlePrice", 0), 0.001);
        } finally {
            server.state.fullCutPrice = free;
        }
    }

    // No address is refused; with the address the order is saved and the payment screen opens
    @Test
    public void placeOrder() {
        MallState.User u = cartUser("13900030024", 101, 2, 110, 3);
        MallState.UserCoupon cp = coupon(u, 1);
        // Coupon 1 gives a ￥10.00 discount on the cart.
        ConfigOrderActivity c = confirm("已优惠：￥10.00");
        waitText(c, R.id.tv_totle_price, "￥72.3");
        waitFor(() -> c.findViewById(R.id.rl_new_address).getVisibility() == View.VISIBLE);
        click(c.findViewById(R.id.btn_go_pay));
        // With no address the order is refused with a toast and nothing is saved.
        assertEquals("请填写收货地址", toast());
        // The address is added on the server after the confirmation loaded. Opening the list and
        // backing out makes the confirmation show it.
        MineBook.Address a = address(u, "孙八", true);
        click(c.findViewById(R.id.btn_add_new_address));
        AddressMangerActivity list = start(AddressMangerActivity.class, nextStarted(c));
        click(list.findViewById(R.id.iv_title_back));
        waitText(c, R.id.tv_address_user, "收件人：孙八  13900030024");
        click(c.findViewById(R.id.btn_go_pay));
        Intent[] pay = new Intent[1];
        waitFor(() -> (pay[0] = nextStarted(c)) != null);
        MineBook.Order o = lastOrder(u);
        assertEquals(PayOrderActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("" + o.id, pay[0].getStringExtra("orderId"));
        assertEquals(72.3, pay[0].getDoubleExtra("totlePrice", 0), 0.001);
        assertEquals(72.3, o.totalCost, 0.001);
        // The new order is unpaid (status 0), the coupon's status has moved to 2, and the cart is
        // emptied.
        assertEquals(0, o.status);
        assertEquals(2, cp.status);
        assertEquals("孙八", o.receiverName);
        assertTrue(server.state.cart(u.id).isEmpty());
    }

    // The order saved, the mine tab already opened shows it among the unpaid ones
    @Test
    public void placeOrderRefreshesMineTab() {
        MallState.User u = cartUser("13900030025", 101, 2);
        address(u, "吴十", true);
        // The mine tab is opened before the order exists, so its unpaid count starts at 0.
        MainActivity mine = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx) mine.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> text(mine, R.id.tv_user_name).length() > 0);
        com.xx.mall.data.PreManager pre = com.xx.mall.data.PreManager.instance(mine);
        assertEquals(0, pre.getNoPayCount());
        ConfigOrderActivity c = confirm("已优惠：￥0.00");
        click(c.findViewById(R.id.btn_go_pay));
        waitFor(() -> lastOrder(u) != null);
        // The count must reach 1 without reopening the tab, so saving the order has to reach the
        // already-open screen.
        waitFor(() -> pre.getNoPayCount() == 1, 3000);
        assertEquals(1, pre.getNoPayCount());
    }

    /** an unpaid order of count x productId, saved as the confirmation screen saves it */
    static int order(MallState.User u, int productId, int count) throws Exception {
        // Adds a fresh default address each call and posts it with a single productInfo line. The
        // request carries the same userId and token headers the app sends.
        MineBook.Address a = address(u, "周九", true);
        Request request = new Request.Builder()
                .url(server.baseUrl() + "api/order/+1.0+/0/saveOrder.json")
                .post(new FormBody.Builder().add("addressId", "" + a.addressId)
                        .add("productInfo", "[{\"productId\":" + productId + ",\"count\":" + count + "}]").build())
                .header("userId", "" + u.id).header("token", u.token).build();
        String json = new OkHttpClient().newCall(request).execute().body().string();
        // Reads data.orderId from the JSON response as an int.
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data").get("orderId").getAsInt();
    }

    /** the payment screen of a user holding this balance (stored at login, as the app does) */
    static ActivityController<PayOrderActivity> payScreen(MallState.User u, double balance, int orderId, double total, long time) {
        // The balance is set on the server user and also saved in PreManager, since the screen
        // reads the stored one.
        u.balance = balance;
        com.xx.mall.data.PreManager.instance(org.robolectric.RuntimeEnvironment.getApplication()).savebalance("" + balance);
        // isWXPayActivity is static, so it is reset here and can't carry over from an earlier
        // test.
        PayOrderActivity.isWXPayActivity = 0;
        Intent intent = new Intent().putExtra("orderId", "" + orderId).putExtra("totlePrice", total);
        // 0 means no time extra. Otherwise the countdown runs from the given time.
        if (time != 0) {
            intent.putExtra("time", time);
        }
        ActivityController<PayOrderActivity> pc = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        assertEquals("支付订单", text(pc.get(), R.id.tv_title));
        return pc;
    }

    static boolean checked(Activity a, int id) {
        return ((android.widget.CheckBox) a.findViewById(id)).isChecked();
    }

    /** waits for the dialog showing this text and presses its button */
    static void dialogButton(String text, int button) {
        // The text check matters: until the new dialog appears, the latest dialog can still be the
        // previous one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    static Intent orderList(Activity a, int type) {
        Intent next = nextStarted(a);
        assertEquals(com.xx.mall.ui.mine.view.activity.OrderActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing type extra fail the check.
        assertEquals(type, next.getIntExtra("type", -1));
        return next;
    }

    // The wallet covers the order: it is paid on the server and the success screen leads to the orders
    @Test
    public void payFromWallet() throws Exception {
        MallState.User u = signIn("13900030030");
        int id = order(u, 101, 2);
        ActivityController<PayOrderActivity> pc = payScreen(u, 200, id, 59.8, 0);
        PayOrderActivity p = pc.get();
        assertEquals("余额：￥200.0", text(p, R.id.tv_wallet_price));
        assertEquals("确认支付 ￥59.8", text(p, R.id.btn_pay));
        long left = ((cn.iwgang.countdownview.CountdownView) p.findViewById(R.id.countdown_view)).getRemainTime();
        // The countdown starts near 15 minutes (900000 ms). It must be under that, but by no more
        // than 10 seconds.
        assertTrue(left > 890000 && left <= 900000);
        // A balance that covers the total preselects the wallet only.
        assertTrue(checked(p, R.id.cb_wallet) && !checked(p, R.id.cb_alipay) && !checked(p, R.id.cb_wx));
        click(p.findViewById(R.id.btn_pay));
        dialogButton("确认使用钱包余额支付该订单？", R.id.btn_config);
        dialogButton("支付成功", R.id.btn_config);
        // Success leads to the order list with type 2; after a failure the tests expect type 1.
        orderList(p, 2);
        pc.destroy();
        // Destroying the screen after that must not start anything else.
        assertNull(nextStarted(p));
        assertEquals(1, MineBook.of(server.state).orders.get(id).status);
        // Worked: 200 minus 59.8 leaves 140.2 on the server.
        assertEquals(140.2, u.balance, 0.001);
    }

    // No balance: the wallet is refused; Alipay answers unpaid and the failure screen leads to the orders
    @Test
    public void payWithAlipayUnpaid() throws Exception {
        MallState.User u = signIn("13900030031");
        int id = order(u, 108, 1);
        PayOrderActivity p = payScreen(u, 0, id, 59.9, 0).get();
        // With no balance, WeChat is preselected and the wallet box is disabled. Tapping the
        // wallet row only shows a toast.
        assertTrue(checked(p, R.id.cb_wx) && !p.findViewById(R.id.cb_wallet).isEnabled());
        click(p.findViewById(R.id.rl_wallet));
        assertEquals("账户余额不足", toast());
        click(p.findViewById(R.id.rl_alipay));
        assertTrue(checked(p, R.id.cb_alipay) && !checked(p, R.id.cb_wx));
        click(p.findViewById(R.id.btn_pay));
        dialogButton("确认使用支付宝支付该订单？", R.id.btn_config);
        dialogButton("支付失败", R.id.btn_config);
        orderList(p, 1);
        // A failed Alipay answer leaves the order unpaid.
        assertEquals(0, MineBook.of(server.state).orders.get(id).status);
    }

    // WeChat is asked; its answer (through WXPayEntryActivity) is shown when the screen comes back
    @Test
    public void payWithWechat() throws Exception {
        MallState.User u = signIn("13900030032");
        int id = order(u, 108, 1);
        ActivityController<PayOrderActivity> pc = payScreen(u, 0, id, 59.9, 0);
        click(pc.get().findViewById(R.id.btn_pay));
        dialogButton("确认使用微信支付该订单？", R.id.btn_config);
        // The confirm dialog must close before the screen is stopped, as it would be on leaving
        // for WeChat.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000);
        pc.pause().stop();
        // WeChat's answer arrives through WXPayEntryActivity while the payment screen is stopped.
        // Resuming the screen then shows the result.
        Robolectric.buildActivity(com.xx.mall.wxapi.WXPayEntryActivity.class, wechatAnswer(-2)).setup();
        pc.restart().start().resume();
        // The failure dialog is closed here with btn_restart. The other tests close it with
        // btn_config.
        dialogButton("支付失败", R.id.btn_restart);
        orderList(pc.get(), 1);
        pc.pause().stop();
        // A second answer with errCode 0 then gives the success dialog on the next resume.
        Robolectric.buildActivity(com.xx.mall.wxapi.WXPayEntryActivity.class, wechatAnswer(0)).setup();
        pc.restart().start().resume();
        dialogButton("支付成功", R.id.btn_config);
        orderList(pc.get(), 2);
        PayOrderActivity.isWXPayActivity = 0;
    }

    /** the intent WeChat opens the app's wxapi screen with, answering a payment */
    static Intent wechatAnswer(int errCode) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        android.os.Bundle b = new android.os.Bundle();
        // The SDK's own toBundle writes the response fields, so the entry activity reads them as
        // it would a real answer.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
    }

    // A balance short of the total: wallet and Alipay together; Alipay answers unpaid, the wallet is kept
    @Test
    public void payCombined() throws Exception {
        MallState.User u = signIn("13900030033");
        int id = order(u, 108, 1);
        ActivityController<PayOrderActivity> pc = payScreen(u, 30, id, 59.9, 0);
        // Rotating to landscape recreates the activity. The new instance must start nothing and
        // keep the combined choice.
        android.content.res.Configuration turned = new android.content.res.Configuration(pc.get().getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        pc.configurationChange(turned);
        assertNull(nextStarted(pc.get()));
        PayOrderActivity p = pc.get();
        // A balance of 30 is short of 59.9, so wallet and Alipay are both checked and WeChat is
        // not.
        assertTrue(checked(p, R.id.cb_wallet) && checked(p, R.id.cb_alipay) && !checked(p, R.id.cb_wx));
        click(p.findViewById(R.id.btn_pay));
        dialogButton("确认使用支付宝支付该订单？", R.id.btn_config);
        dialogButton("支付失败", R.id.btn_config);
        // Alipay failed, so the wallet part is not taken and the balance stays 30.
        assertEquals(30, u.balance, 0.001);
        assertEquals(0, MineBook.of(server.state).orders.get(id).status);
    }

    // The 15 minutes run out: 订单已取消 and the order list asked to cancel this order
    @Test
    public void payCountdownEnds() throws Exception {
        MallState.User u = signIn("13900030034");
        int id = order(u, 108, 1);
        // The start time is set so the 900000 ms window ends 1500 ms after now. Idling 3 seconds
        // runs past the end.
        PayOrderActivity p = payScreen(u, 0, id, 59.9, System.currentTimeMillis() - 900000L + 1500).get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("订单已取消", toast());
        Intent next = orderList(p, 0);
        // The order list is opened with type 0, cancel 1 and this order's id.
        assertEquals(1, next.getIntExtra("cancel", 0));
        assertEquals("" + id, next.getStringExtra("id"));
    }
}
