/*
 * Shows a join request form below HTML content and submits name, phone, product name and
 * description through JoinPresent. initData asks the presenter for the settings list, and the
 * presenter answers through indexSetList, which fills the web view. The commit button validates
 * the four fields, then commitJoin sends them with the app version and the stored user id and
 * token. commitJoinResult then either opens a confirmation dialog or shows an error.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.present.mine.JoinPresent;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

public class JoinActivity extends XActivity<JoinPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_name)
    TextInputEditText editName;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.edit_goods_name)
    TextInputEditText editGoodsName;
    @BindView(R.id.edit_goods_desc)
    TextInputEditText editGoodsDesc;
    @BindView(R.id.wv)
    WebView wv;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("产品加盟");
        // The reply arrives later through indexSetList, which loads only the first entry's content
        // into the web view.
        getP().indexSetList(Kits.Package.getVersionName(context), 5);
    }

    @Override
    public JoinPresent newP() {
        return new JoinPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_join;
    }

    @OnClick({R.id.iv_title_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                // Fields are checked in screen order, and the first empty one gets an error and
                // stops the submit, so commitJoin runs only when all four have text.
                if (StringUtils.isEmpty(editName.getText().toString())) {
                    editName.setError("请输入姓名");
                    return;
                }

                if (StringUtils.isEmpty(editPhone.getText().toString())) {
                    editPhone.setError("请输入联系电话");
                    return;
                }
                if (StringUtils.isEmpty(editGoodsName.getText().toString())) {
                    editGoodsName.setError("请输入商品名称");
                    return;
                }

                if (StringUtils.isEmpty(editGoodsDesc.getText().toString())) {
                    editGoodsDesc.setError("请输入商品简介");
                    return;
                }

                commitJoin();
                break;
        }
    }

    private void commitJoin() {
        // The loading toast stays up until commitJoinResult calls success or error on it.
        loadToast.setText("请稍后...").show();
        getP().join(
                Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(),
                editName.getText().toString(),
                editPhone.getText().toString(),
                editGoodsName.getText().toString(),
                editGoodsDesc.getText().toString()
        );
    }

    public void commitJoinResult(boolean isSuccess, BaseModel result, NetError error) {
        // The request must succeed and the server's own success flag must be set; any other
        // outcome gives the same generic error toast.
        if (isSuccess && result.isSuccess()) {
            loadToast.success();
            showCommitDialog();
        } else {
            IToast.error("提交失败,请稍后重试");
            loadToast.error();
        }
    }

    public void indexSetList(boolean isOk, IndexSetListBean result, NetError error) {
        // An empty list or a failed request leaves the web view unchanged, with no message to the
        // user.
        if (isOk && result.isSuccess()) {
            if (!result.getData().isEmpty()) {
                wv.loadDataWithBaseURL(null, result.getData().get(0).getContent(), "text/html", "UTF-8", null);
            }
        }
    }

    private void showCommitDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_join, null);
        Button btn = view.findViewById(R.id.btn_config);

        // The dialog's button finishes the whole activity rather than just closing the dialog,
        // which ends the flow after a successful submit.
        btn.setOnClickListener(v -> finish());

        showDialog(view);
    }
}
