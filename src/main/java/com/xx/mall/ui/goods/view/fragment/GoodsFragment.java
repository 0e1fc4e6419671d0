/*
 * Drives the goods screen: a category list and a list of the selected category's products, wrapped
 * in a state controller that shows loading, empty, error or content views. Loading starts with the
 * category request. Its result picks which category to select, sometimes steered by static flags
 * on MainActivity, and then requests that category's products. An add-to-cart event first fetches
 * the cart to enforce a 99-unit limit per product, then saves one unit; on success it flies an
 * image toward the cart view and posts a badge update. The fields view, goodsId and _tempPath
 * carry the tapped item across these asynchronous steps, so a second tap before the first finishes
 * overwrites them.
 */
package com.xx.mall.ui.goods.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.App;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.AddCartEvent;
import com.xx.mall.event.GoShoppingCardUpdateUIEvent;
import com.xx.mall.event.ShoppingCardEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.GoodsBean;
import com.xx.mall.model.GoodsCategoryBean;
import com.xx.mall.present.goods.GoodsCategoryPresent;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.goods.view.adapter.GoodsAdapter;
import com.xx.mall.ui.goods.view.adapter.GoodsClassAdapter;
import com.xx.mall.ui.home.view.activity.SearchActivity;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.util.TimeUtils;
import com.xx.mall.weight.IToast;
import com.xx.mall.weight.RxFakeAddImageView;
import com.xx.mall.weight.RxPointFTypeEvaluator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsFragment extends XFragment<GoodsCategoryPresent> {
    @BindView(R.id.recycler_goods_class)
    RecyclerView recyclerGoodsClass;
    @BindView(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    /**
     * Categories from the last successful load. The selection flags live on these items, and the
     * class adapter draws from them.
     */
    List<GoodsCategoryBean.GoodsCategory> list;
    GoodsClassAdapter firstAdapter;
    GoodsAdapter secondAdapter;
    @BindView(R.id.controller)
    XStateController controller;
    /**
     * View of the tapped item, used as the starting point of the add-to-cart animation.
     */
    View view;
    @BindView(R.id.rl_goods)
    RelativeLayout rl_goods;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    List<GoodsBean.Goods.ProductsBean> cardDatas;
    /**
     * Product id of the pending add, set by the event handlers and compared against the cart
     * contents when the cart list returns.
     */
    int goodsId;
    /**
     * Index of the category last tapped in the class list.
     */
    int position = 0;
    Unbinder unbinder;
    /**
     * Relative image path of the item being added, used for the flying image; empty until the
     * first add event.
     */
    String _tempPath = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Installs the loading, empty and error views on the controller before the first
        // showLoading call.
        initContentLayout();
        controller.showLoading();
        recyclerGoodsClass.setLayoutManager(new LinearLayoutManager(context));
        recyclerGoods.setLayoutManager(new LinearLayoutManager(context));

        // Pull-to-refresh restarts from the categories, whose handler then reloads products and
        // stops the spinner.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                controller.showLoading();
                getGoodsCategoryData();
            }
        });
        getGoodsCategoryData();
    }

    private void initContentLayout() {

        controller.loadingView(View.inflate(context, R.layout.view_loading, null));

        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
        View errorView = View.inflate(context, R.layout.view_not_net, null);
        Button btnReStart = errorView.findViewById(R.id.btn_restart);
        // The retry button on the error view restarts from the category request, the same entry
        // point used at startup.
        btnReStart.setOnClickListener(v -> getGoodsCategoryData());
        controller.errorView(errorView);
    }

    /**
     * The category request carries the app version name, the stored user id and the token.
     */
    private void getGoodsCategoryData() {
        getP().productCategory(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken());
    }

    /**
     * Handles a product-list response. A failed call shows the error view, and a server-side
     * failure or a null or empty product list shows the empty view. Otherwise a new adapter
     * replaces the old one, and a tap opens the detail screen with the product id passed as a
     * string under goodsId.
     */
    public void products(boolean isok, GoodsBean response_data, NetError error) {
        if (isok) {
            if (response_data.isSuccess()) {
                if (response_data.getData().getProducts() != null && response_data.getData().getProducts().size() > 0) {
                    showContent(controller);
                    secondAdapter = new GoodsAdapter(context, response_data.getData().getProducts());
                    recyclerGoods.setAdapter(secondAdapter);
                    secondAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Bundle bundle = new Bundle();
                        // The listener reads from the response captured in this closure, so
                        // positions match the list this adapter was built from.
                        bundle.putString("goodsId", response_data.getData().getProducts().get(position).getProductId() + "");
                        readyGo(GoodsInfoActivity.class, bundle);
                    });
                } else {
                    showEmpty(controller);
                }
            } else {
                showEmpty(controller);
            }
        } else {
            controller.showError();
        }
    }

    /**
     * Handles the category response and chooses which category to select and load. Coming from the
     * cart with no class id picks the first type-2 category. A given class id, or TYPE 2, picks
     * the first match. Otherwise the first category is loaded. Each path sends exactly one product
     * request.
     */
    public void getGoodsCategoryDataResult(boolean isok, GoodsCategoryBean response_data, NetError error) {
        // The refresh spinner is stopped on every outcome, success or failure.
        refresh.setRefreshing(false);
        if (isok) {
            // An empty category list counts as empty, so index 0 is present in everything below.
            if (response_data.isSuccess() && response_data.getData().size() > 0) {
                list = response_data.getData();
                // The first category is marked up front; the branches below move the mark if they
                // choose another.
                list.get(0).setSelected(true);
                firstAdapter = new GoodsClassAdapter(context, list);
                recyclerGoodsClass.setAdapter(firstAdapter);
                //  控制从购物车跳转 定位到指定分类，获取商品
                if (MainActivity.ISBUYCARD == 1 && MainActivity.CLASSID == -1) {//未指定分类时，定位到类型为2的分类
                    // The flag is cleared before the search, so a later reload lands on the first
                    // category. The first category of type 2 is selected and loaded; with none,
                    // the first category is loaded.
                    MainActivity.ISBUYCARD = 0;
                    int k = 0;
                    for (; k < list.size(); k++) {
                        if (list.get(k).getType() == 2) {
                            // All marks are cleared before the chosen one is set, so a single
                            // category stays selected.
                            for(int i=0;i<list.size();i++){
                                list.get(i).setSelected(false);
                            }
                            list.get(k).setSelected(true);
                            firstAdapter.notifyDataSetChanged();
                            // Scrolls the chosen category into view, and showLoading covers the
                            // products until the request returns.
                            recyclerGoodsClass.smoothScrollToPosition(k);
                            controller.showLoading();
                            getP().products(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                                    PreManager.instance(context).getToken(),
                                    list.get(k).getCategoryId() + "");
                            break;
                        }
                    }
                    // k equals the size only when the loop ended without a match. The first
                    // category, already marked above, is then loaded.
                    if (k == list.size()) {
                        getP().products(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                                PreManager.instance(context).getToken(), list.get(0).getCategoryId() + "");
                    }
                } else if ((MainActivity.ISBUYCARD == 1 && MainActivity.CLASSID != -1) ||
                        MainActivity.TYPE == 2) {
                    // A category matches by CLASSID, or by type 2 when TYPE asks for the card
                    // category. The first match is selected and loaded; with none, the first
                    // category is loaded.
                    int k = 0;
                    for (; k < list.size(); k++) {
                        if (list.get(k).getCategoryId() == MainActivity.CLASSID ||
                                (MainActivity.TYPE == 2 && list.get(k).getType() == 2)) {
                            for(int i=0;i<list.size();i++){
                                list.get(i).setSelected(false);
                            }
                            list.get(k).setSelected(true);
                            firstAdapter.notifyDataSetChanged();
                            recyclerGoodsClass.smoothScrollToPosition(k);
                            controller.showLoading();
                            getP().products(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                                    PreManager.instance(context).getToken(),
                                    list.get(k).getCategoryId() + "");
                            break;
                        }
                    }
                    if (k == list.size()) {
                        getP().products(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                                PreManager.instance(context).getToken(), list.get(0).getCategoryId() + "");
                    }
                    // All three flags are reset here, so this steering applies to one load only.
                    // The first branch resets only ISBUYCARD.
                    MainActivity.TYPE = -1;
                    MainActivity.ISBUYCARD = 0;
                    MainActivity.CLASSID = -1;
                } else {
                    // With no steering, the first category, marked above, is loaded.
                    getP().products(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                            PreManager.instance(context).getToken(),
                            response_data.getData().get(0).getCategoryId() + "");
                }
                // A category tap moves the single selection mark, redraws the list, saves the
                // index in the field and requests that category's products.
                firstAdapter.setOnItemClickListener((adapter, view, position) -> {
                    this.position = position;
                    for (int p = 0; p < list.size(); p++) {
                        list.get(p).setSelected(false);
                    }
                    list.get(position).setSelected(true);
                    firstAdapter.notifyDataSetChanged();
                    controller.showLoading();
                    //  获取商品数据
                    getP().products(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                            PreManager.instance(context).getToken(),
                            response_data.getData().get(position).getCategoryId() + "");
                });
            } else {
                // A server failure or an empty category list shows the empty view, and the
                // existing adapters are left unchanged.
                showEmpty(controller);
            }
        } else {
            controller.showError();
        }
    }

    @Subscribe
    public void onEvent(GoShoppingCardUpdateUIEvent event) {
        // Restarts from the categories, so the MainActivity flags are read again when the new list
        // arrives.
        getGoodsCategoryData();
    }

    @Subscribe
    public void onEvent(UpdateUserDataEvent event) {

    }

    /**
     * 接收点击添加至购物车
     */
    @Subscribe
    public void onEvent(AddCartEvent event) {
        // Without a stored user id, the login screen opens and no cart request is sent.
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            readyGo(LoginActivity.class);
        } else {
            // Image path, view and id go into fields because the cart check and the save are
            // asynchronous, and their result handlers need them.
            _tempPath = event.getImgUrl();
            view = event.getView();
            goodsId = event.getId();
            // Appends a timestamped trace line to the static log string on App.
            App._TEMPLOG +=  TimeUtils.getNowTimeString()+"\nGoodsFragment====>接收Event（添加购物车操作）,";
            // 先查询购物车，检查该商品数量
            getP().cartList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                    PreManager.instance(context).getToken());
        }
    }

    /**
     * 接收点击添加至购物车
     */
    @Subscribe
    public void onEvent(ShoppingCardEvent event) {
        // Same flow as the AddCartEvent handler, for the events posted by the card list.
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            readyGo(LoginActivity.class);
        } else {
            _tempPath = event.getImgUrl();
            view = event.getView();
            goodsId = event.getId();
            App._TEMPLOG +=  TimeUtils.getNowTimeString()+"\nGoodsFragment====>接收Event（添加购物车操作）,";
            // 先查询购物车，检查该商品数量
            getP().cartList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                    PreManager.instance(context).getToken());
        }
    }

    /**
     * Decides whether the pending product may be added. isOverFlow becomes 1 only when the fetched
     * cart holds that product with a count of 99 or more. A failed request or an unsuccessful
     * response leaves it at 0, so the add still goes ahead. For example, a count of 98 passes and
     * the save brings it to 99, and the next tap finds 99 and is refused.
     */
    public void getCartListResult(boolean isok, CartBean response_data, NetError error) {
        int isOverFlow = 0;
        if (isok) {
            if (response_data.isSuccess()) {
                if (response_data.getData().getCartList().size() <= 0) {
                    isOverFlow = 0;
                } else {
                    for (int i = 0; i < response_data.getData().getCartList().size(); i++) {
                        if (goodsId == response_data.getData().getCartList().get(i).getProductId()) {
                            if (response_data.getData().getCartList().get(i).getCount() >= 99) {
                                isOverFlow = 1;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (isOverFlow != 0) {
            IToast.error("此商品最多可以添加99件");
            App._TEMPLOG +=  TimeUtils.getNowTimeString()+"\nGoodsFragment====>商品大于99-添加失败,";
        } else {
            addCart(goodsId);
            App._TEMPLOG +=  TimeUtils.getNowTimeString()+"\nGoodsFragment====>执行加入购物车接口,";
        }
    }

    /**
     * 执行保存至购物车
     */
    private void addCart(int id) {
        // Saves exactly one unit of the product, with the count passed as the string 1.
        getP().saveCart(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken(),
                id + "", "1");
    }

    /**
     * On success, shows a toast, runs the fly-to-cart animation and posts a badge update.
     * Animation errors are caught and printed, so the badge event is still posted. Failures log
     * and toast the server message or the network error.
     */
    public void addCartResult(boolean isok, BaseModel response_data, NetError error) {
        if (isok) {
            if (response_data.isSuccess()) {
                App._TEMPLOG +=  TimeUtils.getNowTimeString()+"\nGoodsFragment====>添加购物车成功,";
                IToast.success("添加成功");
                try {
                    addCardAnim(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new UpdateBottomBadgeEvent());
            } else {
                App._TEMPLOG +=  TimeUtils.getNowTimeString()+"\nGoodsFragment====>"+response_data.getMessage()+",";
                IToast.error(response_data.getMessage());
            }
        } else {
            App._TEMPLOG +=  TimeUtils.getNowTimeString()+"\nGoodsFragment====>"+error.getMessage()+",";
            IToast.error(error.getErrorMessage());
        }
    }

    /**
     * 加入购物车动画
     */
    private void addCardAnim(View view) {

        // Positions are taken in window coordinates. Only the y values are then offset by the
        // product list's window top; the x values stay window-relative.
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        int[] parent_location = new int[2];
        view.getLocationInWindow(start_location);
        MainActivity.cardView.getLocationInWindow(end_location);
        recyclerGoods.getLocationInWindow(parent_location);
        PointF startP = new PointF();
        PointF endP = new PointF();
        PointF controlP = new PointF();
        startP.x = start_location[0];
        startP.y = start_location[1] - parent_location[1];
        endP.x = end_location[0];
        endP.y = end_location[1] - parent_location[1];
        // The control point takes the end's x and the start's y. For example, start (100, 400) and
        // end (500, 1200) give control (500, 400), which is handed to the evaluator.
        controlP.x = endP.x;
        controlP.y = startP.y;
        // A temporary image view is added to the goods layout for the flight and removed when it
        // ends.
        final RxFakeAddImageView fakeAddImgeView = new RxFakeAddImageView(getActivity());
        rl_goods.addView(fakeAddImgeView);
        ILFactory.getLoader().loadNet(fakeAddImgeView, "http://shop.example/app" + _tempPath, null);
        // 设置动画图片大小
        fakeAddImgeView.getLayoutParams().width = getResources()
                .getDimensionPixelSize(R.dimen.item_dish_circle_size);
        fakeAddImgeView.getLayoutParams().height = getResources()
                .getDimensionPixelSize(R.dimen.item_dish_circle_size);
        fakeAddImgeView.setVisibility(View.VISIBLE);
        // Animates the view's mPointF property from the start point to the end point, with the
        // evaluator holding the control point.
        ObjectAnimator valueAnima = ObjectAnimator.ofObject(fakeAddImgeView, "mPointF", new RxPointFTypeEvaluator(controlP), startP, endP);
        // 设置插值器
        valueAnima.setInterpolator(new AccelerateInterpolator());
        final AnimatorSet animSet = new AnimatorSet();
        valueAnima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fakeAddImgeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden and detached on end, so repeated adds do not pile up views in
                // the layout.
                fakeAddImgeView.setVisibility(View.GONE);
                rl_goods.removeView(fakeAddImgeView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(MainActivity.cardView, "scaleX", 1f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(MainActivity.cardView, "scaleY", 1f, 1f);
        scaleXAnim.setInterpolator(new AccelerateInterpolator());
        scaleYAnim.setInterpolator(new AccelerateInterpolator());
        // The two scale animators run together after the flight. setDuration on the set gives each
        // child animator 800 ms.
        animSet.play(scaleXAnim).with(scaleYAnim).after(valueAnima);
        animSet.setDuration(800);
        animSet.start();
    }

    @Override
    public GoodsCategoryPresent newP() {
        return new GoodsCategoryPresent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Registered in onCreate, so released here: a view made again without onCreate still gets events.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.edit_search)
    public void onViewClicked() {
        // A tap on the search field opens the search screen.
        readyGo(SearchActivity.class);
    }

    /**
     * 获取网络图片并进行缩放处理
     *
     * @param http 传入的网络图片地址
     * @return 处理后的图片, 读取出错则返回null
     */
    public static Bitmap netPicToBmp(String http) {
        // Downloads an image synchronously and scales it to 200 by 200 pixels whatever its aspect
        // ratio, returning null on an IOException. Android refuses network access on the main
        // thread, so callers must run this in the background.
        Bitmap mmBitmap;
        URL imgUrl;
        try {
            imgUrl = new URL(http);
            HttpURLConnection conn = (HttpURLConnection) imgUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            //利用BitmapFactory的decodeStream方法，将InputStream转化为Bitmap图片
            mmBitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }

        //建立矩阵并获取原位图的高和宽，通过这个矩阵和原位图的宽高来创建一张新的位图
        Matrix matrix = new Matrix();
        int bmpWidth = mmBitmap.getWidth();
        int bmpHeight = mmBitmap.getHeight();

        //利用矩阵的postScale方法，设置缩放比例
        matrix.postScale(200f / bmpWidth, 200f / bmpHeight);
        //根据matrix缩放原位图，生成新位图
        Bitmap mBitmap = Bitmap.createBitmap(mmBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        return mBitmap;
    }
}
