/*
 * Displays the income-rule screen with a share icon in the title bar. launch opens it from any
 * Activity, and onViewClicked dispatches the title-bar clicks by view id; the back icon finishes
 * the activity. No presenter is created, so getP is never used here.
 */
package com.xx.mall.ui.home.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.xx.mall.R;

public class IncomeRuleActivity extends XActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("收益规则");
        // The right-hand icon is made visible here before the share image is assigned, so this
        // screen shows it whatever its starting visibility in the layout.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.nav_share);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_rule;
    }


    @Override
    public Object newP() {
        return null;
    }

    /**
     * The extras bundle carries no keys, and initData reads none.
     */
    public static void launch(final Activity activity) {
        Bundle bundle = new Bundle();
        Router.newIntent(activity)
                .to(IncomeRuleActivity.class)
                .data(bundle)
                .launch();

    }

    @OnClick({R.id.iv_title_back, R.id.iv_right})
    public void onViewClicked(View view) {
        // Both bound icons arrive in this one handler, so the branch is chosen by the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_right:
                break;
        }
    }
}
