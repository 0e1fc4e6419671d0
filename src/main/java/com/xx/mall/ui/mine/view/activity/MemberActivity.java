/*
 * Shows the member centre: avatar, name, VIP level, growth value, the growth still needed for the
 * next level, and a list of growth records. initData registers the state controller's loading and
 * empty views, shows loading, and starts two independent presenter requests. MemberPresent answers
 * through getUserDataResult and getGrowthDataResult in whichever order they finish. Only the
 * growth result moves the controller out of loading, to content or to empty, so the header fills
 * in separately from that state.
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

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.GrowthBean;
import com.xx.mall.model.UserBean;
import com.xx.mall.present.mine.MemberPresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.mine.view.adapter.GrowthAdapter;
import com.xx.mall.weight.IToast;

public class MemberActivity extends XActivity<MemberPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_desc)
    TextView tvLevelDesc;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.controller)
    XStateController controller;

    GrowthAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading and empty views must be registered before showLoading and the later
        // showEmpty calls, which display the views registered here.
        initContentLayout();
        controller.showLoading();
        tvTitle.setText("会员中心");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.nav_question);

        // The layout manager is set now so the list can lay out as soon as getGrowthDataResult
        // supplies an adapter.
        recycler.setLayoutManager(new LinearLayoutManager(context));
        getUserData();
        getGrowthData();
    }

    private void initContentLayout() {
        View loadingView = View.inflate(context, R.layout.view_loading, null);
        controller.loadingView(loadingView);
        View emptyView = View.inflate(context, R.layout.view_message_empty, null);
        controller.emptyView(emptyView);
    }

    private void getUserData() {
        getP().userDetail(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken());
    }

    public void getUserDataResult(boolean isOk, UserBean result, NetError error) {
        if (isOk) {
            if (result.isSuccess()) {
                // The server returns a relative image path, which is appended to a fixed prefix to
                // make the full image address.
                ILFactory.getLoader().loadCircle(
                        "http://app.shop.example/app" + result.getData().getHeadImage(),
                        ivUserHead,
                        null
                );
                tvName.setText(result.getData().getNickName());
                tvLevel.setText("会员等级V" + result.getData().getVipLevel());
                tvNum.setText("" + result.getData().getGrowthVal());
                // The next-level thresholds are 500, 2000 and 8000 for levels 1, 2 and 3. For
                // example, level 2 with growth 1200 gives 2000 - 1200 = 800 still needed for V3.
                // Any other level hides the line completely.
                if (result.getData().getVipLevel() == 1) {
                    int needNum = 500 - result.getData().getGrowthVal();
                    tvLevelDesc.setText("还需" + needNum + "成长值升级为V2");
                } else if (result.getData().getVipLevel() == 2) {
                    int needNum = 2000 - result.getData().getGrowthVal();
                    tvLevelDesc.setText("还需" + needNum + "成长值升级为V3");
                } else if (result.getData().getVipLevel() == 3) {
                    int needNum = 8000 - result.getData().getGrowthVal();
                    tvLevelDesc.setText("还需" + needNum + "成长值升级为V4");
                } else {
                    tvLevelDesc.setVisibility(View.GONE);
                }
            } else {
                // On a server-side failure its message is toasted, and the header keeps whatever
                // the layout shows by default.
                IToast.error(result.getMessage());
            }
        } else {
            // On a request failure the text comes from NetError instead, because there is no
            // result to read.
            IToast.error(error.getErrorMessage());
        }
    }

    private void getGrowthData() {
        getP().growth(
                Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(),
                1,
                100
        );
    }

    public void getGrowthDataResult(boolean isOk, GrowthBean result, NetError error) {
        if (isOk) {
            // The list appears only for a successful response with at least one record. An empty
            // list, a server failure and a request failure all show the empty view without a
            // toast.
            if (result.isSuccess() && result.getData().size() > 0) {
                showContent(controller);
                // A new adapter is built on each response, replacing any earlier one instead of
                // updating it.
                adapter = new GrowthAdapter(result.getData());
                recycler.setAdapter(adapter);
            } else {
                showEmpty(controller);
            }
        } else {
            showEmpty(controller);
        }
    }

    @Override
    public MemberPresent newP() {
        return new MemberPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    @OnClick({R.id.iv_title_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_right:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 13);
                readyGo(WebActivity.class, bundle);
                break;
        }
    }
}
