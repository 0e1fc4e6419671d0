/*
 * Connects IMServiceActivity to its layout: it looks up the title text, progress bar and WebView
 * by id and stores them in the activity's fields. Back-icon clicks are routed to onViewClicked
 * through a debouncing listener. unbind reverses all of this and can succeed only once.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class IMServiceActivity_ViewBinding implements Unbinder {
  private IMServiceActivity target;

  private View ivTitleBack;

  @UiThread
  public IMServiceActivity_ViewBinding(IMServiceActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMServiceActivity_ViewBinding(final IMServiceActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with the field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.wvInfo = Utils.findRequiredViewAsType(source, R.id.wv_info, "field 'wvInfo'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IMServiceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.progress_bar = null;
    target.wvInfo = null;

    // Detaching the listener drops its reference to the activity.
    ivTitleBack.setOnClickListener(null);
    ivTitleBack = null;
  }
}
