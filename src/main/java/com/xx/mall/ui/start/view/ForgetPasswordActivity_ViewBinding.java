/*
 * Wires ForgetPasswordActivity to its layout. The constructor looks up the five bound views under
 * the given root, stores them in the activity's fields, and routes clicks on the back, get-code
 * and commit views to onViewClicked. unbind reverses this by nulling those fields and detaching
 * the three click listeners, and it may run only once.
 */
package com.xx.mall.ui.start.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    private View viewIvTitleBack;

    private View viewBtnGetCode;

    private View viewBtnCommit;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The default root is the window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. A
        // layout mismatch therefore fails at binding time, not later as a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", TextInputEditText.class);
        // The get-code button is both a field and a click target, so it is found once and then
        // cast. viewBtnGetCode keeps the reference so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        viewBtnGetCode = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not send
        // two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", TextInputEditText.class);
        // The back and commit views are click targets only and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        viewIvTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind throws instead
        // of failing on null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.editPhone = null;
        target.editCode = null;
        target.btnGetCode = null;
        target.editPwd = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listeners' captured target.
        viewIvTitleBack.setOnClickListener(null);
        viewIvTitleBack = null;
        viewBtnGetCode.setOnClickListener(null);
        viewBtnGetCode = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
