/*
 * Drives the cart through its real screens under Robolectric against the in-process mall server.
 * Each test seeds a user's cart lines and coupons directly in the shared server state, then reads
 * totals, labels, dialogs, toasts and started intents. Helpers build either the cart tab or the
 * standalone cart screen, lay out its RecyclerView so rows exist, and tap views while draining the
 * main looper so click handlers finish before assertions run. Quantity edits go through typeCount
 * and are checked both on screen and through serverCount on the server's stored lines. A test that
 * changes a shared server setting restores it in a finally block.
 */
package com.xx.mall.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.mall.MallTest;
import com.xx.mall.R;
import com.xx.mall.stub.MallState;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.cart.view.activity.CartActivity;
import com.xx.mall.ui.goods.view.activity.ConfigOrderActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.goods.view.activity.SelectedCouponActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cart (tab and own screen), quantities, deleting, selecting, its coupon and submitting it. */
public class CartOrderJobsTest extends MallTest {

    /** a signed-in user whose cart holds these (productId, count) pairs */
    static MallState.User cartUser(String phone, int... lines) {
        // Lines are read as flat pairs, so cartUser(p, 101, 2, 110, 3) stores product 101 with
        // count 2 and product 110 with count 3. An odd number of values would read past the array.
        // The cart is cleared first, so a reused phone starts from exactly these lines.
        MallState.User u = signIn(phone);
        List<MallState.CartLine> cart = server.state.cart(u.id);
        cart.clear();
        for (int i = 0; i < lines.length; i += 2) {
            MallState.CartLine l = new MallState.CartLine();
            l.id = server.state.nextId();
            l.productId = lines[i];
            l.count = lines[i + 1];
            l.createTime = MallState.now();
            cart.add(l);
        }
        return u;
    }

    /**
     * Gives the user a fresh instance of the coupon definition stored under defId in the server's
     * definitions map.
     */
    static MallState.UserCoupon coupon(MallState.User u, int defId) {
        return server.state.giveCoupon(u.id, server.state.couponDefs.get(defId));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the cart tab of the main screen, loaded */
    static MainActivity cartTab() {
        // Selecting the cart item in the bottom navigation builds the cart tab. The wait holds
        // until the list has an adapter and the coupon line shows some text, which the tests treat
        // as the first cart load reaching the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx) main.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_shopcar);
        waitFor(() -> main.findViewById(R.id.recycler_carts) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_carts)).getAdapter() != null
                && text(main, R.id.tv_coupon_name).length() > 0);
        return main;
    }

    /** waits until the view shows this text, else fails showing what it shows */
    static void waitText(Activity a, int id, String expected) {
        waitFor(() -> text(a, id).equals(expected), 9000);
        assertEquals(expected, text(a, id));
    }

    /** whether a TextView showing exactly this text is on screen */
    static boolean shown(View v, String text) {
        // This is a depth-first search over the view tree. isShown also requires every ancestor to
        // be visible, so text inside a hidden container does not count. The match is on the whole
        // text, not a prefix.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shown(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View row(Activity a, int position) {
        return row(a, R.id.recycler_carts, position);
    }

    /**
     * A RecyclerView creates its row views only during layout, so it is measured and laid out at a
     * fixed 1080 by 4000 first. The tall height gives the layout manager room for rows such as
     * position 2. findViewByPosition returns null for a position that has no laid-out view.
     */
    static View row(Activity a, int recycler, int position) {
        RecyclerView rv = a.findViewById(recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    static void clickIn(View row, int id) {
        click(row.findViewById(id));
    }

    static void click(View v) {
        // Draining the main looper after the tap lets posted work, such as dialogs, toasts and
        // started activities, appear before the caller inspects it.
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // This is Robolectric's latest platform AlertDialog. The cast gives the callers getButton
        // for the quantity and delete prompts.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String num(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.tv_num)).getText().toString();
    }

    // The cart tab lists the lines, all selected, with the total, shipping and the best coupon applied
    @Test
    public void cartTabShowsTotalsShippingAndBestCoupon() {
        // Product 101 costs 29.90 and 110 costs 7.50, so 2 × 29.90 + 3 × 7.50 = 82.30. The goods
        // coupon takes off one 110 item (7.50), leaving 74.80. That is above the free-shipping
        // level, so no fee is added.
        MallState.User u = cartUser("13900030001", 101, 2, 110, 3);
        coupon(u, 1);
        coupon(u, 5);
        MainActivity main = cartTab();
        // cartTab waits only for some coupon text, so this waits for the chosen goods coupon
        // before the totals are read.
        waitFor(() -> text(main, R.id.tv_coupon_name).startsWith("抵扣"));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler_carts)).getAdapter().getItemCount());
        assertEquals("红富士苹果", ((TextView) row(main, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("抵扣一个手工挂面商品", text(main, R.id.tv_coupon_name));
        assertEquals("商品总额：￥82.30", text(main, R.id.tv_order_data));
        assertEquals("已优惠：￥7.50", text(main, R.id.tv_order_data_yh));
        assertEquals("￥74.80", text(main, R.id.tv_totle_price));
        assertEquals("已包邮", text(main, R.id.tv_is_fee));
        assertEquals("提交订单", text(main, R.id.btn_commit));
        assertEquals("下单后次日送达", text(main, R.id.tv_delivery_time));
        // Tapping a row's goods area starts the product screen with that line's product id as a
        // string extra.
        row(main, 1).findViewById(R.id.ll_goods).performClick();
        assertEquals("110", nextStarted(main).getStringExtra("goodsId"));
    }

    // Cart rules: below the free-shipping amount the fee is added; below the minimum the order can't be sent
    @Test
    public void cartShippingAndMinimumOrder() {
        // Product 102 costs 15.80, so 2 × 15.80 = 31.60. That is below the 59 free-shipping level,
        // so the 6.0 fee is added and the payable amount is 37.60.
        cartUser("13900030002", 102, 2);
        MainActivity main = cartTab();
        waitFor(() -> text(main, R.id.tv_is_fee).startsWith("实付"));
        assertEquals("暂无可用优惠券", text(main, R.id.tv_coupon_name));
        assertEquals("￥37.60", text(main, R.id.tv_totle_price));
        assertEquals("￥6.0", text(main, R.id.tv_shipping_fee));
        assertEquals("实付金额满59元包邮", text(main, R.id.tv_is_fee));

        // Two of product 110 at 7.50 make 15.00, which is 5.00 short of the 20.00 minimum order.
        // The commit button therefore shows the shortfall and is disabled.
        cartUser("13900030003", 110, 2);
        MainActivity small = cartTab();
        waitFor(() -> text(small, R.id.btn_commit).startsWith("差"));
        assertEquals("差￥5.00起送", text(small, R.id.btn_commit));
        assertFalse(small.findViewById(R.id.btn_commit).isEnabled());
    }

    /** taps a cart line's quantity and types into the 修改数量 dialog */
    static void typeCount(Activity a, int position, String typed) {
        // Tapping the count opens the 修改数量 dialog, whose view is the EditText the typed value goes
        // into.
        clickIn(row(a, position), R.id.tv_num);
        AlertDialog d = dialog();
        assertEquals("修改数量", shadowOf(d).getTitle().toString());
        ((EditText) shadowOf(d).getView()).setText(typed);
        row(a, position);
        // The positive button runs the dialog's checks. A rejected value only toasts. An accepted
        // one sends the new count, whose reply arrives later, so callers wait on serverCount.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the stored count of the user's line for this product, or -1 when no such line
     * exists, which is how deletion is detected.
     */
    static int serverCount(MallState.User u, int productId) {
        for (MallState.CartLine l : server.state.cart(u.id)) {
            if (l.productId == productId) {
                return l.count;
            }
        }
        return -1;
    }

    // The cart on its own screen (from a product's cart icon), + and a typed count saved, totals and the best cash coupon
    @Test
    public void cartScreenChangesCountsAndKeepsTotals() {
        // 101 costs 29.90, 108 costs 59.90 and 106 costs 32.00, giving 59.80 + 59.90 + 96.00 =
        // 215.70. The 满50减10元 cash coupon brings this to 205.70.
        MallState.User u = cartUser("13900030010", 101, 2, 108, 1, 106, 3);
        coupon(u, 1);
        GoodsInfoActivity g = Robolectric.buildActivity(GoodsInfoActivity.class, new Intent().putExtra("goodsId", "101")).setup().get();
        // The cart icon on the product page opens the separate cart screen. Its intent is checked
        // and then used to build that screen.
        click(g.findViewById(R.id.iv_cart_num));
        Intent open = nextStarted(g);
        assertEquals(CartActivity.class.getName(), open.getComponent().getClassName());
        CartActivity a = Robolectric.buildActivity(CartActivity.class, open).setup().get();
        waitFor(() -> text(a, R.id.tv_coupon_name).startsWith("满"));
        assertEquals("购物车", text(a, R.id.tv_title));
        assertEquals("满50减10元", text(a, R.id.tv_coupon_name));
        assertEquals("商品总额：￥215.70", text(a, R.id.tv_order_data));
        assertEquals("￥205.70", text(a, R.id.tv_totle_price));
        clickIn(row(a, 0), R.id.iv_add);
        waitFor(() -> serverCount(u, 101) == 3);
        // Row 2 already holds 3 of product 106, the per-order limit, so + is refused with a toast.
        clickIn(row(a, 2), R.id.iv_add);
        assertEquals("每单限购3件", toast());
        typeCount(a, 1, "100");
        assertEquals("此商品最多添加99件", toast());
        typeCount(a, 1, "99999999999");
        assertEquals("请正确输入", toast());
        // After 101 went to 3 (89.70), setting 108 to 4 gives 89.70 + 4 × 59.90 + 96.00 = 425.30.
        typeCount(a, 1, "4");
        waitFor(() -> serverCount(u, 108) == 4 && text(a, R.id.tv_order_data).equals("商品总额：￥425.30"));
        assertEquals("4", num(a, 1));
    }

    // + and a typed count on the cart tab change the line on the server and the totals
    @Test
    public void cartTabChangesQuantity() {
        MallState.User u = cartUser("13900030004", 101, 2, 110, 3);
        MainActivity main = cartTab();
        // + on 101 makes 3 × 29.90 + 3 × 7.50 = 112.20.
        clickIn(row(main, 0), R.id.iv_add);
        waitFor(() -> serverCount(u, 101) == 3 && text(main, R.id.tv_order_data).equals("商品总额：￥112.20"));
        assertEquals("3", num(main, 0));
        clickIn(row(main, 1), R.id.iv_min);
        waitFor(() -> serverCount(u, 110) == 2 && num(main, 1).equals("2"));
        // Setting 110 to 12 gives 89.70 + 12 × 7.50 = 179.70.
        typeCount(main, 1, "12");
        waitFor(() -> serverCount(u, 110) == 12 && text(main, R.id.tv_order_data).equals("商品总额：￥179.70"));
        assertEquals("12", num(main, 1));
    }

    // Quantity rules: every check of the quantity dialog, + past 99, and the server's refusal in a 提示 dialog
    @Test
    public void quantityChecks() {
        // Product 105 needs at least 2 per order, the 110 line is already at the 99 maximum, and
        // 106 sits at its limit of 3. Each case types into row 0, and its typed value labels a
        // failed assertion.
        MallState.User u = cartUser("13900030005", 105, 2, 110, 99, 106, 3);
        MainActivity main = cartTab();
        String[][] cases = {{"", "请输入数量"}, {"100", "此商品最多添加99件"}, {"0", "请输入大于0的数字"},
                {"1", "此商品2件起购"}, {"99999999999", "请正确输入"}};
        for (String[] c : cases) {
            typeCount(main, 0, c[0]);
            assertEquals(c[0], c[1], toast());
        }
        clickIn(row(main, 1), R.id.iv_add);
        assertEquals("此商品最多添加99件", toast());
        // A count of 4 passes the dialog's own checks but exceeds the 3-per-order limit for 106.
        // The refusal therefore comes back from the server in a 提示 dialog, and the stored counts
        // and the row's count stay unchanged.
        typeCount(main, 2, "4");
        waitFor(() -> dialog().isShowing() && "提示".equals(shadowOf(dialog()).getTitle().toString()));
        assertEquals("每单限购3件", shadowOf(dialog()).getMessage().toString());
        assertEquals(2, serverCount(u, 105));
        assertEquals(3, serverCount(u, 106));
        assertEquals("3", num(main, 2));
    }

    // An unavailable line can't be selected; a recycled cart row takes its new line's selection
    // and labels, and the line it showed stays selected
    @Test
    public void soldOutAndRecycledCartRows() {
        // Product 104 is unavailable, so only 101's 2 × 29.90 = 59.80 counts. The loop checks the
        // cart tab first and then the standalone cart screen.
        cartUser("13926100001", 101, 2, 104, 1);
        Activity tab = cartTab();
        Activity screen = null;
        for (int i = 0; i < 2; i++) {
            Activity a = i == 0 ? tab : (screen = Robolectric.buildActivity(CartActivity.class).setup().get());
            waitText(a, R.id.tv_order_data, "商品总额：￥59.80");
            assertFalse(row(a, 1).findViewById(R.id.cb_cart).isEnabled());
            RecyclerView rv = a.findViewById(R.id.recycler_carts);
            // Rebinding row 0's holder to position 1 imitates RecyclerView reusing a row while
            // scrolling. A total other than 59.80 would mean that giving the reused checkbox the
            // unavailable line's state changed the apple line's selection.
            RecyclerView.ViewHolder apple = rv.getChildViewHolder(row(a, 0));
            rv.getAdapter().onBindViewHolder(apple, 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("商品总额：￥59.80", text(a, R.id.tv_order_data));
            RecyclerView labels = apple.itemView.findViewById(R.id.recycler_label);
            // When the new line has no labels, the label list may have no adapter at all, so both
            // cases count as empty.
            assertTrue(labels.getAdapter() == null || labels.getAdapter().getItemCount() == 0);
        }
    }

    // Slide-out 删除 and − at the minimum both ask 确认删除该商品？ and remove the line
    @Test
    public void deleteCartLines() {
        MallState.User u = cartUser("13900030006", 101, 2, 105, 2);
        MainActivity main = cartTab();
        // Product 105 is at its 2-item minimum, so − asks to delete the line instead of lowering
        // the count.
        clickIn(row(main, 1), R.id.iv_min);
        assertEquals("确认删除该商品？", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait needs both the server line to be gone and the 删除成功 toast.
        waitFor(() -> serverCount(u, 105) == -1 && "删除成功".equals(toast()));
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_carts)).getAdapter().getItemCount() == 1);
        clickIn(row(main, 0), R.id.tv_delete);
        // Cancelling the slide-out delete sends nothing, so 101 keeps its count of 2.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, serverCount(u, 101));
        clickIn(row(main, 0), R.id.tv_delete);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.state.cart(u.id).isEmpty());
        // With the cart empty, the empty-state text is searched for across the whole window's view
        // tree.
        waitFor(() -> shown(main.getWindow().getDecorView(), "购物车还是空的"));
    }

    // Unselecting a line and select-all recompute totals; an unavailable line can't be selected
    @Test
    public void selectLinesAndAll() {
        // 2 × 29.90 + 15.80 = 75.60, with 104 unavailable. Unselecting 102 leaves 59.80, which is
        // still at or above 59, so shipping stays free.
        cartUser("13900030007", 101, 2, 102, 1, 104, 1);
        MainActivity main = cartTab();
        assertEquals("商品总额：￥75.60", text(main, R.id.tv_order_data));
        assertFalse(row(main, 2).findViewById(R.id.cb_cart).isEnabled());
        clickIn(row(main, 1), R.id.cb_cart);
        waitText(main, R.id.tv_order_data, "商品总额：￥59.80");
        waitText(main, R.id.tv_is_fee, "已包邮");
        assertFalse(((android.widget.CheckBox) main.findViewById(R.id.cb_all)).isChecked());
        // cb_all toggles. After a partial selection, the first tap selects every available line
        // (back to 75.60). The second tap unselects all, leaving 0.00, which is 20.00 short of the
        // minimum.
        click(main.findViewById(R.id.cb_all));
        waitText(main, R.id.tv_order_data, "商品总额：￥75.60");
        assertTrue(((android.widget.CheckBox) row(main, 1).findViewById(R.id.cb_cart)).isChecked());
        click(main.findViewById(R.id.cb_all));
        waitText(main, R.id.btn_commit, "差￥20.00起送");
        assertFalse(((android.widget.CheckBox) row(main, 0).findViewById(R.id.cb_cart)).isChecked());
    }

    // The cart's coupon picked from the list, then cleared with 不使用优惠券
    @Test
    public void chooseAndClearCartCoupon() {
        // Definition 1 is the 满50减10元 cash coupon and definition 3 is a goods coupon. The tab
        // starts on the goods one.
        MallState.User u = cartUser("13900030008", 101, 2, 102, 1);
        coupon(u, 1);
        coupon(u, 3);
        MainActivity main = cartTab();
        waitFor(() -> text(main, R.id.tv_coupon_name).startsWith("抵扣"));
        // The picker is started with type 1. The test builds it from that same intent, so it
        // receives the cart data the tab sent.
        click(main.findViewById(R.id.tv_coupon_name));
        Intent pick = nextStarted(main);
        assertEquals(SelectedCouponActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("type", 0));
        SelectedCouponActivity s = Robolectric.buildActivity(SelectedCouponActivity.class, pick).setup().get();
        waitFor(() -> ((RecyclerView) s.findViewById(R.id.recycler_coupon)).getAdapter() != null);
        // The picker's row order is not fixed here, so the cash coupon's position comes from row
        // 0's name: 0 when it shows 代金券, otherwise 1.
        int cash = "代金券".equals(((TextView) row(s, R.id.recycler_coupon, 0).findViewById(R.id.tv_coupon_name)).getText().toString()) ? 0 : 1;
        // Choosing a row finishes the picker, and the tab applies the coupon: 75.60 − 10.00 =
        // 65.60. The test delivers no activity result, yet the tab still updates.
        click(row(s, R.id.recycler_coupon, cash));
        assertTrue(s.isFinishing());
        waitText(main, R.id.tv_coupon_name, "满50减10元");
        assertEquals("已优惠：￥10.00", text(main, R.id.tv_order_data_yh));
        assertEquals("￥65.60", text(main, R.id.tv_totle_price));
        // A second picker built from the same intent takes 不使用优惠券. That clears the coupon and
        // returns the total to 75.60 with no discount.
        SelectedCouponActivity s2 = Robolectric.buildActivity(SelectedCouponActivity.class, pick).setup().get();
        click(s2.findViewById(R.id.btn_not));
        waitText(main, R.id.tv_coupon_name, "暂无可用优惠券");
        assertEquals("￥75.60", text(main, R.id.tv_totle_price));
        assertEquals("已优惠：￥0.00", text(main, R.id.tv_order_data_yh));
    }

    // Coupon rules: a frozen, used or expired coupon is refused and the list stays. The server lists only
    // usable ones, so each listed coupon is given the state it would arrive in.
    @Test
    public void couponStatusChecks() throws Exception {
        // Only coupon definition 1 is given, so the picker lists one row, built from the one-line
        // cart and the 59.8 total passed as extras.
        MallState.User u = signIn("13900030012");
        coupon(u, 1);
        Intent pick = new Intent().putExtra("productJsonStr", "[{\"productId\":101,\"count\":2}]")
                .putExtra("totlePrice", 59.8).putExtra("type", 1);
        SelectedCouponActivity s = Robolectric.buildActivity(SelectedCouponActivity.class, pick).setup().get();
        RecyclerView rv = s.findViewById(R.id.recycler_coupon);
        waitFor(() -> rv.getAdapter() != null);
        // The server lists only usable coupons, so the test reaches the adapter's private data
        // list by reflection and sets the row's status field to 1, 2 and 3 in turn. The says array
        // is indexed by status, and index 0 is unused.
        java.lang.reflect.Field data = com.chad.library.adapter.base.BaseQuickAdapter.class.getDeclaredField("data");
        data.setAccessible(true);
        Object c = ((List<?>) data.get(rv.getAdapter())).get(0);
        java.lang.reflect.Field state = c.getClass().getDeclaredField("status");
        state.setAccessible(true);
        String[] says = {"", "优惠券冻结中", "优惠券已使用", "优惠券已过期"};
        for (int status = 1; status <= 3; status++) {
            state.set(c, status);
            // notifyDataSetChanged rebinds the row so the tap sees the changed status. Each tap
            // must show the matching refusal and leave the picker open.
            rv.getAdapter().notifyDataSetChanged();
            click(row(s, R.id.recycler_coupon, 0));
            assertEquals(says[status], toast());
            assertFalse(s.isFinishing());
        }
    }

    // 提交订单 hands the selected lines and the coupon to the order confirmation; nothing selected is refused
    @Test
    public void submitCart() {
        // The cart holds 101 × 2, 110 × 3 and 102 × 1. Unselecting 102 leaves 82.30, where the
        // 满50减10元 coupon takes 10.00 off.
        MallState.User u = cartUser("13900030009", 101, 2, 110, 3, 102, 1);
        coupon(u, 1);
        MainActivity main = cartTab();
        waitFor(() -> text(main, R.id.tv_coupon_name).startsWith("满"));
        clickIn(row(main, 2), R.id.cb_cart);
        waitText(main, R.id.tv_order_data_yh, "已优惠：￥10.00");
        click(main.findViewById(R.id.btn_commit));
        // The confirmation screen receives a serialized TempOrderBean. It holds only the two
        // selected lines, the id of the user's first coupon, and a full-cut price of 59.0.
        Intent next = nextStarted(main);
        assertEquals(ConfigOrderActivity.class.getName(), next.getComponent().getClassName());
        com.xx.mall.model.TempOrderBean order = (com.xx.mall.model.TempOrderBean) next.getSerializableExtra("tempOrder");
        assertEquals(2, order.getData().getCartList().size());
        assertEquals(server.state.coupons(u.id).get(0).id, order.getData().getCoupon().getId());
        assertEquals(59.0, order.getData().getCart().getFullCutPrice(), 0.001);
        // startTransPrice is shared server state. Setting it to 0 removes the minimum so the
        // commit button stays enabled with nothing selected, and the finally block puts the old
        // value back.
        double least = server.state.startTransPrice;
        server.state.startTransPrice = 0;
        try {
            cartUser("13900030011", 101, 1);
            MainActivity none = cartTab();
            // The single line starts selected, so tapping cb_all unselects it and the total
            // becomes 0.00.
            click(none.findViewById(R.id.cb_all));
            waitFor(() -> text(none, R.id.tv_order_data).equals("商品总额：￥0.00") && none.findViewById(R.id.btn_commit).isEnabled());
            click(none.findViewById(R.id.btn_commit));
            // With nothing selected, the tap only toasts and starts no activity.
            assertEquals("请选择商品", toast());
            assertNull(nextStarted(none));
        } finally {
            server.state.startTransPrice = least;
        }
    }
}
