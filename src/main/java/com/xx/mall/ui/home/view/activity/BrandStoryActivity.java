/*
 * Shows a static brand-story screen. initData sets the title, installs a loading view in the state
 * controller and shows it, then switches the controller to its content after a 500 ms delay. The
 * back icon finishes the activity, and no presenter is created.
 */
package com.xx.mall.ui.home.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class BrandStoryActivity extends XActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;
    /**
     * This must run before showLoading, so that the controller has a loading view to display.
     */
    private void initContentLayout() {
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("品牌故事");
        initContentLayout();
        contentLayout.showLoading();
        // A Handler built with no arguments on the main thread posts to that thread's looper, so
        // showContent runs on the UI thread.
        new Handler().postDelayed(() -> {
            contentLayout.showContent();
        }, 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_story;
    }


    @Override
    public Object newP() {
        return null;
    }


    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }
}
