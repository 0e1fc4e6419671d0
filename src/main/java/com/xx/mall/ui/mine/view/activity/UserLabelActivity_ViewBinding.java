/*
 * Butter Knife binding for UserLabelActivity. It fills the title, grid and state-controller fields
 * from the view tree and routes clicks on the back and save buttons to onViewClicked(View) through
 * debouncing listeners. unbind nulls those fields and detaches the listeners. The single-argument
 * constructor searches the window's decor view, so the activity's layout must already be set, or
 * findRequired* throws for the missing views.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class UserLabelActivity_ViewBinding implements Unbinder {
    private UserLabelActivity target;

    /**
     * Keep the clicked views so unbind can remove their listeners; the digits are resource ids
     * written into the names.
     */
    private View view2131231104;
    private View view2131230894;

    public UserLabelActivity_ViewBinding(UserLabelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserLabelActivity_ViewBinding(final UserLabelActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerLabel = Utils.findRequiredViewAsType(source, R.id.recycler_label, "field 'recyclerLabel'", RecyclerView.class);
        target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
        // The same local variable is reused for each click target before its reference is stored
        // in its own field.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        view2131231104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view2131230894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserLabelActivity target = this.target;
        // A binding can be cleared only once; a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerLabel = null;
        target.controller = null;

        view2131231104.setOnClickListener(null);
        view2131231104 = null;
        view2131230894.setOnClickListener(null);
        view2131230894 = null;
    }
}
