/*
 * Lets a signed-in user change their phone number in two steps: request a verification code for
 * the typed number, then submit number and code. Clicks arrive at onViewClicked, and getVerifyCode
 * and updatePhone pass the request to the UpdatePhonePresent that newP creates. The public
 * getVerifyCodeResult and updatePhoneResult take the outcome as a success flag plus either the
 * response body or a NetError. A successful code request starts a countdown that locks the code
 * button for a minute. A successful change opens a dialog whose button closes the screen.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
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
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.present.mine.UpdatePhonePresent;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

/**
 * <p>
 * 功能：修改手机号
 */
public class UpdatePhoneActivity extends XActivity<UpdatePhonePresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.edit_code)
    TextInputEditText editCode;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    /**
     * Runs 60000 ms with a tick every 1000 ms; each tick writes the remaining whole seconds into
     * tv_get_code and keeps it disabled, and onFinish re-enables it with retry text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick with 59400 ms left shows "59"; the label never
            // reads "60".
            String second = String.valueOf((int) (millisUntilFinished / 1000));
            tv_get_code.setText(second);
            tv_get_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_get_code.setText("重新获取");
            tv_get_code.setEnabled(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("修改手机号");
    }

    @Override
    public UpdatePhonePresent newP() {
        return new UpdatePhonePresent();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so no pending tick or onFinish touches tv_get_code after the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        loadToast.setText("正在获取验证码...").show();
        // Sends the app's version name, the phone text as typed and the constant "2" to the
        // presenter; the loading toast shown above is closed in getVerifyCodeResult.
        getP().getVerifyCode(Kits.Package.getVersionName(context), editPhone.getText().toString(), "2");
    }

    /**
     * data is read only when isSuccess is true and error only when it is false, so each branch
     * relies on the other argument for that case.
     */
    public void getVerifyCodeResult(boolean isSuccess, VersionCodeBean data, NetError error) {
        if (isSuccess) {
            // The countdown starts only when the server reports success, so a refused request
            // leaves the button enabled for another try.
            if (data.isSuccess()) {
                countDownTimer.start();
                loadToast.success();
            } else {
                IToast.error(data.getMessage());
                loadToast.error();
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    /**
     * All three ids share this handler; the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.iv_title_back, R.id.btn_bind, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_bind:
                // Checks run in order: an empty phone stops before the code is checked, so only
                // one field shows an error per tap.
                if (StringUtils.isEmpty(editPhone.getText().toString())) {
                    editPhone.setError("请输入手机号码");
                    return;
                }
                if (StringUtils.isEmpty(editCode.getText().toString())) {
                    editCode.setError("请输入验证码");
                    return;
                }
                updatePhone();
                break;
            case R.id.tv_get_code:
                getVerifyCode();
                break;
        }
    }

    /**
     * 修改手机号
     */
    private void updatePhone() {
        // The user id is turned into a String by concatenating it with an empty string; the token
        // and user id come from PreManager, not from the form.
        getP().updatePhone(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(),
                editPhone.getText().toString(),
                editCode.getText().toString());
    }

    /**
     * Unlike the code request, no loading toast is shown for this call, so only IToast reports
     * failures here.
     */
    public void updatePhoneResult(boolean isSuccess, BaseModel data, NetError error) {
        if (isSuccess) {
            if (data.isSuccess()) {
                showUPhoneDialog();
            } else {
                IToast.error(data.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }
    }

    private void showUPhoneDialog() {
        // Inflated without a parent and handed to showDialog; finishing from its button closes
        // this screen after a successful change.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_uphone_result, null);
        Button btn_config = dialogView.findViewById(R.id.btn_config);
        btn_config.setOnClickListener(v -> {
            finish();
        });
        showDialog(dialogView);
    }
}
