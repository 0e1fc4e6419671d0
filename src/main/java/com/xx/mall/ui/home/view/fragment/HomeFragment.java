/*
 * Runs the home tab: initData sets up three lists and the message badge, then asks HomePresent for
 * the banners and the home sections, and the presenter answers through the public ...Result
 * methods. The unread badge is refreshed on resume, when the tab is shown again and on
 * SelectMessageEvent, and a guest's badge is set to 0. A quick add is a chain of calls:
 * HomeAddCartEvent stores the row's view, product id and image in fields, getCartListResult
 * decides whether to call saveCart, and addCartResult flies the image to the cart tab and posts
 * UpdateBottomBadgeEvent. Events arrive through EventBus, which this fragment joins in onCreate
 * and leaves in onDestroy.
 */
package com.xx.mall.ui.home.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.App;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.HomeAddCartEvent;
import com.xx.mall.event.HomeBannerClickEvent;
import com.xx.mall.event.JumpGoodsClassEvent;
import com.xx.mall.event.SelectMessageEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.HomeIndexBean;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.model.MessageCountBean;
import com.xx.mall.net.Api;
import com.xx.mall.present.mall.HomePresent;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.home.view.activity.LifeActivity;
import com.xx.mall.ui.home.view.activity.ScanActivity;
import com.xx.mall.ui.home.view.activity.SearchActivity;
import com.xx.mall.ui.home.view.adapter.HomeActivitsAdapter;
import com.xx.mall.ui.home.view.adapter.HomeBannerAdapter;
import com.xx.mall.ui.home.view.adapter.HomeGGAdapter;
import com.xx.mall.ui.home.view.adapter.HomeTextShowAdapter;
import com.xx.mall.ui.mine.view.activity.MessageActivity;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.util.TimeUtils;
import com.xx.mall.weight.IToast;
import com.xx.mall.weight.RxFakeAddImageView;
import com.xx.mall.weight.RxPointFTypeEvaluator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

/**
 * Tab 0: the banner pager (public/indexSetList type 1), the home sections (product/homeIndex),
 * the unread-message badge, and quick add to cart from the section rows with the fly-to-cart image.
 */
public class HomeFragment extends XFragment<HomePresent> {

    /**
     * indexSetList type of the home banners.
     */
    private static final int BANNER_TYPE = 1;

    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.recycler_gg)
    RecyclerView recyclerGg;
    @BindView(R.id.recycler_goods)
    RecyclerView recycler_goods;
    @BindView(R.id.recycler_activits)
    RecyclerView recycler_activits;
    @BindView(R.id.nb_message)
    ImageView nb_message;
    @BindView(R.id.rl_goods)
    RelativeLayout rl_goods;
    @BindView(R.id.controller)
    XStateController controller;

    /**
     * Badge drawn on nb_message; its number is set only by getMsgCount and getMsgCountResult.
     */
    QBadgeView qBadgeView;
    /**
     * Banners of the last successful load. HomeBannerClickEvent positions index into this list,
     * and while it is empty every click fails the range check.
     */
    List<IndexSetListBean.IndexSet> banners = new ArrayList<>();
    /**
     * The row image, product id and image path of the pending quick add, kept until the cart
     * query and the save call return.
     */
    View view;
    /**
     * Each new add event overwrites these three fields, so the cart query and the save work on the
     * latest add.
     */
    int goodsId;
    String imgUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresent newP() {
        return new HomePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        // The loading view stays until getHomeDataResult switches the controller; the banner
        // answer never touches it.
        controller.showLoading();
        recyclerGg.setLayoutManager(new LinearLayoutManager(context));
        recyclerGg.setNestedScrollingEnabled(false);
        // Activity entries sit in a four-column grid; the other two lists are single columns.
        recycler_activits.setLayoutManager(new GridLayoutManager(context, 4));
        recycler_activits.setNestedScrollingEnabled(false);
        recycler_goods.setLayoutManager(new LinearLayoutManager(context));
        recycler_goods.setNestedScrollingEnabled(false);
        qBadgeView = new QBadgeView(context);
        qBadgeView.setGravityOffset(0, 0, true);
        qBadgeView.bindTarget(nb_message);
        // Both requests go out at once, and their answers can come back in either order; each
        // answer fills only its own views.
        getBannerData();
        getHomeData();
    }

    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The empty view is shown when the home call returns without success or data; the error
        // view is shown when the call itself fails.
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
        View errorView = View.inflate(context, R.layout.view_not_net, null);
        Button btnReStart = errorView.findViewById(R.id.btn_restart);
        // Retry shows the loader again and repeats both requests, since either of them may have
        // failed.
        btnReStart.setOnClickListener(v -> {
            controller.showLoading();
            getBannerData();
            getHomeData();
        });
        controller.errorView(errorView);
    }

    private void getBannerData() {
        getP().indexSetList(Kits.Package.getVersionName(context), BANNER_TYPE);
    }

    private void getHomeData() {
        getP().homeIndex(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken());
    }

    /**
     * A guest has no messages, so the badge is cleared instead of asking the server.
     */
    private void getMsgCount() {
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            qBadgeView.setBadgeNumber(0);
        } else {
            getP().findUnreadMsgCount(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                    PreManager.instance(context).getToken());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the message list or the login screen, the unread count may have changed.
        getMsgCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment calls onHiddenChanged, not onResume, so the count is also
        // refreshed here.
        if (!hidden) {
            getMsgCount();
        }
    }

    public void getBannerDataResult(boolean isOk, IndexSetListBean bean, NetError error) {
        // Without banners the pager is hidden; the sections below still show.
        if (isOk && bean.isSuccess() && bean.getData() != null && !bean.getData().isEmpty()) {
            banners = bean.getData();
            List<String> images = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                // Each banner's content is a path joined to API_IMG_BASE_URL to make the image
                // address; a banner click builds its address the same way.
                images.add(Api.API_IMG_BASE_URL + banners.get(i).getContent());
            }
            vpHome.setVisibility(View.VISIBLE);
            vpHome.setAdapter(new HomeBannerAdapter(context, images));
            // The pager is endless both ways: start in the middle, on the first banner.
            int middle = Integer.MAX_VALUE / 2;
            // With 5 banners, middle is 1073741823, which leaves 3 when divided by 5, so the pager
            // starts on item 1073741820, a multiple of 5. The emptiness check above keeps the
            // divisor from being 0.
            vpHome.setCurrentItem(middle - middle % images.size(), false);
        } else {
            vpHome.setVisibility(View.GONE);
        }
    }

    public void getHomeDataResult(boolean isOk, HomeIndexBean bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess() && bean.getData() != null) {
                // The adapters are rebuilt on every successful answer, so a retry replaces the old
                // lists instead of adding to them.
                showContent(controller);
                HomeGGAdapter ggAdapter = new HomeGGAdapter(bean.getData().getImgShows());
                // A tile opens its category on the goods tab; an activity opens its special page.
                ggAdapter.setOnItemClickListener((adapter, v, position) -> EventBus.getDefault().post(
                        new JumpGoodsClassEvent(bean.getData().getImgShows().get(position).getJumpId() + "")));
                recyclerGg.setAdapter(ggAdapter);
                HomeActivitsAdapter activitsAdapter = new HomeActivitsAdapter(bean.getData().getActiveShow());
                activitsAdapter.setOnItemClickListener((adapter, v, position) -> startActivity(new Intent(context,
                        LifeActivity.class).putExtra("id", bean.getData().getActiveShow().get(position).getJumpId())));
                recycler_activits.setAdapter(activitsAdapter);
                recycler_goods.setAdapter(new HomeTextShowAdapter(context, bean.getData().getTextShows()));
            } else {
                // A reply without success or data shows the empty view and the server's message.
                showEmpty(controller);
                IToast.error(bean.getMessage());
            }
        } else {
            controller.showError();
            IToast.error(error.getErrorMessage());
        }
    }

    public void getMsgCountResult(boolean isOk, MessageCountBean bean, NetError error) {
        if (isOk && bean.isSuccess() && bean.getData() != null) {
            qBadgeView.setBadgeNumber(bean.getData().getNoticeCount());
        } else {
            // Any failure clears the badge instead of keeping an old count.
            qBadgeView.setBadgeNumber(0);
        }
    }

    /**
     * Marking a message read in MessageActivity changes the unread count.
     */
    @Subscribe
    public void onEvent(SelectMessageEvent event) {
        getMsgCount();
    }

    /**
     * LifeBannerAdapter posts the same event, so only a click made while this tab is on screen is
     * taken. A banner opens its picture with its title.
     */
    @Subscribe
    public void onEvent(HomeBannerClickEvent event) {
        // The position must also fall inside banners, which holds only the last loaded list, so an
        // out-of-range index does nothing.
        if (!isResumed() || isHidden() || event.getPosition() < 0 || event.getPosition() >= banners.size()) {
            return;
        }
        IndexSetListBean.IndexSet banner = banners.get(event.getPosition());
        Bundle bundle = new Bundle();
        // WebActivity gets type -1, the banner title and the full picture address, built the same
        // way as the pager's images.
        bundle.putInt("type", -1);
        bundle.putString("title", banner.getTitle());
        bundle.putString("url", Api.API_IMG_BASE_URL + banner.getContent());
        readyGo(WebActivity.class, bundle);
    }

    /**
     * 接收首页商品的加入购物车
     */
    @Subscribe
    public void onEvent(HomeAddCartEvent event) {
        // A guest is sent to log in; no request is made, and the pending fields keep their old
        // values.
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            readyGo(LoginActivity.class);
        } else {
            imgUrl = event.getImgUrl();
            view = event.getView();
            goodsId = event.getId();
            // Appends a timestamped step to App._TEMPLOG; the cart and save steps that follow
            // append their own steps to the same string.
            App._TEMPLOG += TimeUtils.getNowTimeString() + "\nHomeFragment====>接收Event（添加购物车操作）,";
            // 先查询购物车，检查该商品数量
            getP().cartList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                    PreManager.instance(context).getToken());
        }
    }

    /**
     * Answers the cart query started by the add event and compares each cart row's product id with
     * the pending goodsId.
     */
    public void getCartListResult(boolean isOk, CartBean bean, NetError error) {
        // As on the goods tab: a product already at 99 blocks the add; a failed query does not.
        if (isOk && bean.isSuccess() && bean.getData() != null && bean.getData().getCartList() != null) {
            for (int i = 0; i < bean.getData().getCartList().size(); i++) {
                // Example: a pending goodsId of 12 and a cart row for product 12 with count 99
                // stop here with a toast. With count 98 the loop ends and one more unit is saved,
                // which brings the row to 99.
                if (goodsId == bean.getData().getCartList().get(i).getProductId()
                        && bean.getData().getCartList().get(i).getCount() >= 99) {
                    IToast.error("此商品最多可以添加99件");
                    App._TEMPLOG += TimeUtils.getNowTimeString() + "\nHomeFragment====>商品大于99-添加失败,";
                    return;
                }
            }
        }
        App._TEMPLOG += TimeUtils.getNowTimeString() + "\nHomeFragment====>执行加入购物车接口,";
        // The count sent is always "1": a quick add adds one unit, whatever the cart already
        // holds.
        getP().saveCart(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(), goodsId + "", "1");
    }

    public void addCartResult(boolean isOk, BaseModel bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess()) {
                App._TEMPLOG += TimeUtils.getNowTimeString() + "\nHomeFragment====>添加购物车成功,";
                IToast.success("添加成功");
                // The animation runs only after the server confirms the add. An exception from it
                // is printed and does not stop the badge update posted after it.
                try {
                    addCardAnim(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new UpdateBottomBadgeEvent());
            } else {
                App._TEMPLOG += TimeUtils.getNowTimeString() + "\nHomeFragment====>" + bean.getMessage() + ",";
                IToast.error(bean.getMessage());
            }
        } else {
            App._TEMPLOG += TimeUtils.getNowTimeString() + "\nHomeFragment====>" + error.getMessage() + ",";
            IToast.error(error.getErrorMessage());
        }
    }

    /**
     * 加入购物车动画: the product picture flies from the row to the cart tab, inside rl_goods.
     */
    private void addCardAnim(View view) {
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        int[] parent_location = new int[2];
        // All three positions are window coordinates. Subtracting rl_goods's position turns the
        // start and end into coordinates inside rl_goods, where the moving image is added.
        view.getLocationInWindow(start_location);
        MainActivity.cardView.getLocationInWindow(end_location);
        rl_goods.getLocationInWindow(parent_location);
        PointF startP = new PointF(start_location[0] - parent_location[0], start_location[1] - parent_location[1]);
        PointF endP = new PointF(end_location[0] - parent_location[0], end_location[1] - parent_location[1]);
        // The control point takes the end's x and the start's y: a start of (40, 600) and an end
        // of (300, 1500) give (300, 600). It is passed to RxPointFTypeEvaluator, which computes
        // each point of the path.
        PointF controlP = new PointF(endP.x, startP.y);
        final RxFakeAddImageView fakeAddImageView = new RxFakeAddImageView(getActivity());
        rl_goods.addView(fakeAddImageView);
        // The moving image loads the same picture the row showed, from imgUrl joined to the image
        // base address.
        ILFactory.getLoader().loadNet(fakeAddImageView, Api.API_IMG_BASE_URL + imgUrl, null);
        fakeAddImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        fakeAddImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        fakeAddImageView.setVisibility(View.VISIBLE);
        // ObjectAnimator sets the "mPointF" property by reflection through the matching setter on
        // RxFakeAddImageView, so the setter's name must match this string.
        ObjectAnimator valueAnima = ObjectAnimator.ofObject(fakeAddImageView, "mPointF", new RxPointFTypeEvaluator(controlP), startP, endP);
        // With the accelerating interpolator over 800 ms, the image speeds up as it nears the
        // cart.
        valueAnima.setInterpolator(new AccelerateInterpolator());
        valueAnima.setDuration(800);
        valueAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the flight ends, the temporary view is hidden and taken out of rl_goods, so
                // repeated adds do not pile up views. The null check skips the removal if rl_goods
                // is no longer bound.
                fakeAddImageView.setVisibility(View.GONE);
                if (rl_goods != null) {
                    rl_goods.removeView(fakeAddImageView);
                }
            }
        });
        valueAnima.start();
    }

    @OnClick({R.id.nb_message, R.id.iv_scan, R.id.edit_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nb_message:
                // The message list needs a user; a guest goes to the login screen instead.
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                } else {
                    readyGo(MessageActivity.class);
                }
                break;
            case R.id.iv_scan:
                // Scanning binds an inviter or tops up the wallet, both of which need a user.
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                } else {
                    readyGo(ScanActivity.class);
                }
                break;
            case R.id.edit_search:
                // Search opens for guests too.
                readyGo(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids the exception EventBus raises when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
