/*
 * Butter Knife binding for WalletPayActivity. It binds the title field and sends debounced clicks
 * from four buttons (back, scan, integral and card) to onViewClicked(View), where the view's id
 * picks the action. unbind nulls the title and detaches all four listeners. The one-argument
 * constructor searches the window's decor view, so the layout must exist first, or each required
 * lookup throws.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class WalletPayActivity_ViewBinding implements Unbinder {
    private WalletPayActivity target;

    /**
     * One field per click target, each named with its resource id, so unbind can clear every
     * listener.
     */
    private View view2131231104;
    private View view2131230876;
    private View view2131230873;
    private View view2131230864;

    public WalletPayActivity_ViewBinding(WalletPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WalletPayActivity_ViewBinding(final WalletPayActivity target, View source) {
        this.target = target;

        View view;
        // The title is the only view that becomes a field of the activity; the buttons are only
        // wired for clicks.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        view2131231104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each button gets its own debouncing listener, but all of them call the same method with
        // the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_go_scan, "method 'onViewClicked'");
        view2131230876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_integral, "method 'onViewClicked'");
        view2131230873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_by_card, "method 'onViewClicked'");
        view2131230864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WalletPayActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // The listeners are removed in the order they were set, and each field is nulled
        // afterwards so this binding no longer holds the views.
        view2131231104.setOnClickListener(null);
        view2131231104 = null;
        view2131230876.setOnClickListener(null);
        view2131230876 = null;
        view2131230873.setOnClickListener(null);
        view2131230873 = null;
        view2131230864.setOnClickListener(null);
        view2131230864 = null;
    }
}
