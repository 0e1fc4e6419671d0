/*
 * Binds UpdatePwdActivity's title, both password fields and both eye icons, and sends clicks on
 * the two icons, the back icon and the next button to target.onViewClicked. The constructor looks
 * up each view, casts the icons that are also fields, and attaches a DebouncingOnClickListener
 * kept alive through a view7f… field. unbind clears the activity's fields and then those
 * listeners, and it throws if called twice.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is the cleared-state check in unbind.
     */
    private UpdatePwdActivity target;

    /**
     * Each view7f… field holds one clicked view only so unbind can remove its listener.
     */
    private View view7f080170;

    private View view7f080179;

    private View view7f080180;

    private View view7f0800a4;

    public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
        // Defaults the lookup root to the decor view, which holds the activity's content once it
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", TextInputEditText.class);
        // findRequiredViewAsType throws when the id is missing or the view is not a
        // TextInputEditText, so a layout mismatch fails here rather than later.
        target.edit_old_pwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'edit_old_pwd'", TextInputEditText.class);
        // Icons serve as both field and click target, so they are found once with findRequiredView
        // and type-checked with castView.
        view = Utils.findRequiredView(source, R.id.iv_old_pwd_gone, "field 'iv_old_pwd_gone' and method 'onViewClicked'");
        target.iv_old_pwd_gone = Utils.castView(view, R.id.iv_old_pwd_gone, "field 'iv_old_pwd_gone'", ImageView.class);
        view7f080170 = view;
        // Debouncing ignores a repeat tap before the first is handled, so one quick double tap
        // toggles visibility only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pwd_gone, "field 'ivPwdGone' and method 'onViewClicked'");
        target.ivPwdGone = Utils.castView(view, R.id.iv_pwd_gone, "field 'ivPwdGone'", ImageView.class);
        view7f080179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon and next button have no field in the activity, so they are kept only in
        // the view7f… fields for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        view7f080180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        view7f0800a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePwdActivity target = this.target;
        if (target == null) {
            // Throws on a second call, since the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.editPwd = null;
        target.edit_old_pwd = null;
        target.iv_old_pwd_gone = null;
        target.ivPwdGone = null;

        // Removing listeners here stops the views from keeping the activity reachable through the
        // anonymous listeners.
        view7f080170.setOnClickListener(null);
        view7f080170 = null;
        view7f080179.setOnClickListener(null);
        view7f080179 = null;
        view7f080180.setOnClickListener(null);
        view7f080180 = null;
        view7f0800a4.setOnClickListener(null);
        view7f0800a4 = null;
    }
}
