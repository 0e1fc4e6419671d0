/*
 * Lists earnings from users the current user invited, in a vertical RecyclerView titled as points
 * details. On start it sends one request through ShareIncomePresent with the version name, user id
 * and token. The presenter answers through getUserInvitProfitListResult, which builds the adapter.
 * The other IRankListV callbacks are required by the interface and do nothing here, because this
 * screen makes no such request.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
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
import com.xx.mall.ui.mine.view.adapter.MineIntegralMoreAdapter;

/**
 * 收益详情
 */
public class IncomeMoreActivity extends XActivity<ShareIncomePresent> implements IRankListV {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created only when a non-empty result arrives; stays null otherwise.
     */
    MineIntegralMoreAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("积分详情");
        recycler.setLayoutManager(new LinearLayoutManager(context));
        getUserInvitProfitList();
    }

    @Override
    public ShareIncomePresent newP() {
        return new ShareIncomePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_more;
    }


    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }

    /*获取推广用户收益列表.*/
    private void getUserInvitProfitList() {
        // Same request the points-income screen makes for its preview, but with 100 instead of 3
        // as the last argument.
        getP().userInvitProfitList(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), 1, 100);
    }

    @Override
    public void getDataResult(boolean success, ProfitRankBean result, NetError error) {

    }

    @Override
    public void integerRank(boolean success, ProfitRankBean result, NetError error) {

    }

    /*我邀请的好友收益 列表.*/
    @Override
    public void getUserInvitProfitListResult(boolean success, ProfitRankBean result, NetError error) {
        // Only a successful call whose success flag is set and whose list is non-empty sets an
        // adapter; otherwise the list stays blank and no message is shown.
        if (success) {
            if (result.isSuccess()) {
                if (!result.getData().isEmpty()) {
                    adapter = new MineIntegralMoreAdapter(result.getData());
                    recycler.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void userIntegralInfoResult(boolean success, UserIntegralInfoBean result, NetError error) {

    }

}
