/*
 * Drives product browsing through Robolectric against the mall server replacement, borrowing list,
 * popup and badge helpers from BrowseJobsTest. Tests seed carts, favourites and product fields
 * directly in server state, build each screen, and tap through clickFor when a toast is the
 * outcome. They then check both the screen and the server's records. The one test that changes a
 * shared product field puts it back in a finally block, since the server lives for the whole JVM.
 */
package com.xx.mall.jobs;

import static com.xx.mall.jobs.BrowseJobsTest.click;
import static com.xx.mall.jobs.BrowseJobsTest.fragment;
import static com.xx.mall.jobs.BrowseJobsTest.goodsTab;
import static com.xx.mall.jobs.BrowseJobsTest.home;
import static com.xx.mall.jobs.BrowseJobsTest.popup;
import static com.xx.mall.jobs.BrowseJobsTest.row;
import static com.xx.mall.jobs.BrowseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.xx.mall.R;
import com.xx.mall.MallTest;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.TempOrderBean;
import com.xx.mall.stub.MallState;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.goods.view.activity.ConfigOrderActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.goods.view.fragment.GoodsFragment;
import com.xx.mall.ui.home.view.activity.LifeActivity;
import com.xx.mall.ui.home.view.activity.SearchResultActivity;
import com.xx.mall.ui.mine.view.activity.CollectionActivity;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.weight.RxFakeAddImageView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Quick add from the lists, shopping cards, the product page, reviews, favourites, sharing, add and buy now. */
public class BrowseJobsProductTest extends MallTest {

    /** a signed-in user whose cart holds these (productId, count) pairs */
    static MallState.User cartUser(String phone, int... lines) {
        // signIn reuses the account for that phone, and the cart is cleared, so a second call with
        // the same phone replaces the cart rather than adding to it.
        MallState.User u = signIn(phone);
        server.state.cart(u.id).clear();
        // The varargs are read in pairs and must have an even length; for example, (101, 99, 102,
        // 99) gives two lines of 99 each.
        for (int i = 0; i < lines.length; i += 2) {
            MallState.CartLine l = new MallState.CartLine();
            l.id = server.state.nextId();
            l.productId = lines[i];
            l.count = lines[i + 1];
            l.createTime = MallState.now();
            server.state.cart(u.id).add(l);
        }
        return u;
    }

    static int inCart(MallState.User u, int productId) {
        for (MallState.CartLine l : server.state.cart(u.id)) {
            // Returns the count of the first line for that product, or 0 when there is none;
            // several lines for one product are not summed.
            if (l.productId == productId) {
                return l.count;
            }
        }
        return 0;
    }

    /** clicks and waits for that toast */
    static void clickFor(View v, String toast) {
        // Clearing first means a toast with the same text from an earlier tap cannot satisfy the
        // wait.
        ShadowToast.reset();
        click(v);
        // toast() reads only the latest toast, so a different toast shown later would hide this
        // one.
        waitFor(() -> toast.equals(toast()));
    }

    /** counts the flying pictures (RxFakeAddImageView) added to that layout from now on */
    static AtomicInteger flights(View parent) {
        AtomicInteger n = new AtomicInteger();
        ((ViewGroup) parent).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View p, View child) {
                // Counts only added children that are RxFakeAddImageView. Removals are ignored, so
                // the number never goes down, and this listener replaces any earlier one on the
                // same layout.
                n.addAndGet(child instanceof RxFakeAddImageView ? 1 : 0);
            }

            @Override
            public void onChildViewRemoved(View p, View child) {
            }
        });
        return n;
    }

    static int cartTabBadge(MainActivity main) {
        // Item 2 of the bottom bar is read as the cart tab.
        return BrowseJobsTest.badge(((BottomNavigationViewEx) main.findViewById(R.id.navigation)).getBottomNavigationItemView(2));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent, int listId) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView list = a.findViewById(listId);
        // Waiting for an adapter gives the screen's requests time to fill the list before rows are
        // read.
        waitFor(() -> list.getAdapter() != null);
        return a;
    }

    // One tap adds 1 from the goods tab (picture flies to the cart tab, badge), home, search, special, favourites
    @Test
    public void quickAddFromEveryList() {
        MallState.User u = cartUser("13900020101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // HomeFragment is named in full because it is not imported.
        View homeView = fragment(main, com.xx.mall.ui.home.view.fragment.HomeFragment.class).getView();
        RecyclerView sections = homeView.findViewById(R.id.recycler_goods);
        waitFor(() -> sections.getAdapter() != null);
        // Row 1 of the first home section's inner list; the assertions below expect it to be
        // product 102.
        View banana = row((RecyclerView) row(sections, 0).findViewById(R.id.recycler_goods), 1);
        AtomicInteger homeFlights = flights(homeView.findViewById(R.id.rl_goods));
        clickFor(banana.findViewById(R.id.iv_add_home), "添加成功");
        assertEquals(1, inCart(u, 102));
        assertEquals(1, homeFlights.get());

        View goods = goodsTab(main);
        RecyclerView list = goods.findViewById(R.id.recycler_goods);
        AtomicInteger goodsFlights = flights(goods.findViewById(R.id.rl_goods));
        clickFor(row(list, 0).findViewById(R.id.iv_add), "添加成功");
        clickFor(row(list, 0).findViewById(R.id.iv_add), "添加成功");
        // Two taps on the first goods row give a count of 2 and two flights; with the earlier 102,
        // the cart tab badge reaches 1 + 2 = 3.
        assertEquals(2, inCart(u, 101));
        assertEquals(2, goodsFlights.get());
        waitFor(() -> cartTabBadge(main) == 3);

        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("name", "挂面"), R.id.recycler_result);
        clickFor(row((RecyclerView) search.findViewById(R.id.recycler_result), 0).findViewById(R.id.iv_add), "添加成功");
        assertEquals(1, inCart(u, 110));
        // Each later screen has its own badge, and the total goes up by one per add: 4 after
        // search, 5 after the special page, 6 after favourites.
        waitFor(() -> BrowseJobsTest.badge(search.findViewById(R.id.iv_cart_num)) == 4);

        LifeActivity life = start(LifeActivity.class, new Intent().putExtra("id", 2), R.id.recycler_goods);
        clickFor(row((RecyclerView) life.findViewById(R.id.recycler_goods), 0).findViewById(R.id.iv_add), "添加成功");
        assertEquals(1, inCart(u, 108));
        waitFor(() -> BrowseJobsTest.badge(life.findViewById(R.id.iv_cart_num)) == 5);

        // The favourite is written straight into server state, so the favourites list has a row to
        // add from.
        server.state.favorites(u.id).add(112);
        CollectionActivity favourites = start(CollectionActivity.class, new Intent(), R.id.recycler_collection);
        clickFor(row((RecyclerView) favourites.findViewById(R.id.recycler_collection), 0).findViewById(R.id.iv_add), "添加成功");
        assertEquals(1, inCart(u, 112));
        waitFor(() -> BrowseJobsTest.badge(favourites.findViewById(R.id.iv_cart_num)) == 6);
    }

    // Quick-add rules: 99 of a product stops every list's quick add; the server's refusal is shown; a guest goes to login
    @Test
    public void quickAddCapsAndRefusals() {
        // Every product the lists offer starts at 99, the per-product cap that each quick add
        // checks.
        MallState.User u = cartUser("13900020102", 101, 99, 102, 99, 110, 99, 108, 99, 112, 99);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View homeView = fragment(main, com.xx.mall.ui.home.view.fragment.HomeFragment.class).getView();
        RecyclerView sections = homeView.findViewById(R.id.recycler_goods);
        waitFor(() -> sections.getAdapter() != null);
        View banana = row((RecyclerView) row(sections, 0).findViewById(R.id.recycler_goods), 1);
        clickFor(banana.findViewById(R.id.iv_add_home), "此商品最多可以添加99件");
        RecyclerView list = goodsTab(main).findViewById(R.id.recycler_goods);
        clickFor(row(list, 0).findViewById(R.id.iv_add), "此商品最多可以添加99件");
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("name", "挂面"), R.id.recycler_result);
        clickFor(row((RecyclerView) search.findViewById(R.id.recycler_result), 0).findViewById(R.id.iv_add), "此商品最多可以添加99件");
        LifeActivity life = start(LifeActivity.class, new Intent().putExtra("id", 2), R.id.recycler_goods);
        clickFor(row((RecyclerView) life.findViewById(R.id.recycler_goods), 0).findViewById(R.id.iv_add), "此商品最多可以添加99件");
        server.state.favorites(u.id).add(112);
        CollectionActivity favourites = start(CollectionActivity.class, new Intent(), R.id.recycler_collection);
        clickFor(row((RecyclerView) favourites.findViewById(R.id.recycler_collection), 0).findViewById(R.id.iv_add), "此商品最多可以添加99件");
        for (int id : new int[]{101, 102, 110, 108, 112}) {
            // None of the refused adds changed the server cart.
            assertEquals(99, inCart(u, id));
        }

        // Product 107's stock is read from the server, so the cart can be filled to exactly that
        // amount and one more add would exceed it.
        int stock = server.state.products.get(107).stock;
        // Same phone again, so the cart now holds only product 107 at full stock, and the lines of
        // 99 are gone.
        cartUser("13900020102", 107, stock);
        RecyclerView classes = fragment(main, GoodsFragment.class).getView().findViewById(R.id.recycler_goods_class);
        // Selecting category row 1 reloads the goods list; waiting for the name on row 2 makes
        // sure the new list is shown before the tap.
        click(row(classes, 1));
        waitFor(() -> "小番茄".equals(text(row(list, 2), R.id.tv_name)));
        clickFor(row(list, 2).findViewById(R.id.iv_add), "商品库存不足");
        assertEquals(stock, inCart(u, 107));

        // Clearing the stored user id makes the app treat the user as a guest without a restart,
        // so the next add opens login.
        PreManager.instance(RuntimeEnvironment.getApplication()).saveUserId("");
        click(row(list, 2).findViewById(R.id.iv_add));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    // A shopping card from the card category, also reached as the wallet's "buy a card" opens it
    @Test
    public void buyShoppingCard() {
        MallState.User u = cartUser("13900020103");
        // type 1 opens the goods tab at the card category, which the test expects at row 3 of the
        // category list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 1)).setup().get();
        View goods = fragment(main, GoodsFragment.class).getView();
        RecyclerView list = goods.findViewById(R.id.recycler_goods);
        waitFor(() -> list.getAdapter() != null && row(list, 0).findViewById(R.id.card).getVisibility() == View.VISIBLE);
        assertEquals(R.id.navigation_goods, ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).getSelectedItemId());
        RecyclerView classes = goods.findViewById(R.id.recycler_goods_class);
        assertEquals(View.VISIBLE, row(classes, 3).findViewById(R.id.view_goods_selected).getVisibility());
        assertEquals("100", text(row(list, 0), R.id.tv_price_card));
        assertEquals("200", text(row(list, 1), R.id.tv_price_card));
        // Card rows show the card layout and hide the normal goods layout.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_goods).getVisibility());
        // The second card row, face value 200, is expected to add product 112.
        clickFor(row(list, 1).findViewById(R.id.iv_add_card), "添加成功");
        assertEquals(1, inCart(u, 112));
        waitFor(() -> cartTabBadge(main) == 1);
    }

    static GoodsInfoActivity detail(String goodsId) {
        GoodsInfoActivity a = Robolectric.buildActivity(GoodsInfoActivity.class, new Intent().putExtra("goodsId", goodsId)).setup().get();
        // Returns once a title is shown or the screen has finished, so tests can check an unknown
        // id on the returned activity.
        waitFor(() -> a.isFinishing() || text(a.getWindow().getDecorView(), R.id.tv_goods_title).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return BrowseJobsTest.text(root, id);
    }

    static int icon(Activity a, int id) {
        // The drawable's shadow records which resource it was made from, so icons can be compared
        // by resource id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // A product's page: pictures, name, price, monthly sales, spec, brand, validity, rating, add button, cart badge
    @Test
    public void productDetailPage() {
        // The cart holds 2 + 1 = 3 items but none of product 101, so the page's badge shows the
        // whole cart's total, not this product's count.
        cartUser("13900020104", 110, 2, 108, 1);
        GoodsInfoActivity a = detail("101");
        MallState.Product p = server.state.products.get(101);
        assertEquals("红富士苹果", text(a, R.id.tv_goods_title));
        assertEquals("￥29.90", text(a, R.id.tv_goods_price));
        // The sales number is read from server state, so the expected text stays right whatever
        // the seed data holds.
        assertEquals("月销量" + p.sales + "件", text(a, R.id.tv_goods_sales_volume));
        assertEquals("5斤装", text(a, R.id.tv_goods_spec));
        assertEquals("栖霞", text(a, R.id.tv_goods_brand));
        assertEquals("常温7天", text(a, R.id.tv_goods_time));
        assertTrue(text(a, R.id.tv_score).matches("\\d(\\.\\d)?分"));
        // Product 101 shows no daily-limit line.
        assertEquals(View.GONE, a.findViewById(R.id.tv_ys).getVisibility());
        // the description is handed over as it is: its pictures' width="100%" keeps its % sign
        ShadowWebView.LoadDataWithBaseURL desc = shadowOf((WebView) a.findViewById(R.id.web_desc)).getLastLoadDataWithBaseURL();
        // desc is null when nothing was loaded into the web view, and then the check fails just as
        // it does for missing content.
        assertTrue(desc != null && desc.data.contains("<img width=\"100%\" src="));
        Button button = a.findViewById(R.id.btn_commit_order);
        assertEquals("加入购物车", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_cart_num).getVisibility());
        waitFor(() -> BrowseJobsTest.badge(a.findViewById(R.id.iv_cart_num)) == 3);
        click(a.findViewById(R.id.iv_cart_num));
        // CartActivity is named by string because it is not imported.
        assertEquals("com.xx.mall.ui.cart.view.activity.CartActivity", nextStarted(a).getComponent().getClassName());
    }

    // Kinds of product page: sold out, presale with its shipping day, daily limit, shopping card; no or unknown goodsId closes
    @Test
    public void productDetailKindsAndMissingId() {
        signIn("13900020105");
        GoodsInfoActivity soldOut = detail("104");
        // A sold-out product shows the sold-out label on a disabled button.
        assertEquals("售罄", text(soldOut, R.id.btn_commit_order));
        assertFalse(soldOut.findViewById(R.id.btn_commit_order).isEnabled());

        GoodsInfoActivity presale = detail("103");
        MallState.Product p = server.state.products.get(103);
        assertEquals("立即购买", text(presale, R.id.btn_commit_order));
        // A presale product goes straight to buying, so its page hides the cart badge.
        assertEquals(View.GONE, presale.findViewById(R.id.iv_cart_num).getVisibility());
        // substring(5, 7) and substring(8, 10) take the month and the day from a yyyy-MM-dd value,
        // each two digits with any leading zero kept.
        assertEquals("现在下单" + p.presellTime.substring(5, 7) + "月" + p.presellTime.substring(8, 10) + "日发货",
                text(presale, R.id.tv_save_time));
        // The amount left is computed from today's sales in server state, so it stays right after
        // other tests order product 103.
        assertEquals("每日限量20件，还剩" + (20 - server.state.soldToday(103)) + "件", text(presale, R.id.tv_ys));

        assertEquals("立即购买", text(detail("111"), R.id.btn_commit_order));

        GoodsInfoActivity unknown = detail("999");
        // An unknown id closes the page with a toast, and so does a missing goodsId extra.
        assertTrue(unknown.isFinishing());
        assertEquals("商品不存在或已下架", toast());
        GoodsInfoActivity none = Robolectric.buildActivity(GoodsInfoActivity.class).setup().get();
        waitFor(none::isFinishing);
        assertEquals("商品不存在或已下架", toast());
    }

    // The reviews tab, filtered by all / good / middle / bad, counts on the buttons, phones masked
    @Test
    public void reviewsByRating() {
        GoodsInfoActivity a = detail("101");
        click(a.findViewById(R.id.tv_menu_evaluation));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_commend).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_goods_desc).getVisibility());
        // Buckets as the page counts them: index 0 holds all, 1 scores of 4 or more, 2 a score of
        // 3, 3 scores below 3; for example, a score of 2 adds to counts[0] and counts[3].
        int[] counts = new int[4];
        MallState.Comment newestBad = null;
        for (MallState.Comment c : server.state.comments) {
            if (c.productId == 101) {
                counts[0]++;
                counts[c.score >= 4 ? 1 : c.score == 3 ? 2 : 3]++;
                // Keeps the last bad comment in the server's list, which the page is expected to
                // show first under the bad filter.
                newestBad = c.score < 3 ? c : newestBad;
            }
        }
        waitFor(() -> text(a, R.id.tv_comment_all).equals("全部(" + counts[0] + ")"));
        assertEquals("好评(" + counts[1] + ")", text(a, R.id.tv_comment_good));
        assertEquals("中评(" + counts[2] + ")", text(a, R.id.tv_comment_middle));
        assertEquals("差评(" + counts[3] + ")", text(a, R.id.tv_comment_bad));
        RecyclerView list = a.findViewById(R.id.recycler_comment);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == counts[0]);

        click(a.findViewById(R.id.tv_comment_bad));
        waitFor(() -> list.getAdapter().getItemCount() == counts[3]);
        View first = row(list, 0);
        MallState.User writer = server.state.users.get(newestBad.userId);
        assertEquals(newestBad.content, text(first, R.id.tv_content));
        // Without a nickname, the phone is masked: its first three digits, four asterisks, then
        // the digits from index 7 on, so 13900020106 would show as 139****0106.
        String name = writer.nickName == null || writer.nickName.isEmpty()
                ? writer.phone.substring(0, 3) + "****" + writer.phone.substring(7) : writer.nickName;
        assertEquals(name, text(first, R.id.tv_user_name));

        click(a.findViewById(R.id.tv_comment_middle));
        // The middle filter is expected to show that text on its last row.
        waitFor(() -> list.getAdapter().getItemCount() == counts[2]
                && "一般，有两个磕碰".equals(text(row(list, counts[2] - 1), R.id.tv_content)));
    }

    // The heart adds the product to the favourites and takes it out again; a new visit shows it
    @Test
    public void favouriteAndUnfavourite() {
        MallState.User u = signIn("13900020106");
        GoodsInfoActivity a = detail("108");
        assertEquals(R.mipmap.icon_detail_collect, icon(a, R.id.iv_title_collection));
        click(a.findViewById(R.id.iv_title_collection));
        // The icon changes at once on the tap, while the server update is awaited separately.
        assertEquals(R.mipmap.icon_detail_collect_sel, icon(a, R.id.iv_title_collection));
        waitFor(() -> server.state.favorites(u.id).contains(108));
        // A fresh page for 108 reads the favourite from the server and shows the selected icon.
        assertEquals(R.mipmap.icon_detail_collect_sel, icon(detail("108"), R.id.iv_title_collection));
        click(a.findViewById(R.id.iv_title_collection));
        assertEquals(R.mipmap.icon_detail_collect, icon(a, R.id.iv_title_collection));
        waitFor(() -> !server.state.favorites(u.id).contains(108));
    }

    // The share sheet copies the product link with the invite code; a platform without its app shares nothing
    @Test
    public void shareOrCopyLink() {
        MallState.User u = signIn("13900020107");
        // The copied link carries the invite code, so it must be stored in PreManager first.
        PreManager.instance(RuntimeEnvironment.getApplication()).saveinvitationCode(u.inviteCode);
        GoodsInfoActivity a = detail("102");
        click(a.findViewById(R.id.iv_title_share));
        assertTrue(popup().isShowing());
        // Opening the sheet dims the window to 0.7 alpha; closing it restores 1.0.
        assertEquals(0.7f, a.getWindow().getAttributes().alpha, 0.01f);
        clickFor(popup().getContentView().findViewById(R.id.tv_copy), "复制成功");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the product page URL with productId and invitCode query parameters.
        assertEquals("http://mall.example/app/html/productDetail.html?productId=102&invitCode=" + u.inviteCode,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup().isShowing());
        assertEquals(1.0f, a.getWindow().getAttributes().alpha, 0.01f);

        click(a.findViewById(R.id.iv_title_share));
        click(popup().getContentView().findViewById(R.id.tv_wx));
        assertFalse(popup().isShowing());
        // Half a second of looper time gives any share request time to arrive, and no share record
        // is expected.
        waitFor(() -> false, 500);
        // A share record is the user id, the product id and today's date joined by slashes.
        assertFalse(server.state.shares.contains(u.id + "/102/" + MallState.today()));
    }

    // "加入购物车" adds one at a time, the badge follows; more than the stock is refused on the page
    @Test
    public void addToCartFromDetail() {
        MallState.User u = cartUser("13900020108");
        GoodsInfoActivity a = detail("101");
        // Each tap adds one, and the badge follows the server's count.
        clickFor(a.findViewById(R.id.btn_commit_order), "加入成功");
        assertEquals(1, inCart(u, 101));
        waitFor(() -> BrowseJobsTest.badge(a.findViewById(R.id.iv_cart_num)) == 1);
        clickFor(a.findViewById(R.id.btn_commit_order), "加入成功");
        assertEquals(2, inCart(u, 101));
        waitFor(() -> BrowseJobsTest.badge(a.findViewById(R.id.iv_cart_num)) == 2);

        int stock = server.state.products.get(107).stock;
        // Starting one below the stock lets one add succeed and makes the next one be refused.
        cartUser("13900020108", 107, stock - 1);
        GoodsInfoActivity tomato = detail("107");
        waitFor(() -> BrowseJobsTest.badge(tomato.findViewById(R.id.iv_cart_num)) == stock - 1);
        clickFor(tomato.findViewById(R.id.btn_commit_order), "加入成功");
        waitFor(() -> BrowseJobsTest.badge(tomato.findViewById(R.id.iv_cart_num)) == stock);
        clickFor(tomato.findViewById(R.id.btn_commit_order), "商品库存不足");
        assertEquals(stock, inCart(u, 107));
    }

    // Buy now opens the quantity sheet at the minimum; - stops there, + at the per-order maximum; confirm orders it
    @Test
    public void buyNowWithQuantitySheet() {
        signIn("13900020109");
        GoodsInfoActivity a = detail("103");
        // For presale product 103, the button opens the quantity sheet at 2, its minimum, and
        // minus cannot go below that.
        click(a.findViewById(R.id.btn_commit_order));
        TextView num = a.findViewById(R.id.tv_num);
        assertEquals("2", num.getText().toString());
        click(a.findViewById(R.id.iv_minus));
        assertEquals("2", num.getText().toString());
        for (int i = 0; i < 3; i++) {
            click(a.findViewById(R.id.iv_add));
        }
        assertEquals("5", num.getText().toString());
        // At 5, plus is refused with the per-order limit toast, and the number stays 5.
        clickFor(a.findViewById(R.id.iv_add), "每单限购5件");
        assertEquals("5", num.getText().toString());
        click(a.findViewById(R.id.iv_minus));
        // Confirming with 5 - 1 = 4 starts ConfigOrderActivity with a one-line temporary order and
        // the presale day.
        click(a.findViewById(R.id.btn_config));
        Intent order = nextStarted(a);
        assertEquals(ConfigOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(server.state.products.get(103).presellTime, order.getStringExtra("presellTime"));
        TempOrderBean temp = (TempOrderBean) order.getSerializableExtra("tempOrder");
        assertEquals(1, temp.getData().getCartList().size());
        assertEquals(103, temp.getData().getCartList().get(0).getProductId());
        assertEquals(4, temp.getData().getCartList().get(0).getCount());
        // tv_num no longer exists after confirming, so the quantity sheet has closed.
        assertNull(a.findViewById(R.id.tv_num));
    }

    // Buy-now rules: today's remaining quantity stops + and confirm, and can itself be ordered; a guest is sent to log in from every button
    @Test
    public void buyNowDailyLimitAndGuest() {
        signIn("13900020110");
        MallState.Product p = server.state.products.get(103);
        int limit = p.dailyLimit;
        // dailyLimit is set to today's sales plus 3, which leaves exactly 3, and the finally block
        // restores the seeded value for other tests.
        p.dailyLimit = server.state.soldToday(103) + 3;
        try {
            GoodsInfoActivity a = detail("103");
            assertEquals("每日限量" + p.dailyLimit + "件，还剩3件", text(a, R.id.tv_ys));
            click(a.findViewById(R.id.btn_commit_order));
            click(a.findViewById(R.id.iv_add));
            // From the minimum of 2, one plus reaches 3, which is all that remains; the next plus
            // is refused.
            assertEquals("3", text(a, R.id.tv_num));
            clickFor(a.findViewById(R.id.iv_add), "限购剩余数量不足");
            click(a.findViewById(R.id.btn_config));
            TempOrderBean temp = (TempOrderBean) nextStarted(a).getSerializableExtra("tempOrder");
            assertEquals(3, temp.getData().getCartList().get(0).getCount());
            // With only 1 left, below the sheet's starting quantity of 2, confirming is refused
            // and nothing starts.
            p.dailyLimit = server.state.soldToday(103) + 1;
            GoodsInfoActivity one = detail("103");
            click(one.findViewById(R.id.btn_commit_order));
            clickFor(one.findViewById(R.id.btn_config), "限购剩余数量不足");
            assertNull(nextStarted(one));
        } finally {
            p.dailyLimit = limit;
        }

        // With the user id cleared, both the main button and the heart send a guest to login, for
        // ordinary product 101 and for presale product 103.
        PreManager.instance(RuntimeEnvironment.getApplication()).saveUserId("");
        for (String id : new String[]{"101", "103"}) {
            GoodsInfoActivity a = detail(id);
            click(a.findViewById(R.id.btn_commit_order));
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            click(a.findViewById(R.id.iv_title_collection));
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
    }
}
