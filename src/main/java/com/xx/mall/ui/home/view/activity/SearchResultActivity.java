/*
 * Shows product search results in a two-column grid and lets the user add a result to the cart
 * while keeping a cart-count badge current. initData reads the query, then starts both the search
 * and a cart fetch. searchResult fills the grid or shows the empty view. An add request arrives as
 * a SearchAddCartEvent, which sets isAddCart and goodsId and refetches the cart. getCartListResult
 * then checks the 99-item limit before calling addCart, and addCartResult refetches the cart to
 * refresh the badge. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.xx.mall.ui.home.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.SearchAddCartEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.SearchProductBean;
import com.xx.mall.present.mall.SearchResultPresent;
import com.xx.mall.ui.cart.view.activity.CartActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.home.view.adapter.SearchResultAdapter;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

public class SearchResultActivity extends XActivity<SearchResultPresent> {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_result)
    RecyclerView recyclerResult;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.iv_cart_num)
    ImageView iv_cart_num;
    SearchResultAdapter adapter;
    /**
     * Current query, replaced only by a non-empty entry when the search button is tapped.
     */
    String name = "";
    /**
     * Set by onEvent and cleared in getCartListResult; it marks that the next cart reply should
     * trigger an add rather than only update the badge.
     */
    boolean isAddCart = false;
    /**
     * Product waiting to be added, also used to find that product's line in the cart reply.
     */
    int goodsId;

    @Override
    public void initData(Bundle savedInstanceState) {
        initController();
        // The loading view stays until searchResult swaps in the content or the empty view.
        controller.showLoading();
        recyclerResult.setLayoutManager(new GridLayoutManager(context, 2));
        // The launching intent must carry an extras Bundle holding the query under "name".
        name = getIntent().getExtras().getString("name");
        editSearch.setText(name);
        search();
        getCarsSize();
    }

    private void initController() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));

    }

    private void getCarsSize() {
        getP().cartList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken());
    }

    /**
     * Sums the counts of every cart line for the badge and, in the same pass, flags whether the
     * pending product already holds 99 or more. With lines of count 3 and 99 where the second is
     * goodsId, the badge shows 102 and the add is refused with an error toast. On a failed or
     * unsuccessful reply the badge is reset to 0 and isCartMax stays false, so a pending add still
     * proceeds.
     */
    public void getCartListResult(boolean isNet, CartBean cartBean, NetError error) {
        boolean isCartMax = false;
        if (isNet && cartBean.isSuccess()) {
            if (cartBean.getData().getCartList().size() > 0) {
                int totalNum = 0;
                for (int i = 0; i < cartBean.getData().getCartList().size(); i++) {
                    if (goodsId == (cartBean.getData().getCartList().get(i).getProductId())) {
                        if (cartBean.getData().getCartList().get(i).getCount() >= 99) {
                            isCartMax = true;
                        }
                    }
                    totalNum += cartBean.getData().getCartList().get(i).getCount();
                }
                // Exact mode keeps totals above 99 shown as the full number.
                new QBadgeView(context).bindTarget(iv_cart_num).setBadgeNumber(totalNum).setExactMode(true);
            } else {
                new QBadgeView(context).bindTarget(iv_cart_num).setBadgeNumber(0);
            }

        } else
            new QBadgeView(context).bindTarget(iv_cart_num).setBadgeNumber(0);
        if (isAddCart) {
            if (isCartMax)
                IToast.error("此商品最多可以添加99件");
            else
                addCart(goodsId);
            // Clearing the flag here keeps the refetch after a successful add from adding the
            // product again.
            isAddCart = false;
        }
    }

    private void search() {
        getP().productList(Kits.Package.getVersionName(context), name);
    }

    /**
     * A new adapter is built on each search, so a repeat search replaces the whole list; failed
     * replies and empty data both end on the empty view.
     */
    public void searchResult(boolean isNet, SearchProductBean searchBeans, NetError error) {
        if (isNet && searchBeans.isSuccess()) {
            if (!searchBeans.getData().isEmpty()) {
                showContent(controller);
               adapter = new SearchResultAdapter(context, searchBeans.getData());
                recyclerResult.setAdapter(adapter);
                // The listener reads from the searchBeans captured for this search, so positions
                // index the same list the adapter shows.
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", searchBeans.getData().get(position).getProductId() + "");
                    readyGo(GoodsInfoActivity.class, bundle);
                });
            } else
                showEmpty(controller);
        } else
            showEmpty(controller);
    }

    @Subscribe
    public void onEvent(SearchAddCartEvent event) {
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId()))
            readyGo(LoginActivity.class);
        else {
            isAddCart = true;
            goodsId = event.getId();
            getCarsSize();
        }
    }

    private void addCart(int id) {
        // Each request adds a quantity of one.
        getP().saveCart(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken(), id + "", "1");
    }

    public void addCartResult(boolean isNet, BaseModel baseModel, NetError error) {
        if (isNet)
            if (baseModel.isSuccess()) {
                IToast.success("添加成功");
               // Refetches the cart so the badge shows the new quantity; isAddCart is already
               // false, so no further add follows.
               getCarsSize();
            } else
                IToast.error(baseModel.getMessage());
        else
            IToast.error(error.getErrorMessage());
    }

    @Override
    public SearchResultPresent newP() {
        return new SearchResultPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.rl_shopping_carts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shopping_carts:
                // Closes this screen after opening the cart, so going back from the cart skips the
                // search results.
                readyGo(CartActivity.class);
                finish();
                break;
            case R.id.tv_search:
                // An empty field only shows an error on the input; the previous query and results
                // stay.
                if (StringUtils.isEmpty(editSearch.getText().toString()))
                    editSearch.setError("请输入商品名称");
                else {
                    name = editSearch.getText().toString();
                    search();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive SearchAddCartEvent posts; onDestroy unregisters before
        // calling super.
        EventBus.getDefault().register(context);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(context);
        super.onDestroy();
    }
}
