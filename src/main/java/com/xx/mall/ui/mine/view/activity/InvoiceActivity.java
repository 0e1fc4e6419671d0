/*
 * Collects invoice details (personal or company type, title, tax number, email), fills them in
 * from the "invoice" entry in ACache, and after validation writes them back there, posts an
 * InvoiceEvent and closes. initData reads the cache and wires the radio group, and onViewClicked
 * validates and saves. The type field links the two: the radio listener updates it, and the commit
 * branch reads it to decide whether the tax number is required.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;
import com.xx.mall.event.InvoiceEvent;
import com.xx.mall.model.InvoiceBean;
import com.xx.mall.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class InvoiceActivity extends XActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_title)
    TextInputEditText editTitle;
    @BindView(R.id.edit_num)
    TextInputEditText editNum;
    @BindView(R.id.edit_email)
    TextInputEditText editEmail;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_user)
    RadioButton rbUser;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;

    /**
     * Starts at 0 unless a cached bean sets it. After that, only the radio listener changes it, so
     * it follows the checked button.
     */
    private int type; //0=个人;1=企业
    ACache aCache;
    InvoiceBean invoiceBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("申请发票信息");
        aCache = ACache.get(context);
        // Yields null when nothing has been cached under "invoice" yet; the form then starts empty
        // with type 0.
        invoiceBean = (InvoiceBean) aCache.getAsObject("invoice");
        if (invoiceBean != null) {
            type = invoiceBean.getType();

            // The change listener is attached only after these calls, so restoring the cached
            // choice here does not run it, and the tax field's enabled state and the title hint
            // stay as the layout set them.
            rbUser.setChecked(type == 0);
            rbCompany.setChecked(type == 1);

            editTitle.setText(invoiceBean.getInvoiceTitle());
            editNum.setText(invoiceBean.getTaxationNo());
            editEmail.setText(invoiceBean.getEmail());
        }

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the personal button maps to 1. Type 0 disables the
            // tax-number field and swaps the title hint; type 1 enables the field again.
            type = checkedId == R.id.rb_user ? 0 : 1;
            if (type == 0) {
                editNum.setEnabled(false);
                editTitle.setHint("请输入发票抬头名称（姓名）");
            } else {
                editNum.setEnabled(true);
                editTitle.setHint("请输入发票抬头名称（企业名称）");
            }
        });
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.iv_title_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                // Checks run in a fixed order: title, tax number (only when type is 1), email
                // present, then email format. The first failure puts an error on its field and
                // returns, so each tap shows at most one error and saves nothing.
                if (StringUtils.isEmpty(editTitle.getText().toString())) {
                    editTitle.setError("请输入发票抬头");
                    return;
                }
                if (type == 1) {
                    if (StringUtils.isEmpty(editNum.getText().toString())) {
                        editNum.setError("请输入企业税号");
                        return;
                    }
                }
                if (StringUtils.isEmpty(editEmail.getText().toString())) {
                    editEmail.setError("请输入电子邮箱");
                    return;
                }

                if (!StringUtils.isEmail(editEmail.getText().toString())) {
                    editEmail.setError("电子邮箱格式不正确");
                    return;
                }

                // A new bean replaces any cached one. The tax number is copied even for type 0,
                // holding whatever text the disabled field contains.
                invoiceBean = new InvoiceBean();
                invoiceBean.setType(type);
                invoiceBean.setEmail(editEmail.getText().toString());
                invoiceBean.setInvoiceTitle(editTitle.getText().toString());
                invoiceBean.setTaxationNo(editNum.getText().toString());

                // Caching before posting means the next visit to this screen fills the form from
                // these values. The event then hands the same bean to any subscriber on the
                // default bus.
                aCache.put("invoice", invoiceBean);
                EventBus.getDefault().post(new InvoiceEvent(invoiceBean));

                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice;
    }
}
