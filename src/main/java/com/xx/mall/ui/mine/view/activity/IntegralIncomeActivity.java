/*
 * Builds the user's points income screen from three independent requests, all sent from initData
 * through ShareIncomePresent. The requests fetch a points ranking, a short list of invited users'
 * earnings, and the user's points info. Each answer arrives in its own IRankListV callback and
 * fills its own view, so the order of arrival does not matter. A link opens IncomeMoreActivity for
 * the longer invite list.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.ProfitRankBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.present.IRankListV;
import com.xx.mall.present.mine.ShareIncomePresent;
import com.xx.mall.ui.home.view.adapter.ShareIncomeMineAdapter;
import com.xx.mall.ui.mine.view.adapter.UserInvitAdapter;

/**
 * 积分收益详情
 * Shows the three-month points figure, a points ranking, and a short preview of earnings from
 * invited users.
 */
public class IntegralIncomeActivity extends XActivity<ShareIncomePresent> implements IRankListV {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_user)
    RecyclerView recyclerUser;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.recycler_user_invit)
    RecyclerView recycler_user_invit;

    ShareIncomeMineAdapter incomeAdapter;
    UserInvitAdapter userInvitAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("积分收益");
        // Both lists need a layout manager before the callbacks set their adapters.
        recyclerUser.setLayoutManager(new LinearLayoutManager(context));
        recycler_user_invit.setLayoutManager(new LinearLayoutManager(context));

        getData();
        getUserInvitProfitList();
        userIntegralInfo();
    }

    /*积分排行榜.*/
    private void getData() {
        // The answer comes back in integerRank, not getDataResult.
        getP().integerRank(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
    }

    @Override
    public void getDataResult(boolean success, ProfitRankBean result, NetError error) {

    }

    @Override
    public void integerRank(boolean success, ProfitRankBean result, NetError error) {
        // Only a successful call with a non-empty list sets the ranking adapter; otherwise the
        // list stays blank.
        if (success) {
            if (result.isSuccess()) {
                if (!result.getData().isEmpty()) {
                    incomeAdapter = new ShareIncomeMineAdapter(context, result.getData());
                    recyclerUser.setAdapter(incomeAdapter);
                }
            }
        }
    }


    /*获取推广用户收益列表.*/
    private void getUserInvitProfitList() {
        // The last argument is 3 here, against 100 in IncomeMoreActivity, which keeps this preview
        // short.
        getP().userInvitProfitList(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), 1, 3);
    }

    /*我邀请的好友收益 列表.*/
    @Override
    public void getUserInvitProfitListResult(boolean success, ProfitRankBean result, NetError error) {
        if (success) {
            if (result.isSuccess()) {
                // As with the ranking, a failed or empty result leaves the list without an
                // adapter.
                if (!result.getData().isEmpty()) {
                    userInvitAdapter = new UserInvitAdapter(result.getData());
                    recycler_user_invit.setAdapter(userInvitAdapter);
                }
            }
        }
    }


    private void userIntegralInfo() {
        // Answered in userIntegralInfoResult.
        getP().integralInfo(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
    }

    @Override
    public void userIntegralInfoResult(boolean success, UserIntegralInfoBean result, NetError error) {
        // Shows the three-month points figure; any failure, local or reported by the server, shows
        // 0 instead of leaving the old text.
        if (success) {
            if (result.isSuccess()) {
                tvIntegralNum.setText("" + result.getData().getThreeMonthIntegral());
            } else {
                tvIntegralNum.setText("0");
            }
        } else {
            tvIntegralNum.setText("0");
        }
    }

    @Override
    public ShareIncomePresent newP() {
        return new ShareIncomePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_income;
    }


    @OnClick({R.id.iv_title_back, R.id.tv_income_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_income_more:
                // IncomeMoreActivity fetches its longer list itself; nothing is passed to it.
                readyGo(IncomeMoreActivity.class);
                break;
        }
    }
}
