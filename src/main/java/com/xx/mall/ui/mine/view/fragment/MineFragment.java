/*
 * Drives the account tab. It shows the profile, balance, counts and order badges, and routes
 * shortcut taps to other screens. Data flows one way: getUserData asks MinePresent, the presenter
 * answers through getUserDataResult, and the answer is saved with UserData. bindData then reads
 * every value back from PreManager, so PreManager is the only source the views draw from. A stored
 * user id decides between this path and the guest state in notBindData. EventBus events for login,
 * logout, profile updates and point changes drive the same methods from other screens.
 */
package com.xx.mall.ui.mine.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.data.UserData;
import com.xx.mall.event.FirstLoginEvent;
import com.xx.mall.event.IntegralBackEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.event.UserOutLoginEvent;
import com.xx.mall.model.UserBean;
import com.xx.mall.present.mine.MinePresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.home.view.activity.IntegralShoppingActivity;
import com.xx.mall.ui.home.view.activity.ShareIncomeActivity;
import com.xx.mall.ui.mine.view.activity.AddressMangerActivity;
import com.xx.mall.ui.mine.view.activity.CollectionActivity;
import com.xx.mall.ui.mine.view.activity.CouponActivity;
import com.xx.mall.ui.mine.view.activity.InvoiceActivity;
import com.xx.mall.ui.mine.view.activity.JoinActivity;
import com.xx.mall.ui.mine.view.activity.MemberActivity;
import com.xx.mall.ui.mine.view.activity.MessageActivity;
import com.xx.mall.ui.mine.view.activity.MineIntegralActivity;
import com.xx.mall.ui.mine.view.activity.MineWalletActivity;
import com.xx.mall.ui.mine.view.activity.OrderActivity;
import com.xx.mall.ui.mine.view.activity.ServiceActivity;
import com.xx.mall.ui.mine.view.activity.SettingActivity;
import com.xx.mall.ui.mine.view.activity.TuanGouActivity;
import com.xx.mall.ui.mine.view.activity.UserDataActivity;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

/**
 * Uses MinePresent as its presenter. Its view fields are bound in onCreateView and released in
 * onDestroyView.
 */
public class MineFragment extends XFragment<MinePresent> {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;//级别
    @BindView(R.id.tv_user_exp)
    TextView tvUserExp;//经验
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;//钱
    @BindView(R.id.tv_collection_num)
    TextView tvCollectionNum;//收藏量
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;//优惠券
    @BindView(R.id.tv_integral)
    TextView tvIntegral;//积分数量
    @BindView(R.id.nb_not_pay)
    TextView nbNotPay;//待付款
    @BindView(R.id.nb_not_get)
    TextView nbNotGet;//待收获
    @BindView(R.id.nb_not_evaluation)
    TextView nbNotEvaluation;//待评价
    @BindView(R.id.nb_not_order)
    TextView nbNotOrder;//售后
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.refresh_mine)
    SwipeRefreshLayout refresh_mine;

    /**
     * Badges are built in initData and attached to the four order shortcuts. Only bindData and
     * notBindData set their numbers.
     */
    QBadgeView badgeNotPay;
    QBadgeView badgeNotGet;
    QBadgeView badgeNotEvaluation;
    QBadgeView badgeNotOrder;

    /**
     * Holds the binding made in onCreateView so that onDestroyView can release the views.
     */
    Unbinder unbinder;
    /**
     * Shared by the order shortcuts in onViewClicked; each of those cases assigns a fresh Bundle
     * before it fills one in.
     */
    Bundle bundle;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The error view must be installed before any load, because a failed first request calls
        // controller.showError.
        initStateController();

        // All four badges share the same text size, corner and offset, and differ only in the
        // order view they attach to.
        badgeNotPay = new QBadgeView(context);
        badgeNotPay.setBadgeTextSize(8, true);
        badgeNotPay.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeNotPay.setGravityOffset(16, -3, true);
        badgeNotPay.bindTarget(nbNotPay);

        badgeNotGet = new QBadgeView(context);
        badgeNotGet.setBadgeTextSize(8, true);
        badgeNotGet.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeNotGet.setGravityOffset(16, -3, true);
        badgeNotGet.bindTarget(nbNotGet);

        badgeNotEvaluation = new QBadgeView(context);
        badgeNotEvaluation.setBadgeTextSize(8, true);
        badgeNotEvaluation.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeNotEvaluation.setGravityOffset(16, -3, true);
        badgeNotEvaluation.bindTarget(nbNotEvaluation);

        badgeNotOrder = new QBadgeView(context);
        badgeNotOrder.setBadgeTextSize(8, true);
        badgeNotOrder.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeNotOrder.setGravityOffset(16, -3, true);
        badgeNotOrder.bindTarget(nbNotOrder);

        // The first load and pull to refresh ask the server only when a user id is stored;
        // without one the login prompt and zeros are drawn.
        if (!StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            getUserData();
        } else {
            setUserData();
        }

        // The spinner has to be stopped here when no user id is stored. No request is sent, so
        // getUserDataResult would never clear it.
        refresh_mine.setOnRefreshListener(() -> {
            if (!StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                getUserData();
            } else {
                refresh_mine.setRefreshing(false);
            }
        });
    }

    /**
     * Gives the state controller a no-network view for showError.
     */
    private void initStateController() {
        View view = View.inflate(context, R.layout.view_not_net, null);
        Button btn_restart = view.findViewById(R.id.btn_restart);
        // Retry loads the user data again; its result leaves the error view.
        btn_restart.setOnClickListener(v -> getUserData());
        controller.errorView(view);
    }

    /**
     * Chooses between guest and stored data without contacting the server. A guest gets the login
     * prompt as the name plus the zeroed fields from notBindData.
     */
    private void setUserData() {
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            tvUserName.setText("注册/登录");

            //没登录清空信息
            notBindData();
        } else {
            bindData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            getUserData();
        }
    }

    @Subscribe
    public void onEvent(UserOutLoginEvent event) {
        setUserData();
    }

    @Subscribe
    public void onEvent(FirstLoginEvent event) {
        getUserData();
    }

    /**
     * Shows the spinner and sends the app version name, user id and token to the presenter. The
     * answer comes back through getUserDataResult.
     */
    private void getUserData() {
        refresh_mine.setRefreshing(true);
        getP().userDetail(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
    }

    /**
     * isSuccess means the request itself went through; userBean.isSuccess is the server's own
     * verdict. A failed request shows the error view. A refused request toasts the server message
     * and keeps the fields as they were. Every branch stops the spinner at the end.
     */
    public void getUserDataResult(boolean isSuccess, UserBean userBean, NetError error) {
        if (isSuccess) {
            showContent(controller);
            if (userBean.isSuccess()) {
                // The save must come before bindData, because bindData reads PreManager and not
                // userBean.
                UserData.saveUserData(context, userBean.getData());
                bindData();
            } else {
                IToast.error(userBean.getMessage());
            }
        } else {
            controller.showError();
        }
        refresh_mine.setRefreshing(false);
    }

    /**
     * Each value is read from PreManager, not from a response, so this also works offline with
     * whatever was last saved.
     */
    private void bindData() {
        // The stored head image path is appended to the server base address, so it is expected to
        // be a relative path.
        ILFactory.getLoader().loadCircle( "http://app.mall.example/app"+PreManager.instance(context).getheadImage(), ivUserHead, null);
        tvUserName.setText(PreManager.instance(context).getnickName());
        tvUserLevel.setVisibility(View.VISIBLE);
        // Levels 1 to 4 each get their own title. Any other level keeps the level-1 title but
        // still shows its real number; for example, vipLevel 5 shows that title followed by " V5".
        String title = "新乡亲";
        if (PreManager.instance(context).getvipLevel() == 1) {
            title = "新乡亲";
        } else if (PreManager.instance(context).getvipLevel() == 2) {
            title = "老乡亲";
        } else if (PreManager.instance(context).getvipLevel() == 3) {
            title = "活跃乡亲";
        } else if (PreManager.instance(context).getvipLevel() == 4) {
            title = "铁杆乡亲";
        }
        tvUserLevel.setText(title + " V" + PreManager.instance(context).getvipLevel());
        tvUserExp.setVisibility(View.VISIBLE);
        tvUserExp.setText("成长值 " + PreManager.instance(context).getgrowthVal());
        tvUserMoney.setText("￥" + PreManager.instance(context).getbalance());
        // String concatenation turns each stored count into text before setText.
        tvCollectionNum.setText("" + PreManager.instance(context).getcollectionCount());
        tvCouponNum.setText("" + PreManager.instance(context).getdiscountCount());
        tvIntegral.setText("" + PreManager.instance(context).getintegral());
        // Each order badge shows the matching stored count: unpaid, awaiting receipt, awaiting
        // review and after-sales.
        badgeNotPay.setBadgeNumber(PreManager.instance(context).getNoPayCount());
        badgeNotGet.setBadgeNumber(PreManager.instance(context).getwaitTakeCount());
        badgeNotEvaluation.setBadgeNumber(PreManager.instance(context).getwaitCommentCount());
        badgeNotOrder.setBadgeNumber(PreManager.instance(context).getorderAfterCount());
    }

    /**
     * Loading an empty path replaces any earlier avatar. Level and growth are hidden, not zeroed.
     * The name is left for setUserData to set.
     */
    private void notBindData() {
        ILFactory.getLoader().loadCircle("", ivUserHead, null);
        tvUserLevel.setVisibility(View.GONE);
        tvUserExp.setVisibility(View.GONE);
        tvUserMoney.setText("￥0");
        tvCollectionNum.setText("0");
        tvCouponNum.setText("0");
        tvIntegral.setText("0");
        badgeNotPay.setBadgeNumber(0);
        badgeNotGet.setBadgeNumber(0);
        badgeNotEvaluation.setBadgeNumber(0);
        badgeNotOrder.setBadgeNumber(0);
    }

    @Override
    public MinePresent newP() {
        // A new presenter is returned here, and getP in getUserData uses it for requests.
        return new MinePresent();
    }

    /**
     * Each handled case first checks for a stored user id. Without one it opens LoginActivity, and
     * the early break skips the target screen.
     */
    @OnClick({R.id.iv_setting, R.id.ll_user_data, R.id.ll_user_money, R.id.ll_coupon, R.id.ll_integral, R.id.ll_collection, R.id.ll_member,
            R.id.tv_tuangou, R.id.tv_integral_shopping, R.id.tv_invite, R.id.tv_join, R.id.tv_invoice, R.id.tv_message, R.id.tv_store, R.id.tv_service,
            R.id.tv_address, R.id.tv_all_order, R.id.nb_not_pay, R.id.nb_not_get, R.id.nb_not_evaluation, R.id.nb_not_order, R.id.tv_mine_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting: //设置
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(SettingActivity.class);
                break;
            case R.id.ll_collection: //收藏
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(CollectionActivity.class);
                break;
            case R.id.ll_coupon: //优惠券
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(CouponActivity.class);
                break;
            case R.id.ll_integral: //积分
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(MineIntegralActivity.class);
                break;
            case R.id.ll_member: //会员
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(MemberActivity.class);
                break;
            case R.id.ll_user_data: //用户资料
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(UserDataActivity.class);
                break;
            case R.id.ll_user_money: //个人钱包
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(MineWalletActivity.class);
                break;
            case R.id.tv_tuangou: //我的团购
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(TuanGouActivity.class);
                break;
            case R.id.tv_integral_shopping: //积分商城
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(IntegralShoppingActivity.class);
                break;
            case R.id.tv_invite:
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(ShareIncomeActivity.class);
                break;
            case R.id.tv_join: // 加盟我们
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(JoinActivity.class);
                break;
            case R.id.tv_invoice: // 发票管理
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(InvoiceActivity.class);
                break;
            case R.id.tv_message: //消息中心
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(MessageActivity.class);
                break;
            case R.id.tv_store: // 进入商家
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                // The merchant entry opens WebActivity with type 7 in the bundle under the key
                // "type".
                Bundle storeBundle = new Bundle();
                storeBundle.putInt("type", 7);
                readyGo(WebActivity.class, storeBundle);
                break;
            case R.id.tv_service: //服务中心
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(ServiceActivity.class);
                break;
            case R.id.tv_address: //收货地址
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                readyGo(AddressMangerActivity.class);
                break;
            case R.id.tv_all_order: //全部订单
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                // OrderActivity receives a "type" extra. This shortcut and the four badge
                // shortcuts below pass 0 to 4 in turn: all, unpaid, awaiting receipt, awaiting
                // review, after-sales.
                bundle = new Bundle();
                bundle.putInt("type", 0);
                readyGo(OrderActivity.class, bundle);
                break;
            case R.id.nb_not_pay: //待付款
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                bundle = new Bundle();
                bundle.putInt("type", 1);
                readyGo(OrderActivity.class, bundle);
                break;
            case R.id.nb_not_get: //待收货
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                bundle = new Bundle();
                bundle.putInt("type", 2);
                readyGo(OrderActivity.class, bundle);
                break;
            case R.id.nb_not_evaluation: //待评价
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                bundle = new Bundle();
                bundle.putInt("type", 3);
                readyGo(OrderActivity.class, bundle);
                break;
            case R.id.nb_not_order: //售后
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                    break;
                }
                bundle = new Bundle();
                bundle.putInt("type", 4);
                readyGo(OrderActivity.class, bundle);
                break;
        }
    }

    @Subscribe
    public void onEvent(UpdateUserDataEvent event) {
        getUserData();
    }

    @Subscribe
    public void onEvent(IntegralBackEvent event) {
        tvIntegral.setText(PreManager.instance(context).getintegral() + "");
        tvUserMoney.setText("￥" + PreManager.instance(context).getbalance());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //订阅事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view fields are bound to the view the parent class inflates, and the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
