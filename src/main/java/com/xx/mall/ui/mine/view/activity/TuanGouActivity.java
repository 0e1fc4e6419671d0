/*
 * Group-buy request screen. On open it asks GroupBuyPresent for an intro content list and shows
 * the first entry as HTML. The submit button checks four fields, then sends them along with the
 * stored user id and token. The presenter reports back through indexSetList and groupBuyResult,
 * and a successful submit shows a blocking dialog whose button closes the screen.
 */
package com.xx.mall.ui.mine.view.activity;

import android.app.AlertDialog;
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
import com.xx.mall.present.mine.GroupBuyPresent;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

public class TuanGouActivity extends XActivity<GroupBuyPresent> {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.edit_name)
  TextInputEditText editName;
  @BindView(R.id.edit_phone)
  TextInputEditText editPhone;
  @BindView(R.id.edit_store_name)
  TextInputEditText editStoreName;
  @BindView(R.id.edit_note)
  TextInputEditText editNote;
  @BindView(R.id.wv)
  WebView wv;

  @Override
  public void initData(Bundle savedInstanceState) {
    tvTitle.setText("集体团购");
    // The reply comes back through indexSetList.
    getP().indexSetList(Kits.Package.getVersionName(context), 6);
  }

  @Override
  public GroupBuyPresent newP() {
    return new GroupBuyPresent();
  }

  @OnClick({R.id.iv_title_back, R.id.btn_commit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_title_back:
        finish();
        break;
      case R.id.btn_commit:
        // Fields are checked in form order and the method returns at the first empty one, so each
        // tap shows at most one error; all four fields must be filled before anything is sent.
        if (StringUtils.isEmpty(editName.getText().toString())) {
          editName.setError("请输入姓名");
          return;
        }
        if (StringUtils.isEmpty(editPhone.getText().toString())) {
          editPhone.setError("请输入联系电话");
          return;
        }
        if (StringUtils.isEmpty(editStoreName.getText().toString())) {
          editStoreName.setError("请输入公司名称");
          return;
        }
        if (StringUtils.isEmpty(editNote.getText().toString())) {
          editNote.setError("请输入团购需求");
          return;
        }
        groupBuy();
        break;
    }
  }

  private void groupBuy() {
    // The loading toast stays up until groupBuyResult marks it as success or error.
    loadToast.setText("请稍后...").show();
    getP().groupBuy(Kits.Package.getVersionName(context),
            "" + PreManager.instance(context).getUserId(),
            PreManager.instance(context).getToken(),
            editName.getText().toString(),
            editPhone.getText().toString(),
            editStoreName.getText().toString(),
            editNote.getText().toString());
  }

  public void groupBuyResult(boolean isSuccess, BaseModel model, NetError error) {
    // When isSuccess is false, short-circuit evaluation skips model, so a failed request never
    // reads it. A network failure and a server rejection show the same toast.
    if (isSuccess && model.isSuccess()) {
      loadToast.success();
      showCommitDialog();
    } else {
      loadToast.error();
      IToast.error("提交失败");
    }
  }

  public void indexSetList(boolean isSuccess, IndexSetListBean model, NetError error) {
    if (isSuccess && model.isSuccess()) {
      // An empty list leaves the WebView blank; otherwise only the first entry is shown, loaded
      // with no base URL.
      if (!model.getData().isEmpty())
        wv.loadDataWithBaseURL(null, model.getData().get(0).getContent(), "text/html", "UTF-8", null);
    }
  }

  private void showCommitDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_join, null);
    Button btnConfig = view.findViewById(R.id.btn_config);
    builder.setView(view);
    AlertDialog dialog = builder.create();
    btnConfig.setOnClickListener(view1 -> {
      finish();
    });
    // The dialog cannot be cancelled, so back and outside taps do nothing; only its button closes
    // it, by finishing the activity.
    dialog.setCancelable(false);
    dialog.show();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_tuangou;
  }

}
