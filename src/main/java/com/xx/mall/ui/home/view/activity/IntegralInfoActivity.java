/*
 * Shows one points-mall item and lets the user redeem it. initData reads the "id" extra, shows the
 * loading state and asks the presenter for the item. getIntegralInfoDataResult takes that outcome:
 * it fills the views and stores the price in integral, or shows an error and finishes. The commit
 * button opens a confirmation dialog whose confirm button calls productExchange.
 * productExchangeUse then deducts integral from the locally stored balance, posts
 * IntegralBackEvent and closes. integral stays 0 until a successful detail result, so an exchange
 * is only correct after one.
 */
package com.xx.mall.ui.home.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;
import cn.iwgang.countdownview.CountdownView;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.IntegralBackEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IntegralInfoBean;
import com.xx.mall.present.mine.IntegralInfoPresent;
import com.xx.mall.util.TimeUtils;
import com.xx.mall.weight.IToast;

import org.greenrobot.eventbus.EventBus;

public class IntegralInfoActivity extends XActivity<IntegralInfoPresent> {
    @BindView(R.id.tv_integral_title)
    TextView tvTitle;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.countdown_view)
    CountdownView countdownView;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.tv_exchange_use)
    TextView tvExchangeUse;
    @BindView(R.id.tv_careful)
    TextView tvCareful;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cost_goods)
    TextView tvCostGoods;
    @BindView(R.id.tv_restrict_type)
    TextView tv_restrict_type;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.ll_time)//倒计时
            LinearLayout ll_time;
    /**
     * The product id taken from the launching intent, sent with both the detail request and the
     * exchange request.
     */
    private String id;
    /**
     * The item's price in points, parsed from the detail response and subtracted from the stored
     * balance after a successful exchange.
     */
    private int integral;

    /**
     * Both views must be installed before initData calls showLoading.
     */
    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        controller.showLoading();
        // The launching intent must carry a bundle with key "id", as IntegralShoppingActivity
        // passes; with no extras, getExtras returns null and this call throws.
        id = getIntent().getExtras().getString("id");
        getIntegralInfoData();
    }

    private void getIntegralInfoData() {
        // The arguments are the app version name, the user id as a string, the token and the
        // product id.
        getP().product(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken(), id);
    }

    /**
     * isOk false means a transport failure described by error. Otherwise the bean's isSuccess flag
     * decides between filling the views and closing with the server message. Every failure path
     * finishes the activity, so the screen never stays on its loading view.
     */
    public void getIntegralInfoDataResult(boolean isOk, IntegralInfoBean integralInfoBean, NetError error) {
        if (isOk) {
            if (integralInfoBean.isSuccess()) {
                showContent(controller);
                tvTitle.setText(integralInfoBean.getData().getProductName());

                //限购
                if (integralInfoBean.getData().getRestrictType() == 0) {
                    // restrictType picks the limit display. 0 hides both the limit text and the
                    // countdown row. 1 treats restrictVal as a deadline and counts down to it. 2
                    // treats restrictVal as a remaining quantity, so "5" shows 还剩5份. Any other
                    // value leaves both views as the layout set them.
                    tv_restrict_type.setVisibility(View.INVISIBLE);
                    ll_time.setVisibility(View.INVISIBLE);
                } else if (integralInfoBean.getData().getRestrictType() == 1) {
                    tv_restrict_type.setVisibility(View.INVISIBLE);
                    ll_time.setVisibility(View.VISIBLE);
                    //倒计时
                    long nowTimeMills = TimeUtils.getNowTimeMills();
                    // Remaining ms is restrictVal parsed as a time minus now. For example, a
                    // deadline 30 s away gives 30000. Only a positive value starts the countdown;
                    // a passed deadline shows the expiry text at once.
                    long s = TimeUtils.string2Millis(integralInfoBean.getData().getRestrictVal()) - nowTimeMills;
                    if (s > 0) {
                        countdownView.start(s);
                        // The listener only fires if the countdown reaches zero while the screen
                        // is open; it then shows the same expiry text as the else branch.
                        countdownView.setOnCountdownEndListener(cv -> {
                            tv_restrict_type.setVisibility(View.VISIBLE);
                            tv_restrict_type.setText("该优惠券已到期");
                        });
                    } else {
                        tv_restrict_type.setVisibility(View.VISIBLE);
                        tv_restrict_type.setText("该优惠券已到期");
                    }
                } else if (integralInfoBean.getData().getRestrictType() == 2) {
                    tv_restrict_type.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.INVISIBLE);
                    tv_restrict_type.setText("还剩" + integralInfoBean.getData().getRestrictVal() + "份");
                }
                // price must be an integer string: "300" gives integral 300, while "300.5" or an
                // empty value makes parseInt throw NumberFormatException, which nothing here
                // catches.
                integral = Integer.parseInt(integralInfoBean.getData().getPrice());
                tvIntegralNum.setText(integralInfoBean.getData().getPrice() + "积分");

                tvExchangeUse.setText(integralInfoBean.getData().getExchangeUse());
                tvCareful.setText(integralInfoBean.getData().getCareful());

                //类型 0 代金券 1 商品
                if (integralInfoBean.getData().getType() == 0) {
                    // Type 0 shows the price panel with the cost and a voucher label. Every other
                    // type shows the goods panel, and the unused panel keeps its layout
                    // visibility.
                    rlPrice.setVisibility(View.VISIBLE);
                    tvCost.setText(integralInfoBean.getData().getDiscount().getCost() + "");
                    tvName.setText("代金券");
                } else {
                    rlGoods.setVisibility(View.VISIBLE);
                    tvCostGoods.setText(integralInfoBean.getData().getDiscount().getCost() + "");
                }

            } else {
                // When the server rejects the request, its message is shown and the screen closes.
                IToast.error(integralInfoBean.getMessage());
                finish();
            }
        } else {
            IToast.error(error.getErrorMessage());
            finish();
        }
    }

    private void productExchange() {
        // The loadToast shown here is resolved to success or error in productExchangeUse.
        loadToast.setText("请稍后...").show();
        getP().productExchange(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken(), id);
    }

    /**
     * On success, only the local balance changes: a stored 1000 with integral 300 is saved as 700.
     * IntegralBackEvent is then posted for any subscriber. On either failure the screen stays
     * open, so the user can confirm again.
     */
    public void productExchangeUse(boolean isOk, BaseModel baseModel, NetError error) {
        if (isOk) {
            if (baseModel.isSuccess()) {
                loadToast.success();
                PreManager.instance(context).saveintegral(PreManager.instance(context).getintegral() - integral);
                EventBus.getDefault().post(new IntegralBackEvent());
                finish();
            } else {
                IToast.error(baseModel.getMessage());
                loadToast.error();
            }
        } else {
            IToast.error(error.getErrorMessage());
            loadToast.error();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_info;
    }


    @Override
    public IntegralInfoPresent newP() {
        return new IntegralInfoPresent();
    }


    @OnClick({R.id.btn_commit, R.id.iv_back})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the branch is chosen by view id.
        switch (view.getId()) {
            //立即使用
            case R.id.btn_commit:
                showIntegralExchange();
                break;
            //返回
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //兑换
    private void showIntegralExchange() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_config_exchange, null);
        Button mConfig = dialogView.findViewById(R.id.btn_config);
        Button mCancel = dialogView.findViewById(R.id.btn_cancel);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // A non-cancelable dialog closes only through its two buttons. Confirm starts the request
        // before dismissing, and the dismissal does not stop the request.
        dialog.setCancelable(false);
        mConfig.setOnClickListener(view -> {
            productExchange();
            dialog.dismiss();
        });
        mCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
