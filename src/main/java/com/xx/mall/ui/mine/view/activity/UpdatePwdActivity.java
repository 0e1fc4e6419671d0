/*
 * Changes the signed-in user's password: the user enters the old and new password, each with an
 * eye icon that toggles plain display. The next button validates the inputs and updatePwd sends
 * MD5 digests of both, together with the stored user id, token and phone, to the UpdatePwdPresent
 * from newP. updatePwdResult closes the loading toast, then either finishes the screen or shows
 * the error. The two boolean fields hold each field's display state between taps.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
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
import com.xx.mall.present.mine.UpdatePwdPresent;
import com.xx.mall.util.EncryptUtils;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

/**
 * <p>
 * 功能：修改密码
 */
public class UpdatePwdActivity extends XActivity<UpdatePwdPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_pwd)
    TextInputEditText editPwd;
    @BindView(R.id.edit_old_pwd)
    TextInputEditText edit_old_pwd;
    @BindView(R.id.iv_old_pwd_gone)
    ImageView iv_old_pwd_gone;
    @BindView(R.id.iv_pwd_gone)
    ImageView ivPwdGone;

    /**
     * True while the new password is shown as plain text; starts false to match the hidden input
     * type.
     */
    private boolean showPwd = false;
    private boolean showOldPwd = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("修改密码");
    }

    @OnClick({R.id.iv_title_back, R.id.btn_next, R.id.iv_pwd_gone, R.id.iv_old_pwd_gone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_pwd_gone:
                showPwdStyle();
                break;
            case R.id.iv_old_pwd_gone:
                showOldPwdStyle();
                break;
            case R.id.btn_next:
                // Checked in order: old empty, new empty, new too short; the first failing check
                // sets its field's error and stops.
                if (StringUtils.isEmpty(edit_old_pwd.getText().toString())) {
                    edit_old_pwd.setError("请输入旧密码");
                    return;
                }
                if (StringUtils.isEmpty(editPwd.getText().toString())) {
                    editPwd.setError("请输入新密码");
                    return;
                }
                // Length rule: a 5-character password stops here, while a 6-character one goes on
                // to updatePwd.
                if (editPwd.getText().toString().length() < 6) {
                    editPwd.setError("密码需大于6位");
                    return;
                }
                updatePwd();
                break;
        }
    }

    @Override
    public UpdatePwdPresent newP() {
        return new UpdatePwdPresent();
    }

    private void updatePwd() {
        // The loading toast opened here is closed with success or error in every branch of
        // updatePwdResult.
        loadToast.setText("请稍后...").show();
        // Both passwords go through EncryptUtils.encryptMD5ToString, so the presenter receives
        // digests rather than the typed text; the phone comes from PreManager, not from the form.
        getP().updatePwd(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(),
                PreManager.instance(context).getphone(),
                EncryptUtils.encryptMD5ToString(edit_old_pwd.getText().toString()),
                EncryptUtils.encryptMD5ToString(editPwd.getText().toString()));
    }

    /**
     * data is used only when isSuccess is true and error only when it is false; the screen closes
     * only when the server reports success.
     */
    public void updatePwdResult(boolean isSuccess, BaseModel data, NetError error) {
        if (isSuccess) {
            if (data.isSuccess()) {
                loadToast.success();
                finish();
            } else {
                loadToast.error();
                IToast.error(data.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    private void showPwdStyle() {
        // When showPwd is false the field switches to a visible-password type and the pressed
        // icon; the flag is then flipped, so the next tap restores the hidden type and normal
        // icon.
        editPwd.setInputType(showPwd ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        if (showPwd) {
            ivPwdGone.setImageResource(R.mipmap.login_password_normal);
        } else {
            ivPwdGone.setImageResource(R.mipmap.login_password_pressed);
        }
        showPwd = !showPwd;
    }

    private void showOldPwdStyle() {
        // Same toggle as showPwdStyle, driven by showOldPwd and applied to the old-password field
        // and its icon.
        edit_old_pwd.setInputType(showOldPwd ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        if (showOldPwd) {
            iv_old_pwd_gone.setImageResource(R.mipmap.login_password_normal);
        } else {
            iv_old_pwd_gone.setImageResource(R.mipmap.login_password_pressed);
        }
        showOldPwd = !showOldPwd;
    }
}
