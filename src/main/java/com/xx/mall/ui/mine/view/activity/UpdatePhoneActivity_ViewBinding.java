/*
 * Binds UpdatePhoneActivity's title, phone and code fields and the code button, and forwards
 * clicks on the code button, back icon and bind button to target.onViewClicked. Each clickable
 * view gets a DebouncingOnClickListener and is kept in a view7f… field. unbind later clears the
 * activity's fields and removes those listeners, once only.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private UpdatePhoneActivity target;

    private View view7f080321;

    private View view7f080180;

    private View view7f08008f;

    public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
        // Looks views up under the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", TextInputEditText.class);
        // tv_get_code is both a field and a click target, so it is fetched once with
        // findRequiredView and then type-checked by castView; the message names both uses for the
        // error text.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
        target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        // The local view is reused for the next lookup, so each clickable view is saved to its own
        // field before being overwritten.
        view7f080321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        view7f080180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
        view7f08008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePhoneActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.editPhone = null;
        target.editCode = null;
        target.tv_get_code = null;

        // Detaching the listeners drops their references to the activity held through these views.
        view7f080321.setOnClickListener(null);
        view7f080321 = null;
        view7f080180.setOnClickListener(null);
        view7f080180 = null;
        view7f08008f.setOnClickListener(null);
        view7f08008f = null;
    }
}
