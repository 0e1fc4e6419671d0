/*
 * Customer service screen with four entries: in-app chat, feedback, a help web page and a service
 * phone call. Clicks arrive in onViewClicked and are told apart by view id. The feedback and phone
 * paths first request runtime permissions through checkPermissions and continue only when they are
 * granted. The phone number is not fixed: confirming the dialog asks IndexSetListPresent for set
 * list 10, and the indexSetList callback takes the first entry's content as the number, stores it
 * in phone and dials it.
 */
package com.xx.mall.ui.mine.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.xx.mall.R;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.model.VersionBean;
import com.xx.mall.present.IIndexSetListV;
import com.xx.mall.present.mall.IndexSetListPresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.weight.IToast;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends XActivity<IndexSetListPresent> implements IIndexSetListV {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Passed to FeedbackAPI.init each time the feedback page is opened.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("客服反馈");
    }

    @Override
    public IndexSetListPresent newP() {
        return new IndexSetListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @OnClick({R.id.iv_title_back, R.id.ll_zxkf, R.id.ll_yjfk, R.id.ll_cjwt, R.id.ll_kfdh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_zxkf:
                readyGo(IMServiceActivity.class);
                break;
            case R.id.ll_yjfk:
                // Feedback requests microphone, camera and storage write permissions. goService
                // runs only when checkPermissions reports granted.
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.RECORD_AUDIO);
                permissions.add(Manifest.permission.CAMERA);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                checkPermissions(this, permissions, getString(R.string.permissions_kf_string), getString(R.string.permissions_kf_fail_string)).thenAccept(granted -> {
                    if (granted) {
                        goService();
                    }
                });
                break;
            case R.id.ll_cjwt:
                Bundle bundle = new Bundle();
                // Opens WebActivity with the int 11 under "type" in the bundle.
                bundle.putInt("type", 11);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.ll_kfdh:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("确定拨打客服电话？");
                builder.setPositiveButton("确定",
                        (di, i) -> getP().indexSetList(Kits.Package.getVersionName(context), 10));
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
        }

    }

    private void goService() {
        // init runs on every visit. The display settings follow before openFeedbackActivity,
        // because the back icon must be set before the page opens.
        FeedbackAPI.init(getApplication(), APP_KEY, APP_SECRET);
        // 透明标题栏效果
        FeedbackAPI.setTranslucent(true);

        // 修改反馈页面标题栏上的返回图标，需在开启反馈页面前设置
        FeedbackAPI.setBackIcon(R.drawable.ali_feedback_common_back_btn_bg);
        FeedbackAPI.setHistoryTextSize(18);
        // 开启反馈Activity
        FeedbackAPI.openFeedbackActivity();
    }


    @Override
    public void indexSetList(boolean isOk, IndexSetListBean entity, NetError error) {
        // Success requires isOk, isSuccess and a non-empty data list; otherwise a maintenance
        // warning is shown. When isOk is false the check short-circuits, so entity is not read.
        if (isOk && entity.isSuccess() && !entity.getData().isEmpty()) {
            // phone is set before the permission check so that callPhone, which runs later in the
            // granted callback, reads this value.
            phone = entity.getData().get(0).getContent();
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CALL_PHONE);
            checkPermissions(this, permissions, getString(R.string.permissions_callphone_string), getString(R.string.permissions_callphone_fail_string)).thenAccept(granted -> {
                if (granted) {
                    callPhone();
                }
            });
        } else {
            IToast.waring("维护中,请稍后重试");
        }
    }

    String phone;

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why CALL_PHONE
     * is requested first.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void checkVersionResult(boolean isOk, VersionBean entity, NetError error) {

    }
}
