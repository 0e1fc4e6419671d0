/*
 * Opens an online consultation chat page inside a WebView, shows load progress in a bar, and
 * closes when the back icon is tapped. The page URL carries the user's nickname as URL-encoded
 * JSON, plus the user id, both read from PreManager. The clients and settings are all applied
 * before loadUrl, so the first load already runs with JavaScript and DOM storage enabled.
 */
package com.xx.mall.ui.mine.view.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.gson.Gson;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;

public class IMServiceActivity extends XActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.wv_info)
    WebView wvInfo;

    @Override
    public void initData(Bundle bundle) {
        tvTitle.setText("在线咨询");
        // The nickname goes through Gson so quotes and other special characters become JSON
        // escapes (a nickname a"b gives {"nickName":"a\"b"}). Uri.encode then percent-encodes the
        // whole JSON so it survives as a single query value.
        String url = "https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=ysx&urlTitle=app&useJsUpload=true&showFileUpload=false&wechatOrAppImplant=true&otherParams=" + Uri.encode("{\"nickName\":" + new Gson().toJson(PreManager.instance(context).getnickName()) + "}") + "&clientId=" + PreManager.instance(context).getUserId();
        wvInfo.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, including one from a later reload,
                // shows the bar again with that percentage.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progress_bar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progress_bar.setProgress(newProgress);//设置进度值
                }
            }
        });

        wvInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding, so a page with a
                // bad certificate stays blank.
                sslErrorHandler.cancel();
            }
        });
        WebSettings webSettings = wvInfo.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);       //支持缩放功能
        webSettings.setBuiltInZoomControls(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        // Loaded last so the chrome client, view client and settings above are already in place
        // for the first request.
        wvInfo.loadUrl(url);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zixun;
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }
}
