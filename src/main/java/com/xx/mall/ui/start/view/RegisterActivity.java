/*
 * Runs a registration screen with phone, SMS-code and password fields. A code request validates
 * the phone, and once the presenter reports success a 60-second countdown runs on the code button.
 * A register request validates all three fields and passes the password through EncryptUtils
 * before it goes to the presenter. A successful registration shows a dialog; its button posts
 * RegisterResultEvent with the server's bean, which LoginActivity uses to fill in the phone, and
 * closes this screen. The activity posts to EventBus but never subscribes.
 */
package com.xx.mall.ui.start.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;
import com.xx.mall.event.RegisterResultEvent;
import com.xx.mall.model.UserBean;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.present.login.RegisterPresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.util.EncryptUtils;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends XActivity<RegisterPresent> {

    /**
     * These views are filled in by RegisterActivity_ViewBinding; they are null before binding and
     * after unbind.
     */
    @BindView(R.id.edit_register_phone)
    TextInputEditText       editRegisterPhone;
    @BindView(R.id.iv_register_clear)
    ImageView               ivRegisterClear;
    @BindView(R.id.edit_register_code)
    TextInputEditText       editRegisterCode;
    @BindView(R.id.btn_register_getcode)
    Button                  btn_register_getcode;
    @BindView(R.id.edit_register_pwd)
    TextInputEditText       editRegisterPwd;

    /**
     * The same 60 s countdown in 1 s steps as the login screen: 12900 ms left shows "12s". The
     * button stays disabled until onFinish enables it again.
     */
    private CountDownTimer  countDownTimer = new CountDownTimer(60000, 1000) {
                                               @Override
                                               public void onTick(long millisUntilFinished) {
                                                   String countTime = String.valueOf((int) (millisUntilFinished / 1000));
                                                   btn_register_getcode.setText(countTime + "s");
                                                   btn_register_getcode.setEnabled(false);
                                               }

                                               @Override
                                               public void onFinish() {
                                                   btn_register_getcode.setText("重新获取");
                                                   btn_register_getcode.setEnabled(true);
                                               }
                                           };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    /**
     * One handler serves every clickable view and chooses its case by id. Clicks come through the
     * debounced listeners set in RegisterActivity_ViewBinding.
     */
    @OnClick({R.id.iv_register_clear, R.id.btn_register_getcode, R.id.iv_register_close, R.id.btn_regisger, R.id.tv_login, R.id.tv_register_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_register_clear:
                editRegisterPhone.setText("");
                break;
            case R.id.btn_register_getcode:
                // No agreement check is made here before a code request, only the phone checks.
                if (StringUtils.isEmpty(editRegisterPhone.getText().toString())) {
                    editRegisterPhone.setError("请输入手机号码");
                    return;
                }
                if (editRegisterPhone.getText().toString().length() != 11) {
                    editRegisterPhone.setError("手机号码输入错误");
                    return;
                }
                getVerifyCode();
                break;
            case R.id.iv_register_close:
                finish();
                break;
            case R.id.btn_regisger:
                // The checks run in order and stop at the first failure: empty phone, a phone that
                // is not exactly 11 characters, empty code, empty password, then a password
                // shorter than 6 characters. A 6-character password passes; a 5-character one
                // fails.
                if (StringUtils.isEmpty(editRegisterPhone.getText().toString())) {
                    editRegisterPhone.setError("请输入手机号码");
                    return;
                }
                if (editRegisterPhone.getText().toString().length() != 11) {
                    editRegisterPhone.setError("手机号码输入错误");
                    return;
                }
                if (StringUtils.isEmpty(editRegisterCode.getText().toString())) {
                    editRegisterCode.setError("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(editRegisterPwd.getText().toString())) {
                    editRegisterPwd.setError("请输入密码");
                    return;
                }
                if (editRegisterPwd.getText().toString().length() < 6) {
                    editRegisterPwd.setError("密码必须大于6位");
                    return;
                }
                register();
                break;
            case R.id.tv_login:
                // Starting LoginActivity and then finishing leaves the login screen in place of
                // this one.
                readyGo(LoginActivity.class);
                finish();
                break;
            case R.id.tv_register_protocol:
                Bundle bundle = new Bundle();
                // WebActivity receives the int 4 under the key "type".
                bundle.putInt("type", 4);
                readyGo(WebActivity.class, bundle);
                break;
        }
    }

    private void getVerifyCode() {
        loadToast.setText("正在获取验证码...").show();
        // The version name, the phone and "0" go to the presenter; the reply comes back through
        // getVerifyCodeResult.
        getP().getVerifyCode(Kits.Package.getVersionName(context), editRegisterPhone.getText().toString(), "0");
    }

    /**
     * The countdown runs only when the server accepts the request, so a refused or failed request
     * leaves the button free for another try.
     */
    public void getVerifyCodeResult(boolean isSuccess, VersionCodeBean bean, NetError error) {
        if (isSuccess) {
            if (bean.isSuccess()) {
                countDownTimer.start();
                loadToast.success();
            } else {
                loadToast.error();
                IToast.error(bean.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }
    }

    private void register() {
        loadToast.setText("请稍后...").show();
        // The typed password is not passed on as it is; only the string that
        // EncryptUtils.encryptMD5ToString returns for it goes to the presenter.
        getP().userRegist(Kits.Package.getVersionName(context), editRegisterPhone.getText().toString(), editRegisterCode.getText().toString(), EncryptUtils.encryptMD5ToString(editRegisterPwd.getText().toString()));
    }

    /**
     * The bean is read only when isSuccess is true; on a failed request only the loading toast is
     * closed.
     */
    public void registerResult(boolean isSuccess, UserBean bean, NetError error) {
        if (isSuccess) {
            if (bean.isSuccess()) {
                loadToast.success();
                showDialog(bean);
            } else {
                loadToast.error();
                IToast.error(bean.getMessage());
            }
        } else {
            loadToast.error();
        }
    }

    /**
     * The button listener captures the bean, so the event carries the same response that opened
     * the dialog. The screen stays open until that button is pressed.
     */
    private void showDialog(UserBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_register_success, null);
        Button btn = view.findViewById(R.id.btn_config);
        btn.setOnClickListener(v -> {
            EventBus.getDefault().post(new RegisterResultEvent(bean));
            finish();
        });
        showDialog(view);
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from touching the button after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
