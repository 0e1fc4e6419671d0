/*
 * Shows a titled web page inside a state controller with a progress bar. Launch type -1 takes the
 * title and URL from the intent extras. Any other type asks IndexSetListPresent for content, and
 * indexSetList renders the first returned item's HTML under its title. The loading view stays
 * visible until the page reports 100 percent progress. A failed or empty response shows a toast
 * and closes the screen.
 */
package com.xx.mall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.model.VersionBean;
import com.xx.mall.present.IIndexSetListV;
import com.xx.mall.present.mall.IndexSetListPresent;
import com.xx.mall.weight.IToast;

public class WebActivity extends XActivity<IndexSetListPresent> implements IIndexSetListV {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_info)
    WebView wvInfo;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.iv_store_bg)
    ImageView iv_store_bg;
    String title;
    String url;
    int type;

    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        // The loading view stays up until onProgressChanged reports 100.
        controller.showLoading();
        type = getIntent().getIntExtra("type", 0);
        // The background image is shown only for type 7.
        iv_store_bg.setVisibility(type == 7 ? View.VISIBLE : View.GONE);
        if (type == -1) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            tvTitle.setText(title);
            loadUrl();
        } else {
            // The title and page arrive later in indexSetList.
            getP().indexSetList(Kits.Package.getVersionName(context), type);
        }
    }

    private void loadUrl() {

        wvInfo.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the content view replaces the loading view and the bar hides; at 40 the
                // bar is visible and set to 40.
                if (newProgress == 100) {
                    showContent(controller);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        wvInfo.loadUrl(url);
    }

    /**
     * Required by IIndexSetListV; version results are not used here.
     */
    @Override
    public void checkVersionResult(boolean isOk, VersionBean versionBean, NetError error) {

    }

    @Override
    public void indexSetList(boolean isOk, IndexSetListBean bean, NetError error) {
        if (isOk) {
            // Only the first item's title and content are shown; further items are ignored.
            if (bean.isSuccess() && !bean.getData().isEmpty()) {
                tvTitle.setText(bean.getData().get(0).getTitle());
                // A transparent background lets views behind the page, such as the type 7
                // background, show through.
                wvInfo.setBackgroundColor(Color.TRANSPARENT);
                wvInfo.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        if (newProgress == 100) {
                            showContent(controller);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(newProgress);
                        }
                    }
                });
                // The content is HTML text, not a URL, and is handed over as it is (a # or % in it
                // stays part of the page).
                wvInfo.loadDataWithBaseURL(null, bean.getData().get(0).getContent(), "text/html", "UTF-8", null);
            } else {
                // A successful call with no data, or one without the success flag, shows the
                // server message and closes the page.
                IToast.error(bean.getMessage());
                finish();
            }

        } else {
            IToast.error(error.getErrorMessage());
            finish();
        }

    }

    /**
     * The loading and empty views are registered before initData calls showLoading.
     */
    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    @Override
    public IndexSetListPresent newP() {
        return new IndexSetListPresent();
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
