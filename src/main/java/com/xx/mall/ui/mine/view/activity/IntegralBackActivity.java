/*
 * Lets the user turn points into cash from a fixed set of amounts. initData reads the stored
 * points, shows them, and builds a two-column grid of six amounts. A tap selects an amount only if
 * the points cover it, and stores that amount in money. Commit requires a selection and asks for
 * confirmation in a dialog, then sends the exchange through ExchangeIntegralPresent. The result
 * handler updates the locally stored points and balance, posts IntegralBackEvent and closes the
 * screen.
 */
package com.xx.mall.ui.mine.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.IntegralBackEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.present.mine.ExchangeIntegralPresent;
import com.xx.mall.ui.mine.bean.IntegralMoneyBean;
import com.xx.mall.ui.mine.view.adapter.IntegralBackMoneyAdapter;
import com.xx.mall.weight.IToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分返现
 */
public class IntegralBackActivity extends XActivity<ExchangeIntegralPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.recycler_money)
    RecyclerView recyclerMoney;

    IntegralBackMoneyAdapter adapter;
    /**
     * Point balance read once in initData and not refreshed while the screen is open.
     */
    private int integral = 0;
    List<IntegralMoneyBean> list = new ArrayList<>();
    /**
     * Selected cash amount in yuan; 0 means nothing is selected, which the commit button rejects.
     */
    int money = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("积分返现");
        integral = PreManager.instance(context).getintegral();
        tvIntegralNum.setText("" + integral);
        recyclerMoney.setLayoutManager(new GridLayoutManager(this, 2));
        getData();
    }

    private void getData() {
        // Each entry holds the numeric amount used for checks and the request, its label, and the
        // selected flag the adapter draws.
        list.add(new IntegralMoneyBean(10, "10元", false));
        list.add(new IntegralMoneyBean(20, "20元", false));
        list.add(new IntegralMoneyBean(50, "50元", false));
        list.add(new IntegralMoneyBean(100, "100元", false));
        list.add(new IntegralMoneyBean(200, "200元", false));
        list.add(new IntegralMoneyBean(500, "500元", false));
        adapter = new IntegralBackMoneyAdapter(this, list);
        recyclerMoney.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 100 points buy 1 yuan, and integer division drops the remainder. With 1550
                // points, 1550/100 = 15, so 10 can be chosen but a tap on 20 does nothing.
                if (integral / 100 < list.get(position).getMoney()) {
                    return;
                }
                // Clearing every flag first keeps at most one amount selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
                list.get(position).setSelected(true);
                // Called on the clicked adapter, which is the same grid adapter, so every tile is
                // redrawn with the new selection.
                adapter.notifyDataSetChanged();
                money = list.get(position).getMoney();
            }
        });
    }

    @Override
    public ExchangeIntegralPresent newP() {
        return new ExchangeIntegralPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_back;
    }


    @OnClick({R.id.iv_title_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                if (money == 0) {
                    IToast.waring("请选择返现金额");
                    return;
                }
                showCommitDialog();
                break;
        }
    }

    /*积分兑换.*/
    private void exchangelIntegral() {
        // The waiting text stays on the load toast until the result handler switches it to success
        // or error.
        loadToast.setText("请稍后...");
        getP().exchangeIntegral(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), money);
    }

    /**
     * Receives the exchange outcome; local data changes only when both the call and the server's
     * success flag succeed.
     */
    public void exchangelIntegralResult(boolean success, BaseModel result, NetError error) {
        if (success) {
            if (result.isSuccess()) {
                loadToast.success();
                // Mirrors the exchange locally: choosing 20 yuan with 2500 stored points leaves
                // 2500 - 20*100 = 500 points, and a stored balance of "3.5" becomes 23.5.
                int returnInt = PreManager.instance(context).getintegral() - money * 100;
                PreManager.instance(context).saveintegral(returnInt);

                // The stored balance must parse as a number or parseDouble throws; the sum is
                // saved back as its decimal string.
                double moneyDou = Double.parseDouble(PreManager.instance(context).getbalance()) + money;
                PreManager.instance(context).savebalance("" + moneyDou);

                // Announces the completed exchange on the default EventBus before this screen
                // closes.
                EventBus.getDefault().post(new IntegralBackEvent());
                finish();
            } else {
                // When the server refuses, its message is shown and the screen stays open with the
                // selection kept, so commit can be tried again.
                loadToast.error();
                IToast.error(result.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    private void showCommitDialog() {
        // Inflated with a null parent, so the dialog lays out the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_integral_back, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The dialog cannot be cancelled by back or outside taps; only its buttons act. Confirm
        // closes it and sends the request once.
        dialog.setCancelable(false);
        dialog.show();
        Button btnConfig = view.findViewById(R.id.btn_config);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfig.setOnClickListener((View v) -> {
            dialog.dismiss();
            exchangelIntegral();
        });
        btnCancel.setOnClickListener((View v) -> {
            dialog.dismiss();
        });
    }
}
