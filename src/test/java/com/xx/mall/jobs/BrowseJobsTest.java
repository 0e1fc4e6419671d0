/*
 * Robolectric tests drive the mall app's browsing flows (home tab, special pages, search and the
 * goods-by-category tab) against the shared stub server and check the screens and the intents each
 * tap starts. Small static helpers do the view plumbing: layout gives detached views a fixed size
 * so list rows exist, row and rebind fetch or re-bind those rows, click taps and drains the main
 * looper, and badge and breakRoute reach private fields by reflection. Tests that change
 * server.state put the original values back in a finally block so later tests see the same data.
 * breakRoute and restoreRoute share two static fields and must be called as a pair, restoreRoute
 * after breakRoute.
 */
package com.xx.mall.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.xx.mall.MallTest;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.xx.mall.R;
import com.xx.mall.stub.MallServer;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.cart.view.activity.CartActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.goods.view.fragment.GoodsFragment;
import com.xx.mall.ui.home.view.activity.LifeActivity;
import com.xx.mall.ui.home.view.activity.SearchActivity;
import com.xx.mall.ui.home.view.activity.SearchResultActivity;
import com.xx.mall.ui.home.view.fragment.HomeFragment;
import com.xx.mall.ui.mine.view.activity.MessageActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home page, its banners, tiles and activities, special pages, search and categories. */
public class BrowseJobsTest extends MallTest {

    /**
     * Measures at exactly 1080 by 6000 and lays out from the origin; views built under Robolectric
     * get no real layout pass, so a RecyclerView would have no child rows and findViewByPosition
     * would return null. The tall height lets a list lay out several rows at once, so rows further
     * down, such as position 3, can be reached.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /**
     * Lays the list out first, then asks its layout manager for the row; the result is null when
     * that position was not laid out.
     */
    static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Casts the found view to TextView, so an id that is missing or names another view type fails
     * the test with an exception instead of an assertion message.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs work the click posted, such as fragment switches
     * and started activities, before the caller asserts on it.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the number a QBadgeView shows on the target (0 when none is bound) */
    static int badge(View target) {
        // QBadgeView keeps its badges in a static map named BOUND keyed by the target view, so the
        // static field is read with get(null) and looked up by target; reflective failures become
        // an AssertionError so callers need no throws clause.
        try {
            Class<?> type = Class.forName("q.rorbin.badgeview.QBadgeView");
            Field bound = type.getDeclaredField("BOUND");
            bound.setAccessible(true);
            Object badge = ((Map<?, ?>) bound.get(null)).get(target);
            if (badge == null) {
                return 0;
            }
            Field number = type.getDeclaredField("number");
            number.setAccessible(true);
            return number.getInt(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first fragment currently held by the main screen's fragment manager that is an
     * instance of type, or null when none is; callers poll with waitFor until it appears.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** the home tab of a fresh main screen, its sections loaded */
    static View home() {
        // setup() takes the activity through create, start and resume so HomeFragment has a view;
        // the wait then holds until both the sections list and the banner pager have adapters,
        // which happens only once their data has arrived.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = fragment(main, HomeFragment.class).getView();
        RecyclerView sections = view.findViewById(R.id.recycler_goods);
        waitFor(() -> sections.getAdapter() != null && ((ViewPager) view.findViewById(R.id.vp_home)).getAdapter() != null);
        return view;
    }

    // Banners, category tiles, the sections with their products, the activity and the unread count
    @Test
    public void homeShowsBannersTilesSectionsActivitiesAndUnreadCount() {
        // Signs in with a test account; the expected unread count of 3 belongs to that account's
        // data on the stub server.
        signIn("13900020001");
        View home = home();
        // The unread count arrives after the screen is built, so the test first waits for a
        // nonzero badge before checking the exact number.
        waitFor(() -> badge(home.findViewById(R.id.nb_message)) > 0);
        assertEquals(3, badge(home.findViewById(R.id.nb_message)));
        ViewPager banners = home.findViewById(R.id.vp_home);
        assertEquals(View.VISIBLE, banners.getVisibility());
        // Four category tiles are expected on the home tab.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.recycler_gg)).getAdapter().getItemCount());
        RecyclerView activities = home.findViewById(R.id.recycler_activits);
        assertEquals("早餐好物", text(row(activities, 0), R.id.tv_activits));
        RecyclerView sections = home.findViewById(R.id.recycler_goods);
        assertEquals(2, sections.getAdapter().getItemCount());
        // Each section row holds its own nested product list, reached through the row's own
        // recycler_goods view.
        View fruit = row(sections, 0);
        assertEquals("时令鲜果", text(fruit, R.id.tv_goods_title));
        RecyclerView fruits = fruit.findViewById(R.id.recycler_goods);
        assertEquals(3, fruits.getAdapter().getItemCount());
        View apple = row(fruits, 0);
        assertEquals("红富士苹果", text(apple, R.id.tv_name));
        assertEquals("￥29.90", text(apple, R.id.tv_price));
        // The product at position 2 of the fruit section shows the tv_go mark and hides its add
        // button.
        View cherry = row(fruits, 2);
        assertEquals(View.VISIBLE, cherry.findViewById(R.id.tv_go).getVisibility());
        assertEquals(View.GONE, cherry.findViewById(R.id.iv_add_home).getVisibility());
        // Third product of the second section; its sold-out text must be visible.
        View oil = row((RecyclerView) row(sections, 1).findViewById(R.id.recycler_goods), 2);
        assertEquals("压榨花生油", text(oil, R.id.tv_name));
        assertEquals(View.VISIBLE, oil.findViewById(R.id.tv_goods_null).getVisibility());
        click(apple.findViewById(R.id.ll_goods));
        // The tapped product opens its detail screen with the product id passed as a string extra.
        Intent detail = nextStarted((Activity) home.getContext());
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsId"));
        click(home.findViewById(R.id.nb_message));
        assertEquals(MessageActivity.class.getName(), nextStarted((Activity) home.getContext()).getComponent().getClassName());
    }

    // A banner opens its picture, a tile its category on the goods tab, an activity its special page
    @Test
    public void homeBannerTileAndActivityOpenTheirTargets() {
        View home = home();
        MainActivity main = (MainActivity) home.getContext();
        ViewPager banners = home.findViewById(R.id.vp_home);
        // The pager's pages only get positions after a layout pass, and currentPage compares those
        // positions with the scroll offset.
        layout(banners);
        click(currentPage(banners).findViewById(R.id.iv_topic));
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // A banner opens a web page with type -1 and the banner's title.
        assertEquals(-1, web.getIntExtra("type", 0));
        assertEquals("新鲜水果 产地直发", web.getStringExtra("title"));

        // The first activity row opens a special page whose id extra is 3.
        click(row((RecyclerView) home.findViewById(R.id.recycler_activits), 0));
        Intent life = nextStarted(main);
        assertEquals(LifeActivity.class.getName(), life.getComponent().getClassName());
        assertEquals(3, life.getIntExtra("id", 0));

        // Tapping tile 1 switches the bottom navigation to the goods tab with the matching
        // category already selected.
        click(row((RecyclerView) home.findViewById(R.id.recycler_gg), 1));
        waitFor(() -> fragment(main, GoodsFragment.class) != null && fragment(main, GoodsFragment.class).isVisible());
        View goods = fragment(main, GoodsFragment.class).getView();
        RecyclerView list = goods.findViewById(R.id.recycler_goods);
        // The goods list loads asynchronously, so the wait holds until three products are listed
        // and the first one belongs to that category.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && "有机西兰花".equals(text(row(list, 0), R.id.tv_name)));
        RecyclerView classes = goods.findViewById(R.id.recycler_goods_class);
        // Only the selected category row shows its marker; the others keep it INVISIBLE, so the
        // row keeps its space.
        assertEquals(View.VISIBLE, row(classes, 1).findViewById(R.id.view_goods_selected).getVisibility());
        assertEquals(View.INVISIBLE, row(classes, 3).findViewById(R.id.view_goods_selected).getVisibility());
        assertEquals(R.id.navigation_goods, ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).getSelectedItemId());
    }

    /**
     * Returns the child whose left edge equals the pager's scroll offset, which is the page on
     * screen; with scrollX 0 that is the page laid out at left 0. Falls back to the first child if
     * none matches.
     */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return pager.getChildAt(0);
    }

    // A section's "more" opens its special page: title, banner, grid; a product opens its detail
    @Test
    public void sectionMoreOpensSpecialPage() {
        signIn("13900020002");
        View home = home();
        // Section index 1 is the kitchen section, whose more link passes id 2.
        View kitchen = row((RecyclerView) home.findViewById(R.id.recycler_goods), 1);
        click(kitchen.findViewById(R.id.tv_goods_more));
        Intent intent = nextStarted((Activity) home.getContext());
        assertEquals(2, intent.getIntExtra("id", 0));
        // Builds the special page from the very intent the tap started, so the id travels as the
        // app passes it.
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, intent).setup().get();
        RecyclerView grid = life.findViewById(R.id.recycler_goods);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("厨房必备", text(life.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("东北大米", text(row(grid, 0), R.id.tv_goods_name));
        // Tapping the second grid product opens its detail with id 110.
        click(row(grid, 1));
        assertEquals("110", nextStarted(life).getStringExtra("goodsId"));
        click(life.findViewById(R.id.rl_shopping_carts));
        assertEquals(CartActivity.class.getName(), nextStarted(life).getComponent().getClassName());
        // An id with no special page on the server leaves the page showing the no-data text.
        LifeActivity none = Robolectric.buildActivity(LifeActivity.class, new Intent().putExtra("id", 99)).setup().get();
        waitFor(() -> shows(none.findViewById(R.id.controller), "暂无数据"));
    }

    // A special page's banner timer ends with the page
    @Test
    public void specialPageBannerTimerEndsWithThePage() {
        // Counts Timer threads before opening the page; after the page is destroyed the count must
        // fall back to that same number, which shows the banner's timer thread ended.
        long before = timers();
        ActivityController<LifeActivity> page = Robolectric.buildActivity(LifeActivity.class, new Intent().putExtra("id", 1)).setup();
        waitFor(() -> ((ViewPager) page.get().findViewById(R.id.vp_home)).getAdapter() != null);
        page.pause().stop().destroy();
        // The two-argument waitFor returns whether the condition came true within its limit, so it
        // can be asserted directly.
        assertTrue(waitFor(() -> timers() == before, 3000));
    }

    /**
     * java.util.Timer names its threads Timer-N by default, so this counts the live timer threads
     * in the process.
     */
    static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    // A row bound again to another product shows that product's sold-out mark and labels
    @Test
    public void reboundRowsShowTheirOwnProduct() {
        // Marks one product sold out and changes another's brand on the shared server state; the
        // finally block restores both, since later tests depend on them.
        server.state.products.get(102).soldOut = true;
        server.state.products.get(103).brand = "云南";
        try {
            RecyclerView fruits = row((RecyclerView) home().findViewById(R.id.recycler_goods), 0).findViewById(R.id.recycler_goods);
            // Rebinding row 1 to the product at position 2 must clear the sold-out mark the row
            // showed, so no visibility state carries over from the old product.
            assertEquals(View.GONE, rebind(fruits, 1, 2).findViewById(R.id.tv_goods_null).getVisibility());

            LifeActivity life = Robolectric.buildActivity(LifeActivity.class, new Intent().putExtra("id", 1)).setup().get();
            RecyclerView grid = life.findViewById(R.id.recycler_goods);
            waitFor(() -> grid.getAdapter() != null);
            assertEquals(View.GONE, rebind(grid, 3, 2).findViewById(R.id.tv_goods_null).getVisibility());
            // Row 0 rebound to the product at position 3 must show no labels left over from its
            // first product.
            assertEquals(0, labels(rebind(grid, 0, 3)));

            SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                    new Intent().putExtra("name", "云南")).setup().get();
            RecyclerView found = result.findViewById(R.id.recycler_result);
            waitFor(() -> found.getAdapter() != null);
            assertEquals("智利车厘子(预售)", text(row(found, 0), R.id.tv_product_name));
            assertEquals(View.GONE, rebind(found, 1, 0).findViewById(R.id.tv_goods_null).getVisibility());
            assertEquals(0, labels(rebind(found, 0, 1)));
        } finally {
            server.state.products.get(102).soldOut = false;
            server.state.products.get(103).brand = "智利";
        }
    }

    /** the row at from, bound by its list's adapter to the product at to */
    @SuppressWarnings("unchecked")
    static View rebind(RecyclerView rv, int from, int to) {
        // Lays out first so the holder at from exists; without it findViewHolderForAdapterPosition
        // returns null and the call below fails.
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(from);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).onBindViewHolder(holder, to);
        return holder.itemView;
    }

    static int labels(View row) {
        // A row whose label list has no adapter counts as 0 labels.
        RecyclerView.Adapter<?> labels = ((RecyclerView) row.findViewById(R.id.recycler_label)).getAdapter();
        return labels == null ? 0 : labels.getItemCount();
    }

    static boolean shows(View root, String text) {
        // isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
        // at once.
        if (!root.isShown()) {
            return false;
        }
        // Compares the whole text exactly, then searches the children depth first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<String> tags(Activity a, int id) {
        List<String> list = new ArrayList<>();
        ViewGroup layout = a.findViewById(id);
        // Assumes every child of the layout is a TextView; any other child fails with a
        // ClassCastException.
        for (int i = 0; i < layout.getChildCount(); i++) {
            list.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return list;
    }

    static PopupWindow popup() {
        // The application shadow records the most recent popup window shown; it is null before any
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static SearchActivity search() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The search screen is ready once the hot tags have arrived and been added as children.
        waitFor(() -> ((ViewGroup) search.findViewById(R.id.layout_hot)).getChildCount() > 0);
        return search;
    }

    // Hot tags, a suggestion picked while typing, a typed search; both go to the history and the results
    @Test
    public void searchWithHotTagsSuggestionsAndHistory() {
        View home = home();
        click(home.findViewById(R.id.edit_search));
        assertEquals(SearchActivity.class.getName(), nextStarted((Activity) home.getContext()).getComponent().getClassName());
        SearchActivity search = search();
        assertEquals(Arrays.asList("苹果", "大米", "鸡蛋", "香蕉", "超市卡", "挂面"), tags(search, R.id.layout_hot));
        assertEquals("历史纪录为空", text(search.getWindow().getDecorView(), R.id.tv_his_title));
        EditText box = search.findViewById(R.id.edit_search);
        // Child 4 is the fifth hot tag, 超市卡, per the order asserted above; tapping it fills the
        // box and brings up suggestions.
        click(((ViewGroup) search.findViewById(R.id.layout_hot)).getChildAt(4));
        assertEquals("超市卡", box.getText().toString());
        waitFor(() -> popup() != null
                && popup().isShowing());
        ListView suggestions = (ListView) popup().getContentView();
        assertEquals(2, suggestions.getAdapter().getCount());
        assertEquals("超市卡200元", suggestions.getAdapter().getItem(1));
        // Picks the suggestion at position 1 without a row view, which starts the results screen
        // and finishes the search screen.
        suggestions.performItemClick(null, 1, 1);
        Intent results = nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("超市卡200元", results.getStringExtra("name"));
        assertTrue(search.isFinishing());

        // A fresh search screen must show the pick from the earlier visit, so the history outlives
        // the activity.
        SearchActivity again = search();
        assertEquals(Arrays.asList("超市卡200元"), tags(again, R.id.layout_his));
        ((EditText) again.findViewById(R.id.edit_search)).setText("米");
        click(again.findViewById(R.id.tv_search));
        // A typed search goes to the front of the history, newest first.
        assertEquals(Arrays.asList("米", "超市卡200元"), tags(again, R.id.layout_his));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, nextStarted(again)).setup().get();
        RecyclerView grid = result.findViewById(R.id.recycler_result);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("东北大米", text(row(grid, 0), R.id.tv_product_name));
        click(row(grid, 0));
        assertEquals("108", nextStarted(result).getStringExtra("goodsId"));
        click(result.findViewById(R.id.rl_shopping_carts));
        assertEquals(CartActivity.class.getName(), nextStarted(result).getComponent().getClassName());
        // Opening the cart from the results screen also finishes the results screen.
        assertTrue(result.isFinishing());
    }

    // Search rules: empty boxes, history newest first without repeats and at most 6, sold out and no result
    @Test
    public void searchChecksAndHistoryLimit() {
        SearchActivity search = search();
        EditText box = search.findViewById(R.id.edit_search);
        // Searching with an empty box sets an error on it and starts nothing, so nextStarted
        // returns null.
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入关键字", box.getError().toString());
        assertNull(nextStarted(search));
        // Eight searches with a repeated: a, b, c give c b a; the second a leaves the list as it
        // is; d, e, f give f e d c b a; g then pushes out the oldest, a, giving g f e d c b.
        for (String key : new String[]{"a", "b", "c", "a", "d", "e", "f", "g"}) {
            box.setText(key);
            click(search.findViewById(R.id.tv_search));
        }
        assertEquals(Arrays.asList("g", "f", "e", "d", "c", "b"), tags(search, R.id.layout_his));

        // This search name finds a sold-out product, whose row shows the sold-out text and hides
        // its add button.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("name", "葡萄")).setup().get();
        RecyclerView grid = result.findViewById(R.id.recycler_result);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.tv_goods_null).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_add).getVisibility());
        EditText again = result.findViewById(R.id.edit_search);
        // The results page rejects an empty box with its own error message.
        again.setText("");
        click(result.findViewById(R.id.tv_search));
        assertEquals("请输入商品名称", again.getError().toString());
        // A name with no matching product makes the controller show the no-data text.
        again.setText("榴莲");
        click(result.findViewById(R.id.tv_search));
        waitFor(() -> shows(result.findViewById(R.id.controller), "暂无数据"));
    }

    // Clearing the history empties it, also for the next visit
    @Test
    public void clearSearchHistory() {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.edit_search)).setText("苹果");
        click(search.findViewById(R.id.tv_search));
        // The clear link only appears once the history holds an entry.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_clear_his).getVisibility());
        click(search.findViewById(R.id.tv_clear_his));
        assertEquals("历史纪录为空", text(search.getWindow().getDecorView(), R.id.tv_his_title));
        assertEquals(View.GONE, search.findViewById(R.id.tv_clear_his).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layout_his).getVisibility());
        // The cleared history must stay empty on the next visit as well.
        SearchActivity again = search();
        assertEquals("历史纪录为空", text(again.getWindow().getDecorView(), R.id.tv_his_title));
    }

    static View goodsTab(MainActivity main) {
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_goods);
        waitFor(() -> fragment(main, GoodsFragment.class) != null);
        View goods = fragment(main, GoodsFragment.class).getView();
        RecyclerView list = goods.findViewById(R.id.recycler_goods);
        // Waits until the list has at least one product, so callers can read rows at once.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return goods;
    }

    // Categories on the left, the first one's goods on the right; another category; pull to refresh; retry
    @Test
    public void browseGoodsByCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View goods = goodsTab(main);
        RecyclerView classes = goods.findViewById(R.id.recycler_goods_class);
        RecyclerView list = goods.findViewById(R.id.recycler_goods);
        // Four categories, the first selected by default, with its four products on the right.
        assertEquals(4, classes.getAdapter().getItemCount());
        assertEquals("新鲜水果", text(row(classes, 0), R.id.tv_class_name));
        assertEquals(View.VISIBLE, row(classes, 0).findViewById(R.id.view_goods_selected).getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("红富士苹果", text(row(list, 0), R.id.tv_name));
        assertEquals("5斤装", text(row(list, 0), R.id.tv_desc));
        assertEquals("￥29.90", text(row(list, 0), R.id.tv_price));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_go).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.tv_goods_null).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.iv_add).getVisibility());

        // Selecting category index 2 reloads the list; its first product is 东北大米.
        click(row(classes, 2));
        waitFor(() -> "东北大米".equals(text(row(list, 0), R.id.tv_name)));
        assertEquals(View.INVISIBLE, row(classes, 0).findViewById(R.id.view_goods_selected).getVisibility());
        click(row(list, 1));
        assertEquals("109", nextStarted(main).getStringExtra("goodsId"));

        // A pull gesture is not simulated here; the refresh listener is read from
        // SwipeRefreshLayout's private mListener field and called directly, which depends on that
        // field keeping its name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(goods.findViewById(R.id.refresh));
        refresh.onRefresh();
        waitFor(() -> "红富士苹果".equals(text(row(list, 0), R.id.tv_name)));
        // After the reload the refreshing spinner must be off.
        assertFalse(((SwipeRefreshLayout) goods.findViewById(R.id.refresh)).isRefreshing());

        View controller = goods.findViewById(R.id.controller);
        // Makes the category route fail so the refresh shows the network-error view; the route is
        // restored in finally before the retry, so the retry reaches the real handler.
        breakRoute("product/categorys");
        try {
            refresh.onRefresh();
            waitFor(() -> shows(controller, "网络连接失败，请检查网络"));
        } finally {
            restoreRoute();
        }
        // The retry button reloads, and the list must be shown again with the first category's
        // goods.
        click(controller.findViewById(R.id.btn_restart));
        waitFor(() -> list.isShown() && "红富士苹果".equals(text(row(list, 0), R.id.tv_name)));
    }

    // A recycled goods row shows only its new product's labels, and a presale row no sold-out text
    @Test
    public void recycledGoodsRowsShowTheirOwnProduct() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = goodsTab(main).findViewById(R.id.recycler_goods);
        RecyclerView.ViewHolder apple = list.getChildViewHolder(row(list, 0));
        // Binds the first row's holder to the product at position 3; the row must then show no
        // labels left over from its first product.
        list.getAdapter().onBindViewHolder(apple, 3);
        RecyclerView labels = apple.itemView.findViewById(R.id.recycler_label);
        assertTrue(labels.getAdapter() == null || labels.getAdapter().getItemCount() == 0);
        RecyclerView.ViewHolder soldOut = list.getChildViewHolder(row(list, 3));
        // The sold-out row at position 3, rebound to the presale product at position 2, must hide
        // its sold-out text.
        list.getAdapter().onBindViewHolder(soldOut, 2);
        assertEquals(View.GONE, soldOut.itemView.findViewById(R.id.tv_goods_null).getVisibility());
    }

    // A home tile whose category the server no longer lists opens the goods tab at the first category
    @Test
    public void tileOfAWithdrawnCategoryOpensTheFirstOne() {
        View home = home();
        MainActivity main = (MainActivity) home.getContext();
        // Copies the categories in their original order so they can be restored, then removes the
        // category with key 2, the one tile 1 points to.
        Map<Integer, com.xx.mall.stub.MallState.Category> all = new java.util.LinkedHashMap<>(server.state.categories);
        server.state.categories.remove(2);
        try {
            click(row((RecyclerView) home.findViewById(R.id.recycler_gg), 1));
            waitFor(() -> fragment(main, GoodsFragment.class) != null && fragment(main, GoodsFragment.class).isVisible());
            RecyclerView list = fragment(main, GoodsFragment.class).getView().findViewById(R.id.recycler_goods);
            waitFor(() -> list.getAdapter() != null && "红富士苹果".equals(text(row(list, 0), R.id.tv_name)));
        } finally {
            // Refills the same map instance instead of replacing it, since the server keeps using
            // that map.
            server.state.categories.clear();
            server.state.categories.putAll(all);
        }
    }

    /**
     * Name of the currently broken route and its saved handler, shared by breakRoute and
     * restoreRoute; only one route can be broken at a time, so restoreRoute must run before
     * another route is broken.
     */
    private static String brokenName;
    private static Object brokenRoute;

    /** the server answers 500 on that route until restoreRoute */
    @SuppressWarnings("unchecked")
    static void breakRoute(String name) throws Exception {
        // Reads MallServer's private routes map to save the current handler under the full name,
        // then registers a throwing handler; the name must contain one slash, as in
        // product/categorys, which splits into product and categorys.
        Field routes = MallServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        Map<String, Object> map = (Map<String, Object>) routes.get(server);
        brokenName = name;
        brokenRoute = map.get(name);
        server.route(name.split("/")[0], name.split("/")[1], req -> {
            throw new IllegalStateException("down");
        });
    }

    @SuppressWarnings("unchecked")
    static void restoreRoute() throws Exception {
        // Puts the saved handler back directly under the full name, bypassing route(); whatever
        // breakRoute saved is restored, null included.
        Field routes = MallServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, Object>) routes.get(server)).put(brokenName, brokenRoute);
    }
}
