/*
 * Butter Knife binding for WLActivity. It fills seven view fields from the view tree and forwards
 * debounced back-button clicks to the no-argument onViewClicked. unbind nulls those fields and
 * detaches the listener. When built with only the activity, the decor view is searched, so the
 * layout must already be in place or the required lookups throw.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class WLActivity_ViewBinding implements Unbinder {
    private WLActivity target;

    /**
     * Kept only so unbind can detach the back button's listener.
     */
    private View view2131231104;

    public WLActivity_ViewBinding(WLActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WLActivity_ViewBinding(final WLActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        // tvKdName is bound here even though WLActivity never sets its text.
        target.tvKdName = Utils.findRequiredViewAsType(source, R.id.tv_kd_name, "field 'tvKdName'", TextView.class);
        target.tvKdCode = Utils.findRequiredViewAsType(source, R.id.tv_kd_code, "field 'tvKdCode'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        view2131231104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WLActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivImg = null;
        target.tvKdName = null;
        target.tvKdCode = null;
        target.tvOrderId = null;
        target.recycler = null;
        target.controller = null;

        view2131231104.setOnClickListener(null);
        view2131231104 = null;
    }
}
