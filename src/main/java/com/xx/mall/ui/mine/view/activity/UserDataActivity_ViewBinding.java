/*
 * Connects UserDataActivity's seven view fields to its layout and sends clicks on eight layout ids
 * to onViewClicked, which tells them apart by view id. The one-argument constructor searches the
 * activity window's decor view, so the content view must be set first; the other constructor takes
 * any root. Each clickable view is kept in its own field so unbind can clear its listener. unbind
 * nulls the activity's fields and may run only once.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

/**
 * Keeps the target and the click views only until unbind, which clears both.
 */
public class UserDataActivity_ViewBinding implements Unbinder {
    private UserDataActivity target;

    private View viewIvTitleBack;
    private View viewRlHead;
    private View viewRlNickname;
    private View viewRlGender;
    private View viewRlBirthday;
    private View viewRlLabel;
    private View viewRlPhone;
    private View viewRlPwd;

    /**
     * Views are looked up under the decor view, so setContentView must already have run.
     */
    public UserDataActivity_ViewBinding(UserDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or its view has another type;
        // the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.recyclerLabel = Utils.findRequiredViewAsType(source, R.id.recycler_label, "field 'recyclerLabel'", RecyclerView.class);
        // Click-only views are not stored in the activity; this class keeps them only so their
        // listeners can be removed.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        viewIvTitleBack = view;
        // The debounced listener drops a click that arrives before an earlier debounced click has
        // been handled, so a double tap opens only one screen or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
        viewRlHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onViewClicked'");
        viewRlNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onViewClicked'");
        viewRlGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
        viewRlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_label, "method 'onViewClicked'");
        viewRlLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
        viewRlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pwd, "method 'onViewClicked'");
        viewRlPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws.
        UserDataActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity's view fields are cleared first, then the click views.
        target.tvTitle = null;
        target.ivUserHead = null;
        target.tvUserName = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.tvPhone = null;
        target.recyclerLabel = null;

        // Clearing each listener drops the anonymous class that still refers to the activity.
        viewIvTitleBack.setOnClickListener(null);
        viewIvTitleBack = null;
        viewRlHead.setOnClickListener(null);
        viewRlHead = null;
        viewRlNickname.setOnClickListener(null);
        viewRlNickname = null;
        viewRlGender.setOnClickListener(null);
        viewRlGender = null;
        viewRlBirthday.setOnClickListener(null);
        viewRlBirthday = null;
        viewRlLabel.setOnClickListener(null);
        viewRlLabel = null;
        viewRlPhone.setOnClickListener(null);
        viewRlPhone = null;
        viewRlPwd.setOnClickListener(null);
        viewRlPwd = null;
    }
}
