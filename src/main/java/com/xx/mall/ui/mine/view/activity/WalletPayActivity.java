/*
 * Wallet recharge menu with no presenter. It sets the title and sends each of four buttons to a
 * destination: back closes the screen, two buttons open the scan and integral screens, and the
 * card button restarts MainActivity with a type extra of 1.
 */
package com.xx.mall.ui.mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.xx.mall.R;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.home.view.activity.ScanActivity;

public class WalletPayActivity extends XActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("钱包充值");
    }

    @OnClick({R.id.iv_title_back, R.id.btn_go_scan, R.id.btn_go_integral, R.id.btn_by_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_go_scan:
                readyGo(ScanActivity.class);
                break;
            case R.id.btn_go_integral:
                readyGo(IntegralBackActivity.class);
                break;
            case R.id.btn_by_card:
                // NEW_TASK together with CLEAR_TASK removes the current task's activities, so this
                // screen and everything under it are replaced by a fresh MainActivity.
                Intent intent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_pay;
    }

    /**
     * Returning null means this screen has no presenter, so getP() must not be used here.
     */
    @Override
    public Object newP() {
        return null;
    }
}
