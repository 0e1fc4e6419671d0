/*
 * Favorites screen that loads the user's favorite products into a list and the cart count into a
 * badge over the cart icon, both through the presenter, which calls back the matching *Result
 * methods. Two EventBus events drive it. A cancel event asks for confirmation and then sends the
 * favorite request, after which the list reloads. An add-to-cart event stores the product id and
 * refetches the cart, so getCartListResult can check the 99-item limit before adding. The list is
 * also reloaded each time the screen restarts.
 */
package com.xx.mall.ui.mine.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.CancelProductCollectionEvent;
import com.xx.mall.event.CollectionAddCartEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CollectionBean;
import com.xx.mall.present.mine.CollectionPresent;
import com.xx.mall.ui.cart.view.activity.CartActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.mine.view.adapter.CollectionAdapter;
import com.xx.mall.weight.IToast;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

public class CollectionActivity extends XActivity<CollectionPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cart_num)
    ImageView iv_cart_num;
    @BindView(R.id.recycler_collection)
    RecyclerView recyclerCollection;
    @BindView(R.id.controller)
    XStateController controller;

    CollectionAdapter adapter;
    QBadgeView qBadgeView;

    /**
     * goodsId and isAddCart carry an add-to-cart request across the cart-list round trip.
     * isAddCart tells getCartListResult whether to act on goodsId or only update the badge.
     */
    int goodsId;
    boolean isAddCart = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading and empty views must be installed on the controller before showLoading is
        // called.
        initContentLayout();
        controller.showLoading();

        tvTitle.setText("收藏夹");

        recyclerCollection.setLayoutManager(new LinearLayoutManager(context));
        // One badge over the cart icon, its number set by each cart-list result.
        qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(iv_cart_num);

        getCollectionData();

        getCarsSize();
    }

    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_address_empty, null));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads favorites each time the screen comes back to the foreground after being stopped.
        getCollectionData();
    }

    private void getCarsSize() {
        getP().cartList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken());
    }

    private void getCollectionData() {
        getP().favoriteList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken());
    }

    /**
     * A new adapter is built for each successful result, so the list is replaced as a whole. An
     * unsuccessful or empty response shows the empty view, and a failed call also toasts the
     * error.
     */
    public void getCollectionDataResult(boolean ok, CollectionBean collectionBean, NetError error) {
        if (ok) {
            if (collectionBean.isSuccess() && !collectionBean.getData().isEmpty()) {
                controller.showContent();
                adapter = new CollectionAdapter(context, collectionBean.getData());
                recyclerCollection.setAdapter(adapter);
                // The click lambda reads from this response's data, so each position matches the
                // list the adapter was given.
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", collectionBean.getData().get(position).getProduct().getProductId() + "");
                    readyGo(GoodsInfoActivity.class, bundle);
                });
            } else {
                controller.showEmpty();
            }
        } else {
            IToast.error(error.getErrorMessage());
            controller.showEmpty();
        }
    }

    @Subscribe
    public void onEvent(CancelProductCollectionEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("是否删除该商品?");
        builder.setPositiveButton("是", (di, i) -> {
            // Confirming sends a favorite request for the event's product with the fixed last
            // argument 1; "no" only closes the dialog.
            favoriteProduct(event.getId());
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    private void favoriteProduct(int id) {
        getP().favoriteProduct(Kits.Package.getVersionName(context),
                PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken(),
                id + "",
                1);
    }

    /**
     * On success the list is reloaded and an UpdateUserDataEvent is posted. An unsuccessful or
     * failed response is ignored without a message.
     */
    public void favoriteProductResult(boolean ok, BaseModel baseModel, NetError error) {
        if (ok) {
            if (baseModel.isSuccess()) {
                //成功
                getCollectionData();
                EventBus.getDefault().post(new UpdateUserDataEvent());
            }
        }
    }

    @Subscribe
    public void onEvent(CollectionAddCartEvent event) {
        // The add is deferred: the cart is fetched first so the 99-item limit can be checked
        // against the current count.
        isAddCart = true;
        goodsId = event.getId();
        getCarsSize();
    }

    private void addCart(int id) {
        getP().saveCart(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken(), id + "", "1");
    }

    /**
     * After a successful add the cart is fetched again. isAddCart is already false by then, so
     * that result only refreshes the badge.
     */
    public void addCartResult(boolean ok, BaseModel baseModel, NetError error) {
        if (ok) {
            if (baseModel.isSuccess()) {
                //成功
                IToast.success("添加成功");
                //更新购物车信息
                getCarsSize();
                //更新我的底部badge
                EventBus.getDefault().post(new UpdateBottomBadgeEvent());
            } else {
                IToast.error(baseModel.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }
    }

    public void getCartListResult(boolean ok, CartBean cartBean, NetError error) {
        int ret = 0;
        boolean isAdd = false;
        if (ok && cartBean.isSuccess() && cartBean.getData().getCartList().size() > 0) {
            for (int i = 0; i < cartBean.getData().getCartList().size(); i++) {
                // If the requested product already has 99 or more, isAdd refuses the add; every
                // line still counts. For example, counts 3, 99 (requested product), 5 give 107.
                if (goodsId == cartBean.getData().getCartList().get(i).getProductId() && cartBean.getData().getCartList().get(i).getCount() >= 99) {
                    isAdd = true;
                    ret = ret + cartBean.getData().getCartList().get(i).getCount();
                } else {
                    ret = ret + cartBean.getData().getCartList().get(i).getCount();
                }
            }
            // Exact mode shows the real total instead of a capped label.
            qBadgeView.setBadgeNumber(ret).setExactMode(true);
        } else {
            // An empty cart or a failed request clears the badge, and a pending add still goes
            // ahead because isAdd stays false. For example, if the cart fetch fails right after an
            // add event, addCart is still sent.
            qBadgeView.setBadgeNumber(0);
        }
        if (isAddCart) {
            if (isAdd) {
                IToast.error("此商品最多可以添加99件");
            } else {
                addCart(goodsId);
            }
            // Reset after one attempt so later badge refreshes do not repeat the add.
            isAddCart = false;
        }
    }

    @Override
    public CollectionPresent newP() {
        return new CollectionPresent();
    }

    @OnClick({R.id.iv_title_back, R.id.rl_shopping_carts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_shopping_carts:
                //购物车
                readyGo(CartActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so the two @Subscribe handlers
        // stop getting events once the screen is gone.
        EventBus.getDefault().register(context);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(context);
        super.onDestroy();
    }
}
