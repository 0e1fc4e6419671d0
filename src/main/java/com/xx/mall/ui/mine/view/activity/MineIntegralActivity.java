/*
 * Shows the user's points: the cached total, the share count, the three-month points and a points
 * history list. initData fills in the cached total and sends two presenter requests, integralInfo
 * and integralHistory. Their answers come back through the IIntegralV callbacks
 * userIntegralInfoResult and getIntegralDataResult. onRestart repeats these three steps so the
 * figures refresh when the user comes back from another screen. The buttons open the explanation
 * page, the points mall, the income list and IntegralBackActivity.
 */
package com.xx.mall.ui.mine.view.activity;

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
import com.xx.mall.model.IntegralHistoryBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.present.IIntegralV;
import com.xx.mall.present.mine.MineIntegralPresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.home.view.activity.IntegralShoppingActivity;
import com.xx.mall.ui.mine.view.adapter.MineIntegralAdapter;
import com.xx.mall.weight.IToast;

public class MineIntegralActivity extends XActivity<MineIntegralPresent> implements IIntegralV {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.tv_share_num)
    TextView tvShareNum;
    @BindView(R.id.tv_three_month_num)
    TextView tvThreeMonthNum;
    @BindView(R.id.recycler_integral)
    RecyclerView recyclerIntegral;
    @BindView(R.id.container)
    XStateController container;

    /**
     * Replaced with a new instance each time a non-empty history arrives.
     */
    MineIntegralAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        container.showLoading();
        // Shows the total stored in PreManager. Neither request below updates this view.
        tvIntegralNum.setText(PreManager.instance(context).getintegral() + "");
        tvTitle.setText("我的积分");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.nav_question);
        recyclerIntegral.setLayoutManager(new LinearLayoutManager(context));
        userIntegralInfo();
        // Only the history result drives the state controller. The info result sets the two
        // counters independently of it.
        getIntegralData();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the total, counters and list on return. The state controller is not reset to
        // loading, so the previous content stays visible until the history answer arrives.
        tvIntegralNum.setText(PreManager.instance(context).getintegral() + "");
        userIntegralInfo();
        getIntegralData();
    }

    private void initContentLayout() {
        container.loadingView(View.inflate(context, R.layout.view_loading, null));
        container.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    private void getIntegralData() {
        // Asks for page 1 with up to 200 entries. Nothing here loads later pages.
        getP().integralHistory(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), 1, 200);
    }

    @Override
    public void getIntegralDataResult(boolean isOk, IntegralHistoryBean msgBean, NetError error) {
        if (isOk) {
            if (msgBean.isSuccess()) {
                if (!msgBean.getData().isEmpty()) {
                    showContent(container);  // 这个方法一定要写，这是控制成功显示页面
                    adapter = new MineIntegralAdapter(context, msgBean.getData());
                    recyclerIntegral.setAdapter(adapter);
                } else {
                    showEmpty(container);  // 空数据
                }
            } else {
                showEmpty(container);
            }
        } else {
            showEmpty(container);
            IToast.error(error.getErrorMessage());
        }
    }

    private void userIntegralInfo() {
        getP().integralInfo(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
    }

    @Override
    public void userIntegralInfoResult(boolean isOk, UserIntegralInfoBean infoBean, NetError error) {
        if (isOk && infoBean.isSuccess()) {
            tvShareNum.setText(infoBean.getData().getShareCount() + "");
            tvThreeMonthNum.setText(infoBean.getData().getThreeMonthIntegral() + "");
        } else {
            tvShareNum.setText("0");
            tvThreeMonthNum.setText("0");
        }
    }


    @Override
    public MineIntegralPresent newP() {
        return new MineIntegralPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_integral;
    }

    @OnClick({R.id.btn_integral_shopping, R.id.btn_integral_money, R.id.tv_integral_more,
            R.id.iv_title_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_integral_more:
                // This link opens IntegralIncomeActivity, not MineIntegralMoreActivity.
                readyGo(IntegralIncomeActivity.class);
                break;
            case R.id.iv_right:  // 积分说明
                Bundle bundle = new Bundle();
                // The explanation page is reached through WebActivity, passing only the int 15
                // under the key "type".
                bundle.putInt("type", 15);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.btn_integral_shopping:  // 积分商城
                readyGo(IntegralShoppingActivity.class);
                break;
            case R.id.btn_integral_money:
                readyGo(IntegralBackActivity.class);
                break;

        }
    }
}
