/*
 * Shows a special-topic page: it loads the special's details by the id from the launching intent,
 * then fills the title, a banner pager that rotates on its own and a two-column product grid, and
 * keeps a cart-count badge up to date. Banner rotation runs on a Timer thread, which posts page
 * indices to mHandler; the handler moves the pager, and a page listener keeps autoCurrIndex in
 * step with manual swipes. Adding to cart arrives as a LifeAddCartEvent, which sets goodsId and
 * isAddCart and then fetches the cart list. getCartListResult then checks the 99-item cap and, if
 * allowed, calls addCart, whose reply lands in addCartResult.
 */
package com.xx.mall.ui.home.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.LifeAddCartEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.SpecialDetailBean;
import com.xx.mall.present.mall.LifePresent;
import com.xx.mall.ui.cart.view.activity.CartActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.home.view.adapter.LifeAdapter;
import com.xx.mall.ui.home.view.adapter.LifeBannerAdapter;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.CoverTransformer;
import com.xx.mall.weight.IToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

public class LifeActivity extends XActivity<LifePresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.rl_shopping_carts)
    RelativeLayout rl_shopping_carts;
    @BindView(R.id.rl_life)
    RelativeLayout rl_life;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    LifeAdapter adapter;
    /**
     * Full image URLs for the banner pager; cleared and refilled on each successful detail load.
     */
    List<String> banner = new ArrayList<>();
    LifeBannerAdapter bannerAdapter;
    /**
     * Special id from the intent's "id" extra, 0 when absent; sent as a string in the detail
     * request.
     */
    private int id;
    /**
     * Drives banner auto-rotation; scheduled in specialDetailResult and cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Index of the banner page currently shown; written by the page listener and by the timer
     * task, and read by the timer to pick the next page.
     */
    private int autoCurrIndex = 0;
    private final static int UPTATE_VIEWPAGER = 0;
    /**
     * Created with the activity, so it runs on the main thread; it receives page indices from the
     * timer thread and applies them to the pager there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPTATE_VIEWPAGER:
                    vpHome.setCurrentItem(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loading and empty layouts are installed before showLoading so the controller has them to
        // display; the detail and cart-count requests are then both issued, with replies in
        // specialDetailResult and getCartListResult.
        initContentLayout();
        controller.showLoading();
        recyclerGoods.setLayoutManager(new GridLayoutManager(context, 2));
        id = getIntent().getIntExtra("id", 0);
        specialDetail();
        getCarsSize();
    }

    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    //获取购物车的数量
    private void getCarsSize() {
        // Sends the app version, the user id as a string and the token; the reply goes to
        // getCartListResult, which refreshes the badge and completes any pending add.
        getP().cartList(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken());
    }

    @Override
    public LifePresent newP() {
        return new LifePresent();
    }

    private void specialDetail() {
        getP().specialDetail(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(), "" + id);
    }

    /**
     * Callback for the detail request. A network failure or an unsuccessful reply shows the empty
     * state, with a toast only for network errors; otherwise the title is set when a special is
     * present, the banner is built or hidden, and the grid is shown, or the empty state if there
     * are no products.
     */
    public void specialDetailResult(boolean isRight, SpecialDetailBean bean, NetError error) {
        if (isRight) {
            if (bean.isSuccess()) {
                if (bean.getData().getSpecial() != null) {
                    tvTitle.setText(bean.getData().getSpecial().getName());
                }
                if (!bean.getData().getBanner().isEmpty()) {
                    banner.clear();
                    for (int i = 0; i < bean.getData().getBanner().size(); i++) {
                        // Each banner image path is prefixed with a fixed server base to form the
                        // full URL the adapter loads.
                        banner.add("http://app.mall.example/app" + bean.getData().getBanner().get(i).getImage());
                    }
                    bannerAdapter = new LifeBannerAdapter(LifeActivity.this, banner);
                    vpHome.setAdapter(bannerAdapter);
                    vpHome.setPageTransformer(false, new CoverTransformer());
                    // Keeps up to ten pages on each side of the current one alive, so rotating
                    // pages are not rebuilt.
                    vpHome.setOffscreenPageLimit(10);
                    vpHome.setCurrentItem(0);
                    vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Manual swipes update the index so auto-rotation continues from the
                            // page the user left.
                            autoCurrIndex = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Every 3 s after a first 3 s delay, posts the next page index. With 3
                    // banners, index 0 gives page 1 and 1 gives 2; at 2 the index is set to -1, so
                    // page 0 follows and the rotation wraps.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = UPTATE_VIEWPAGER;
                            if (autoCurrIndex == bean.getData().getBanner().size() - 1) {
                                autoCurrIndex = -1;
                            }
                            message.arg1 = autoCurrIndex + 1;
                            mHandler.sendMessage(message);
                        }
                    }, 3000, 3000);
                } else {
                    // No banners: the pager is removed from the layout and no timer is scheduled.
                    vpHome.setVisibility(View.GONE);
                }
                if (!bean.getData().getProducts().isEmpty()) {
                    showContent(controller);
                    adapter = new LifeAdapter(context, bean.getData().getProducts());
                    recyclerGoods.setAdapter(adapter);
                    // Tapping a product opens its details, passing the product id as a string
                    // under "goodsId".
                    adapter.setOnItemClickListener((adapter, view, position) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", "" + bean.getData().getProducts().get(position).getProductId());
                        readyGo(GoodsInfoActivity.class, bundle);
                    });
                } else {
                    showEmpty(controller);
                }
            } else {
                showEmpty(controller);
            }
        } else {
            showEmpty(controller);
            IToast.error(error.getErrorMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_life;
    }

    @OnClick({R.id.iv_title_back, R.id.rl_shopping_carts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_shopping_carts:
                readyGo(CartActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(context);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(context);
        // Stops banner rotation so no more page messages are posted after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @BindView(R.id.iv_cart_num)
    ImageView iv_cart_num;

    /**
     * Product id of the pending add-to-cart, set by onEvent and matched against the cart list in
     * getCartListResult.
     */
    int goodsId;

    /**
     * Adding works in two steps: the cart list is fetched first so the product's current quantity
     * can be checked. Users without an id are sent to login instead.
     */
    @Subscribe
    public void onEvent(LifeAddCartEvent event) {
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            readyGo(LoginActivity.class);
        } else {
            isAddCart = true;
            goodsId = event.getId();
            getCarsSize();
        }
    }

    //加入购物车
    private void addCart(int id) {
        getP().saveCart(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(), "" + id, "1");
    }

    /**
     * On success the cart count is fetched again, with no add pending, so it only updates the
     * badge, and an UpdateBottomBadgeEvent is posted for subscribers.
     */
    public void addCartResult(boolean isRight, BaseModel data, NetError error) {
        if (isRight) {
            if (data.isSuccess()) {
                IToast.success("添加成功");
                getCarsSize();
                EventBus.getDefault().post(new UpdateBottomBadgeEvent());
            } else {
                IToast.error(data.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }

    }

    /**
     * True from onEvent until the next getCartListResult; tells that result to perform the add
     * after the count check.
     */
    boolean isAddCart = false;

    /**
     * Pops the cart button by scaling both axes together from 60% to full size over 800 ms,
     * accelerating.
     */
    private void addCardAnim() {
        ObjectAnimator animatorNumX = ObjectAnimator.ofFloat(rl_shopping_carts, "scaleX", 0.6f, 1f);
        ObjectAnimator animatorNumY = ObjectAnimator.ofFloat(rl_shopping_carts, "scaleY", 0.6f, 1f);
        animatorNumX.setInterpolator(new AccelerateInterpolator());
        animatorNumY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorNumX).with(animatorNumY);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * Sums item counts into the badge, e.g. items with counts 2 and 5 show 7. A failure or an
     * empty cart shows 0. A new badge view is bound to iv_cart_num on each call.
     */
    public void getCartListResult(boolean isRight, CartBean data, NetError error) {
        int sum = 0;
        boolean isCartMax = false;
        if (isRight) {
            if (data.isSuccess()) {
                if (data.getData().getCartList().size() > 0) {
                    for (int i = 0; i < data.getData().getCartList().size(); i++) {
                        if (goodsId == data.getData().getCartList().get(i).getProductId()) {
                            // A product already at 99 or more in the cart blocks a further add.
                            if (data.getData().getCartList().get(i).getCount() >= 99) {
                                isCartMax = true;
                            }
                        }
                        sum = data.getData().getCartList().get(i).getCount() + sum;
                    }
                    QBadgeView qBadgeView = new QBadgeView(context);
                    qBadgeView.bindTarget(iv_cart_num).setBadgeNumber(sum).setExactMode(true);
                } else {
                    QBadgeView qBadgeView = new QBadgeView(context);
                    qBadgeView.bindTarget(iv_cart_num).setBadgeNumber(0);
                }
            } else {
                QBadgeView qBadgeView = new QBadgeView(context);
                qBadgeView.bindTarget(iv_cart_num).setBadgeNumber(0);
            }
        } else {
            QBadgeView qBadgeView = new QBadgeView(context);
            qBadgeView.bindTarget(iv_cart_num).setBadgeNumber(0);
        }
        // The flag is cleared whichever branch runs, so only the fetch started by onEvent can add;
        // the fetches from initData and addCartResult only update the badge.
        if (isAddCart) {
            if (isCartMax) {
                IToast.error("此商品最多可以添加99件");
            } else {
                addCart(goodsId);
                addCardAnim();
            }
            isAddCart = false;
        }
    }
}
