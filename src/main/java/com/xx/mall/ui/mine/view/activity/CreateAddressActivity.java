/*
 * Fills the address form from an optional passed address, checks the fields when save is tapped,
 * and sends them to EditAddressPresent.saveAddress. The checks run in a fixed order, and the first
 * one that fails marks its field and stops the save. A load toast is shown while the request runs,
 * and saveAddressResult ends it. On success it closes the screen; otherwise it shows the server's
 * or the network's message.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.AddressBean;
import com.xx.mall.model.BaseModel;
import com.xx.mall.present.mine.EditAddressPresent;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

/**
 * 新增/编辑收货地址. Without extras a new address is made; with the "address" extra
 * (AddressBean.Address, from the address list) that address is edited. The list reloads on return.
 */
public class CreateAddressActivity extends XActivity<EditAddressPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_name)
    TextInputEditText editName;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.edit_city)
    TextInputEditText editCity;
    @BindView(R.id.edit_area)
    TextInputEditText editArea;
    @BindView(R.id.edit_address_detail)
    TextInputEditText editAddressDetail;
    @BindView(R.id.cb_def)
    CheckBox cbDef;

    /**
     * The address being edited, or null for a new one.
     */
    AddressBean.Address address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_address;
    }

    @Override
    public EditAddressPresent newP() {
        return new EditAddressPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An extras bundle without "address" leaves the field null, which means a new address.
            address = (AddressBean.Address) extras.getSerializable("address");
        }
        if (address == null) {
            tvTitle.setText("新增收货地址");
        } else {
            tvTitle.setText("编辑收货地址");
            editName.setText(address.getName());
            editPhone.setText(address.getPhone());
            editCity.setText(address.getCity());
            editArea.setText(address.getArea());
            editAddressDetail.setText(address.getAddressDetail());
            // Only an isDefault of 1 ticks the box; any other value leaves it unticked, and saving
            // sends "1" or "0" from the box.
            cbDef.setChecked(address.getIsDefault() == 1);
        }
    }

    @OnClick({R.id.iv_title_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_save:
                // Name, city and detail are trimmed before the check, so spaces alone count as
                // empty; the phone is not trimmed.
                if (StringUtils.isEmpty(editName.getText().toString().trim())) {
                    editName.setError("请输入收货人姓名");
                    return;
                }
                if (StringUtils.isEmpty(editPhone.getText().toString())) {
                    editPhone.setError("请输入手机号码");
                    return;
                }
                // Only the length is checked: "13800138000" passes, while the same digits with a
                // trailing space (12 characters) fail.
                if (editPhone.getText().toString().length() != 11) {
                    editPhone.setError("手机号码输入错误");
                    return;
                }
                if (StringUtils.isEmpty(editCity.getText().toString().trim())) {
                    editCity.setError("请输入所在城市");
                    return;
                }
                // The area field is not checked and may be sent empty.
                if (StringUtils.isEmpty(editAddressDetail.getText().toString().trim())) {
                    editAddressDetail.setError("请输入详细地址");
                    return;
                }
                saveAddress();
                break;
        }
    }

    private void saveAddress() {
        loadToast.setText("请稍后...").show();
        // Gender and street are not asked for; an empty address id makes a new address.
        getP().saveAddress(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(),
                editName.getText().toString().trim(),
                editPhone.getText().toString(),
                "",
                editCity.getText().toString().trim(),
                editArea.getText().toString().trim(),
                "",
                editAddressDetail.getText().toString().trim(),
                address == null ? "" : address.getAddressId() + "",
                cbDef.isChecked() ? "1" : "0");
    }

    public void saveAddressResult(boolean isSuccess, BaseModel data, NetError error) {
        if (isSuccess) {
            if (data.isSuccess()) {
                loadToast.success();
                finish();
            } else {
                // A refused save keeps the form open with the typed values, so the user can
                // correct them and try again.
                loadToast.error();
                IToast.error(data.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }
}
