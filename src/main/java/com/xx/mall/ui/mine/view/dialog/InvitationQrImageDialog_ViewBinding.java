/*
 * Connects InvitationQrImageDialog to its layout. The constructor looks up the three views, stores
 * them in the dialog's fields and wires the close view to onViewClicked. unbind reverses this, and
 * it may run only once per binding.
 */
package com.xx.mall.ui.mine.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class InvitationQrImageDialog_ViewBinding implements Unbinder {
  private InvitationQrImageDialog target;

  /**
   * Kept so that unbind can detach the click listener from the close view.
   */
  private View view7f080165;

  public InvitationQrImageDialog_ViewBinding(InvitationQrImageDialog target) {
    // With no source view given, the activity window's decor view is searched, so every id must be
    // in the dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationQrImageDialog_ViewBinding(final InvitationQrImageDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or has another type, instead of
    // leaving a null field.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f080165 = view;
    // The debouncing listener drops repeated clicks in quick succession, so finish is requested
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvitationQrImageDialog target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserName = null;
    target.ivCode = null;

    view7f080165.setOnClickListener(null);
    view7f080165 = null;
  }
}
