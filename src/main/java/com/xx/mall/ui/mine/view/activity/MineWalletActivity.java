/*
 * Shows the wallet balance and its transaction list. initData formats the cached balance with two
 * decimals, enlarges the currency sign and the decimal part with size spans, and asks
 * WalletPresent for the records. getWalletDataResult then shows the list or the empty view. The
 * help icon opens WebActivity and the recharge button opens WalletPayActivity.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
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
import com.xx.mall.model.WalletBean;
import com.xx.mall.present.mine.WalletPresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.mine.view.adapter.MineWalletAdapter;
import com.xx.mall.weight.IToast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MineWalletActivity extends XActivity<WalletPresent> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_wallet_price)
    TextView tvWalletPrice;
    @BindView(R.id.recycler_wallet)
    RecyclerView recyclerWallet;
    @BindView(R.id.controller)
    XStateController controller;

    MineWalletAdapter adapter;

    /**
     * Parsed once in initData from the string that PreManager stores. Nothing in this class
     * refreshes it later.
     */
    double balance;  // 钱包余额
    /**
     * Locale.US fixes the decimal separator to '.', which the span code searches for. Under a
     * locale that uses ',', indexOf(".") would return -1 and setSpan would throw.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));  // 设置两位小数

    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        controller.showLoading();
        tvTitle.setText("我的钱包");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.nav_question);
        recyclerWallet.setLayoutManager(new LinearLayoutManager(context));

        // The stored balance must be a numeric string, because Double.parseDouble throws on
        // anything else.
        balance = Double.parseDouble(PreManager.instance(context).getbalance());

        // For a balance of 12.5 the text becomes "￥12.50".
        tvWalletPrice.setText("￥" + decimalFormat.format(balance));

        String priceStr = tvWalletPrice.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(priceStr);
        //        字体大小
        builder.setSpan(new AbsoluteSizeSpan(65), priceStr.indexOf("￥"), priceStr.indexOf("￥") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Continuing with 12.5: in "￥12.50" the ￥ sits at index 0, so the first span covers index
        // 0 to 1. The '.' sits at index 3, so this span covers ".50" from 3 to 6. Both spans use
        // 65 pixels, while "12" keeps the view's own text size.
        builder.setSpan(new AbsoluteSizeSpan(65), priceStr.indexOf("."), priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvWalletPrice.setText(builder);


        // Requests page 1 with up to 200 records.
        getWalletData();
    }

    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    private void getWalletData() {
        getP().wallet(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), 1, 200);
    }

    /**
     * A non-empty list shows content with a new adapter. An empty list or a server failure shows
     * the empty view. A network failure shows the empty view and also toasts the error message.
     */
    public void getWalletDataResult(boolean isOk, WalletBean msgBean, NetError error) {
        if (isOk) {
            if (msgBean.isSuccess()) {
                if (!msgBean.getData().isEmpty()) {
                    showContent(controller);  // 这个方法一定要写，这是控制成功显示页面
                    adapter = new MineWalletAdapter(context, msgBean.getData());
                    recyclerWallet.setAdapter(adapter);
                } else {
                    showEmpty(controller);  // 空数据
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
    public WalletPresent newP() {
        return new WalletPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }

    @OnClick({R.id.iv_title_back, R.id.iv_right, R.id.btn_recharge})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_right:
                Bundle bundle = new Bundle();
                // The help page is reached through WebActivity, passing only the int 14 under the
                // key "type".
                bundle.putInt("type", 14);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.btn_recharge:
                readyGo(WalletPayActivity.class);
                break;
        }
    }
}
