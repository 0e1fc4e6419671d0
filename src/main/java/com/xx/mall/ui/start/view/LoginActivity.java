/*
 * Runs a phone-number and SMS-code login screen. The user asks for a code, and once the presenter
 * reports success a 60-second countdown runs on the code button; the user then submits phone and
 * code through the presenter, which calls back into getVerifyCodeResult or loginResult. Both
 * requests are sent only while the agreement checkbox is ticked, which isAgree tracks. The
 * activity stays registered on the default EventBus from onCreate to onDestroy so a finished
 * registration can prefill the phone field. After a good login it stores the user, posts events to
 * other screens and closes.
 */
package com.xx.mall.ui.start.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.umeng.message.PushAgent;
import com.xx.mall.R;
import com.xx.mall.data.UserData;
import com.xx.mall.event.FirstLoginEvent;
import com.xx.mall.event.RegisterResultEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.model.UserBean;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.present.login.LoginPresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends XActivity<LoginPresent> {
    /**
     * These views are filled in by LoginActivity_ViewBinding when the layout is bound; they are
     * null before that and after unbind.
     */
    @BindView(R.id.edit_login_phone)
    TextInputEditText       editLoginPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView               ivPhoneClear;
    @BindView(R.id.edit_register_code)
    TextInputEditText       edit_register_code;
    @BindView(R.id.btn_login_getcode)
    Button                  btn_login_getcode;
    @BindView(R.id.cb_all)
    CheckBox                cb_all;
    @BindView(R.id.tv_login_protocol)
    TextView                tv_login_protocol;

    private boolean         showPwd         = false;
    /**
     * Follows the agreement checkbox and starts false, so no code request or login is sent until
     * the box has been checked.
     */
    private boolean         isAgree         = false;

    /**
     * Counts down from 60 s in 1 s steps and keeps the code button disabled meanwhile. It is
     * started only from getVerifyCodeResult, when the bound button already exists.
     */
    private CountDownTimer  countDownTimer  = new CountDownTimer(60000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // Whole seconds left, truncated: 45300 ms gives 45
                                                    // and the label "45s".
                                                    String countTime = String.valueOf((int) (millisUntilFinished / 1000));
                                                    btn_login_getcode.setText(countTime + "s");
                                                    btn_login_getcode.setEnabled(false);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    btn_login_getcode.setText("重新获取");
                                                    btn_login_getcode.setEnabled(true);
                                                }
                                            };

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Keeps isAgree in step with the checkbox, so clickEvent can test a field instead of
        // reading the view.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * RegisterActivity posts this event when its success dialog is confirmed. It arrives only
     * while this activity is registered, and it fills the phone field with the registered number.
     */
    @Subscribe
    public void onEvent(RegisterResultEvent event) {
        if (event.getBean() != null) {
            editLoginPhone.setText(event.getBean().getData().getPhone());
        }
    }

    /**
     * The package version name goes with the phone and code; the reply returns through
     * loginResult.
     */
    private void login() {
        loadToast.setText("请稍后...").show();
        getP().userLogin(Kits.Package.getVersionName(context), editLoginPhone.getText().toString(), edit_register_code.getText().toString());
    }

    /**
     * isSuccess tells whether the request got an answer, and bean.isSuccess tells whether the
     * server accepted it. The bean is read only when isSuccess is true, and the error only when it
     * is false.
     */
    public void loginResult(boolean isSuccess, UserBean bean, NetError error) {
        if (isSuccess) {
            if (bean.isSuccess()) {
                loadToast.success();
                PushAgent.getInstance(LoginActivity.this).setAlias(bean.getData().getUserId() + "", "ysx-app", (b, s) -> {});// 用户id作为ysx-app类型的别名绑定友盟推送
                // The user data is saved before the two events are posted, so it is already stored
                // when their subscribers receive them.
                UserData.saveUserData(context, bean.getData());
                EventBus.getDefault().post(new FirstLoginEvent());
                EventBus.getDefault().post(new UpdateBottomBadgeEvent());
                finish();
            } else {
                IToast.error(bean.getMessage());
                loadToast.error();
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    /**
     * One handler serves every clickable view and dispatches on the view id. Clicks arrive through
     * the debounced listeners set in LoginActivity_ViewBinding.
     */
    @OnClick({R.id.iv_login_close, R.id.tv_register, R.id.iv_phone_clear, R.id.tv_forget_pwd, R.id.btn_login_getcode, R.id.btn_login, R.id.tv_login_protocol})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.tv_forget_pwd:
                readyGo(ForgetPasswordActivity.class);
                break;
            case R.id.iv_phone_clear:
                editLoginPhone.setText("");
                break;
            case R.id.btn_login_getcode:
                // These checks run in order and stop at the first failure: empty phone, then a
                // length other than exactly 11 characters (a 10-character entry is rejected), then
                // the agreement.
                if (StringUtils.isEmpty(editLoginPhone.getText().toString())) {
                    editLoginPhone.setError("请输入手机号码");
                    return;
                }
                if (editLoginPhone.getText().toString().length() != 11) {
                    editLoginPhone.setError("手机号码输入错误");
                    return;
                }
                if (!isAgree) {
                    IToast.waring("请先阅读并同意隐私协议");
                    return;
                }
                getVerifyCode();
                break;
            case R.id.tv_register:
                readyGo(RegisterActivity.class);
                break;
            case R.id.btn_login:
                // Login checks only that phone and code are non-empty and that the box is checked;
                // the phone length is not tested here.
                if (Kits.Empty.check(editLoginPhone.getText().toString())) {
                    editLoginPhone.setError("请输入手机号码");
                    return;
                }
                if (Kits.Empty.check(edit_register_code.getText().toString())) {
                    edit_register_code.setError("请输入验证码");
                    return;
                }
                if (!isAgree) {
                    IToast.waring("请先阅读并同意隐私协议");
                    return;
                }
                login();
                break;
            case R.id.tv_login_protocol:
                Bundle bundle = new Bundle();
                // WebActivity receives the int 17 under the key "type".
                bundle.putInt("type", 17);
                readyGo(WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * The "0" argument is passed to the presenter unchanged, and the outcome comes back through
     * getVerifyCodeResult.
     */
    private void getVerifyCode() {
        loadToast.setText("正在获取验证码...").show();
        getP().getVerifyCode(Kits.Package.getVersionName(context), editLoginPhone.getText().toString(), "0");
    }

    /**
     * The countdown starts only when the server accepts the request, so a refused or failed
     * request leaves the button enabled for another try.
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

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the button after the screen is gone.
        // Unregistering makes EventBus drop its reference to this activity.
        countDownTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
