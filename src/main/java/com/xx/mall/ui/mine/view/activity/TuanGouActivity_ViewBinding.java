/*
 * Binds a TuanGouActivity's layout views into its fields and routes clicks on the back icon and
 * commit button to target.onViewClicked. The constructor resolves every view from the given root
 * and attaches a DebouncingOnClickListener to each clickable one, keeping those views in the
 * view7f… fields. unbind later clears the activity's fields and detaches those listeners, and it
 * may only run once per binding.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class TuanGouActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a second unbind call
     * is detected.
     */
    private TuanGouActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View view7f080180;

    private View view7f080093;

    public TuanGouActivity_ViewBinding(TuanGouActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public TuanGouActivity_ViewBinding(final TuanGouActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text only names the field in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
        target.editStoreName = Utils.findRequiredViewAsType(source, R.id.edit_store_name, "field 'editStoreName'", TextInputEditText.class);
        target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editNote'", TextInputEditText.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        view7f080180 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both listeners call the same onViewClicked, which tells the buttons apart by the clicked
        // view's id.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        view7f080093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TuanGouActivity target = this.target;
        // Guards against double unbind: the first call nulls target, so a second call lands here
        // and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.editName = null;
        target.editPhone = null;
        target.editStoreName = null;
        target.editNote = null;
        target.wv = null;

        // Listeners are removed because each anonymous listener holds the activity; leaving them
        // attached would keep it reachable through the views.
        view7f080180.setOnClickListener(null);
        view7f080180 = null;
        view7f080093.setOnClickListener(null);
        view7f080093 = null;
    }
}
