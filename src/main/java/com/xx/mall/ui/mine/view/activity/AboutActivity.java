/*
 * Shows a fixed title and the installed version name read from the package. It has no presenter
 * and makes no request, and the back icon closes it.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.xx.mall.R;

/**
 * 关于我们: the app's name and version, no request.
 */
public class AboutActivity extends XActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("关于我们");
        TextView tvVersion = findViewById(R.id.tv_version_title);
        // The version label is looked up directly rather than bound to a field, and it shows
        // whatever version name the package reports.
        tvVersion.setText("当前版本：" + Kits.Package.getVersionName(context));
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
