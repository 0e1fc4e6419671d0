/*
 * Hosts the app's four main tabs (indices 0 to 3 for home, goods, cart and mine) in one container,
 * switching between them with hide/show so each fragment keeps its state after its first add. The
 * bottom navigation listener, the EventBus subscribers and the launch intent all route into
 * showFragment, which creates a fragment lazily and hands it to switchContent. The cart and mine
 * tabs require a stored user id; without one, the login screen opens instead. The presenter
 * fetches the cart list and registration discount and calls back into getCartListResult and
 * getRegistDiscountReuslt. The cart total appears as a badge on navigation item 2.
 */
package com.xx.mall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.mob.MobSDK;
import com.xx.mall.App;
import com.xx.mall.PushHelper;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.GoShoppingCardUpdateUIEvent;
import com.xx.mall.event.JumpGoodsClassEvent;
import com.xx.mall.event.JumpMineEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.RegistDiscountBean;
import com.xx.mall.present.mall.MainPresent;
import com.xx.mall.ui.cart.view.fragment.CartFragment;
import com.xx.mall.ui.goods.view.fragment.GoodsFragment;
import com.xx.mall.ui.home.view.dialog.RegisterCouponDialog;
import com.xx.mall.ui.home.view.fragment.HomeFragment;
import com.xx.mall.ui.mine.view.fragment.MineFragment;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.BottomNavigationViewHelper;
import com.xx.mall.weight.IToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends XActivity<MainPresent> {
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.navigation)
    BottomNavigationViewEx navigation;
    private List<Fragment> fragments;
    /**
     * Last tab chosen that needs no login (0 or 1); onRestart reselects it when the user comes
     * back still logged out.
     */
    private int endPosition = 0;
    private FragmentManager fragmentManager;
    HomeFragment homeFragment;
    CartFragment cartFragment;
    MineFragment mineFragment;
    GoodsFragment goodsFragment;
    /**
     * Fragment currently shown in fl_main; switchContent hides it before showing the next one, so
     * setDefaultFragment must set it before any switch.
     */
    Fragment fragment;
    /**
     * CLASSID, TYPE and ISBUYCARD are static, so they outlive this instance; they are written just
     * before GoShoppingCardUpdateUIEvent is posted, so a subscriber that reads them sees the new
     * values.
     */
    public static int CLASSID = -1;
    public static int TYPE = -1;
    public static int ISBUYCARD = 0;
    /**
     * Static handle to the navigation item at position 2, the one carrying the cart badge, set in
     * initData.
     */
    public static View cardView;
    private int type;
    ACache aCache;
    QBadgeView qBadgeView;


    /**
     * True for 2000 ms after the first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean mIsExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                // 利用finish(),退出应用
                finish();
            } else {
                IToast.info("再按一次退出示例APP");
                mIsExit = true;
                // Example: a press at 0 s shows the toast and a press at 1.5 s finishes; a press
                // at 2.5 s finds the flag reset and shows the toast again.
                new Handler().postDelayed(() -> mIsExit = false, 2000);
            }
            // Consuming the back key keeps the default handling from closing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tapping cart or mine while logged out opens LoginActivity, but the listener still
        // returns true, so that item stays highlighted; coming back without a user id reselects
        // the last open tab so highlight and content match again.
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            navigation.setSelectedItemId(navigation.getMenu().getItem(endPosition).getItemId());
        }
        // The discount check runs only for a logged-in user whose getcompleted() value is 0; the
        // result arrives in getRegistDiscountReuslt.
        if (!StringUtils.isEmpty(PreManager.instance(context).getUserId()) && PreManager.instance(context).getcompleted() == 0) {
            getRegistDiscount();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        PushHelper.init(App.getContext());
        MobSDK.init(this);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        fragments = new ArrayList<>();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        // Must run before any showFragment call, because it creates fragmentManager and sets the
        // current fragment that switchContent hides.
        setDefaultFragment(homeFragment);
        aCache = ACache.get(context);
        qBadgeView = new QBadgeView(this);
        // The true flag marks the 12 and 2 offsets as dp values.
        qBadgeView.setGravityOffset(12, 2, true);
        qBadgeView.bindTarget(navigation.getBottomNavigationItemView(2));
        qBadgeView.setExactMode(true);
        cardView = navigation.getBottomNavigationItemView(2);

        // Without a user id no cart request is made, so no count is set until an
        // UpdateBottomBadgeEvent arrives.
        if (!StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            getCartList();
        }
        // Launch type 1 opens tab 1 with ISBUYCARD 1, CLASSID 0 and TYPE 2; type 2 opens tab 1
        // keeping the current static values; any other value, including the default 0, leaves the
        // home tab showing.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            ISBUYCARD = 1;
            CLASSID = 0;
            TYPE = 2;
            showFragment(1);
            // Selecting the menu item also fires the navigation listener; the content switch is
            // already made here, and this call keeps the highlighted item in step with it.
            navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
            EventBus.getDefault().post(new GoShoppingCardUpdateUIEvent());

        } else if (type == 2) {
            showFragment(1);
            navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
            EventBus.getDefault().post(new GoShoppingCardUpdateUIEvent());
        }


    }

    private void getRegistDiscount() {
        getP().registDiscount(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken());
    }

    public void getRegistDiscountReuslt(boolean isOk, RegistDiscountBean registDiscountBean, NetError error) {
        // Only a successful response with a non-empty list opens RegisterCouponDialog; a failed
        // request or an empty list does nothing, and the error is not shown.
        if (isOk && registDiscountBean.isSuccess() && !registDiscountBean.getData().isEmpty()) {
            Bundle bundle = new Bundle();
            // The list is passed as a Serializable extra under "list", so the list object returned
            // by getData() must be serializable.
            bundle.putSerializable("list", (Serializable) registDiscountBean.getData());
            readyGo(RegisterCouponDialog.class, bundle);
        }
    }

    /**
     * 显示count标记
     *
     */
    private void setBadgeCount(int count) {
        qBadgeView.setBadgeNumber(count);
    }

    @Subscribe
    public void onEvent(JumpGoodsClassEvent event) {
        showFragment(1);
        ISBUYCARD = 1;
        // The event id must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException after the tab is shown but before it is highlighted or the event
        // is posted.
        CLASSID = Integer.parseInt(event.getId());
        navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
        EventBus.getDefault().post(new GoShoppingCardUpdateUIEvent());
    }


    @Subscribe
    public void onEvent(JumpMineEvent event) {
        // Content is switched before highlighting; when the listener then handles the mine item,
        // it checks the login state again.
        showFragment(3);
        navigation.setSelectedItemId(navigation.getMenu().getItem(3).getItemId());
    }


    @Subscribe
    public void onEvent(UpdateBottomBadgeEvent event) {
        // A logged-out user gets 0 without a network call; otherwise the badge is refreshed from
        // the server.
        if (event.isNotLogin()) {
            setBadgeCount(0);
        } else {
            getCartList();
        }
    }


    private void getCartList() {
        getP().cartList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken());
    }

    public void getCartListResult(boolean isOk, CartBean cartBean, NetError error) {
        // The badge is the sum of item quantities, not the number of lines: entries with counts 2
        // and 3 give 5; a failure or an empty cart gives 0.
        if (isOk && cartBean.isSuccess() && !cartBean.getData().getCartList().isEmpty()) {
            int count = 0;
            for (int i = 0; i < cartBean.getData().getCartList().size(); i++) {
                count += cartBean.getData().getCartList().get(i).getCount();
            }
            setBadgeCount(count);
        } else {
            setBadgeCount(0);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity once it is
        // torn down.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true marks the item selected even when the login screen opened instead;
            // returning false for an unknown id leaves the selection as it was.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Only home and goods update endPosition, since they open without login.
                    endPosition = 0;
                    showFragment(0);
                    return true;
                case R.id.navigation_mine:
                    if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                        readyGo(LoginActivity.class);
                    } else {
                        showFragment(3);
                    }
                    return true;
                case R.id.navigation_shopcar:
                    if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                        readyGo(LoginActivity.class);
                    } else {
                        showFragment(2);
                    }
                    return true;
                case R.id.navigation_goods:
                    endPosition = 1;
                    showFragment(1);
                    return true;
            }
            return false;
        }
    };

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    /**
     * Indices 0 to 3 map to home, goods, cart and mine; each fragment is created on first use and
     * then reused, and any other index is ignored.
     */
    private void showFragment(int i) {
        if (i == 0) {  //首页
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            switchContent(homeFragment);
        } else if (i == 1) {
            if (goodsFragment == null) {
                goodsFragment = new GoodsFragment();
            }
            switchContent(goodsFragment);
        } else if (i == 2) {
            if (cartFragment == null) {
                cartFragment = new CartFragment();
            }
            switchContent(cartFragment);
        } else if (i == 3) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
            switchContent(mineFragment);
        }
    }

    /**
     * 添加默认的fragment
     */
    private void setDefaultFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        // replace: a recreated activity drops the tab fragments it got back.
        fragmentManager.beginTransaction().replace(R.id.fl_main, fragment).commit();
        this.fragment = fragment;
    }

    public void switchContent(Fragment to) {
        // Asking for the fragment already shown does nothing, so repeated calls for one tab make
        // no transaction.
        if (this.fragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The first visit adds the fragment; later visits only show it, so its views and state
            // persist while it is hidden.
            if (!to.isAdded()) {   // 先判断是否被add过
                transaction.hide(this.fragment).add(R.id.fl_main, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(this.fragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            this.fragment = to;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
