/*
 * The two-argument constructor looks up each view once. It stores three views in the activity's
 * fields and keeps the two clickable views here, so that unbind can later detach their listeners.
 * unbind undoes this: it clears the activity's fields and this object's references, and it may run
 * only once per binding.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

/**
 * Binds views from FeedBackActivity's layout into its fields and sends clicks on rl_add and
 * iv_title_back to the single onViewClicked handler.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View rlAddView;
  private View ivTitleBackView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set before
   * this runs; otherwise the required lookups throw.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    // Fetched untyped first, so one View serves the typed field, the listener and the saved
    // reference.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rl_add' and method 'onViewClicked'");
    target.rl_add = Utils.castView(view, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets only a listener and no field. Both views share onViewClicked, which must tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is cleared below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerPhoto = null;
    target.rl_add = null;

    // Detaches the listeners, which capture target, before dropping the references.
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
