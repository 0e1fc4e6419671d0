/*
 * Runs the password-reset screen: the user enters a phone number, asks for an SMS code, then
 * submits that code with a new password. onViewClicked checks the input locally and hands it to
 * the presenter's getVerifyCode or forgetPwd. getVerifyCodeResult and forgetPwdResult take the
 * outcomes, settle loadToast as success or error, and show a message. The shared countDownTimer
 * locks the get-code button for 60 seconds after a successful code request, and onDestroy cancels
 * it.
 */
package com.xx.mall.ui.start.view;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.present.login.ForgetPasswordPresent;
import com.xx.mall.util.EncryptUtils;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

/**
 * 忘记密码: an SMS code to the phone, then a new password (sent as MD5, like registration).
 */
public class ForgetPasswordActivity extends XActivity<ForgetPasswordPresent> {

    /**
     * getVerifyCode type of a password reset (login and register use "0", a phone change "2").
     */
    private static final String CODE_TYPE = "1";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.edit_code)
    TextInputEditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.edit_pwd)
    TextInputEditText editPwd;

    /**
     * The countdown runs for 60 s and ticks each second, and it is started only from
     * getVerifyCodeResult on success. One instance is reused, so calling start again restarts the
     * countdown from 60 s.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are truncated to whole seconds, so 42500 ms shows "42s".
            btnGetCode.setText((int) (millisUntilFinished / 1000) + "s");
            // The button is disabled on every tick, so it stays locked for the whole countdown
            // even if something re-enables it in between.
            btnGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button's label changes to a "get again" prompt and the
            // button is re-enabled.
            btnGetCode.setText("重新获取");
            btnGetCode.setEnabled(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public ForgetPasswordPresent newP() {
        return new ForgetPasswordPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("忘记密码");
    }

    @OnClick({R.id.iv_title_back, R.id.btn_get_code, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_get_code:
                if (!checkPhone()) {
                    return;
                }
                // The loading toast is shown before the request and is settled by
                // getVerifyCodeResult.
                loadToast.setText("正在获取验证码...").show();
                // The phone number goes as typed, and CODE_TYPE marks this request as a password
                // reset.
                getP().getVerifyCode(Kits.Package.getVersionName(context), editPhone.getText().toString(), CODE_TYPE);
                break;
            case R.id.btn_commit:
                if (!checkPhone()) {
                    return;
                }
                if (StringUtils.isEmpty(editCode.getText().toString())) {
                    editCode.setError("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(editPwd.getText().toString())) {
                    editPwd.setError("请输入新密码");
                    return;
                }
                // Length is counted in characters, so a password of exactly 6 characters is
                // accepted.
                if (editPwd.getText().toString().length() < 6) {
                    editPwd.setError("密码必须大于6位");
                    return;
                }
                loadToast.setText("请稍后...").show();
                // Only the MD5 hex of the new password is sent. EncryptUtils turns any input into
                // 32 upper-case hex characters.
                getP().forgetPwd(Kits.Package.getVersionName(context), editPhone.getText().toString(),
                        editCode.getText().toString(), EncryptUtils.encryptMD5ToString(editPwd.getText().toString()));
                break;
        }
    }

    /**
     * The phone number is checked only for being non-empty and exactly 11 characters long. The
     * characters themselves are not checked, so "1234567890a" passes.
     */
    private boolean checkPhone() {
        if (StringUtils.isEmpty(editPhone.getText().toString())) {
            editPhone.setError("请输入手机号码");
            return false;
        }
        if (editPhone.getText().toString().length() != 11) {
            editPhone.setError("手机号码输入错误");
            return false;
        }
        return true;
    }

    /**
     * The outer flag separates a transport failure (error set) from a server reply (bean set). The
     * reply's own isSuccess then decides whether the code was sent.
     */
    public void getVerifyCodeResult(boolean isSuccess, VersionCodeBean bean, NetError error) {
        if (isSuccess) {
            if (bean.isSuccess()) {
                // The countdown starts only after the server confirms, so a failed request leaves
                // the button usable for a retry.
                countDownTimer.start();
                loadToast.success();
            } else {
                loadToast.error();
                IToast.error(bean.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    public void forgetPwdResult(boolean isSuccess, BaseModel bean, NetError error) {
        if (isSuccess) {
            if (bean.isSuccess()) {
                loadToast.success();
                IToast.success("密码已重置，请登录");
                // The screen closes only on a confirmed reset. On any failure it stays open with
                // the input kept.
                finish();
            } else {
                loadToast.error();
                IToast.error(bean.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before teardown, so a pending tick cannot touch btnGetCode after
        // the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
