/*
 * Binds UpdateUserNameActivity's title, save label and nickname field, and forwards clicks on the
 * save label and back icon to target.onViewClicked through DebouncingOnClickListener. The clicked
 * views are kept in view7f… fields so that unbind can later clear the activity's fields and remove
 * those listeners, once only.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class UpdateUserNameActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private UpdateUserNameActivity target;

    private View view7f08037c;

    private View view7f080180;

    public UpdateUserNameActivity_ViewBinding(UpdateUserNameActivity target) {
        // Uses the decor view as the lookup root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateUserNameActivity_ViewBinding(final UpdateUserNameActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_right is both a field and a click target, so it is looked up once and then
        // type-checked as a TextView by castView.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f08037c = view;
        // Debouncing means a fast double tap on save posts at most one event per handled click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound after the save label; lookup order does not matter, as each view is found by its
        // own id.
        target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        view7f080180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateUserNameActivity target = this.target;
        // A second unbind throws here because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.editUsername = null;

        // Listeners are detached so these views stop referencing the activity through them.
        view7f08037c.setOnClickListener(null);
        view7f08037c = null;
        view7f080180.setOnClickListener(null);
        view7f080180 = null;
    }
}
