/*
 * Binds CreateAddressActivity's title, five input fields and default checkbox, and routes both the
 * back icon and the save button to its one onViewClicked handler, which tells them apart by view
 * id. unbind reverses this once: it nulls the fields, detaches both listeners and drops the
 * target, and a second call throws.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class CreateAddressActivity_ViewBinding implements Unbinder {
    private CreateAddressActivity target;

    private View viewIvTitleBack;

    private View viewBtnSave;

    /**
     * Takes the window's decor view as the root, so the content view must be set before binding.
     */
    public CreateAddressActivity_ViewBinding(CreateAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateAddressActivity_ViewBinding(final CreateAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is absent or the view is of another type; the
        // quoted description goes into that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
        target.editCity = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'editCity'", TextInputEditText.class);
        target.editArea = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'editArea'", TextInputEditText.class);
        target.editAddressDetail = Utils.findRequiredViewAsType(source, R.id.edit_address_detail, "field 'editAddressDetail'", TextInputEditText.class);
        target.cbDef = Utils.findRequiredViewAsType(source, R.id.cb_def, "field 'cbDef'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        viewIvTitleBack = view;
        // Clicks are debounced, so a quick double tap on back or save calls onViewClicked only
        // once, and one double tap does not send the address twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.editName = null;
        target.editPhone = null;
        target.editCity = null;
        target.editArea = null;
        target.editAddressDetail = null;
        target.cbDef = null;

        // Removing the listeners lets the views drop the anonymous listeners that hold the
        // activity.
        viewIvTitleBack.setOnClickListener(null);
        viewIvTitleBack = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
