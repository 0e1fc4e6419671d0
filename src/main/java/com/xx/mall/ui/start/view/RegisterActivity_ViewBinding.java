/*
 * Connects RegisterActivity's layout to its fields and to onViewClicked. The constructor finds
 * each required view by id, stores the typed views in the activity's fields, and puts a debounced
 * listener on six clickable views, all forwarding to onViewClicked. The clickable views are also
 * kept here so unbind can take their listeners off. unbind clears everything once and throws if
 * called again.
 */
package com.xx.mall.ui.start.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the same holds for the view fields below.
   */
  private View ivRegisterClearView;

  private View btnRegisterGetcodeView;

  private View ivRegisterCloseView;

  private View btnRegisgerView;

  private View tvLoginView;

  private View tvRegisterProtocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Defaults the lookup root to the window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description when the id is absent or the view is not a
    // TextInputEditText, so a layout mismatch shows up while binding.
    target.editRegisterPhone = Utils.findRequiredViewAsType(source, R.id.edit_register_phone, "field 'editRegisterPhone'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_register_clear, "field 'ivRegisterClear' and method 'onViewClicked'");
    target.ivRegisterClear = Utils.castView(view, R.id.iv_register_clear, "field 'ivRegisterClear'", ImageView.class);
    ivRegisterClearView = view;
    // The debounced listener drops a click that comes in while an earlier debounced click is still
    // being handled, so onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editRegisterCode = Utils.findRequiredViewAsType(source, R.id.edit_register_code, "field 'editRegisterCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_getcode, "field 'btn_register_getcode' and method 'onViewClicked'");
    target.btn_register_getcode = Utils.castView(view, R.id.btn_register_getcode, "field 'btn_register_getcode'", Button.class);
    btnRegisterGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editRegisterPwd = Utils.findRequiredViewAsType(source, R.id.edit_register_pwd, "field 'editRegisterPwd'", TextInputEditText.class);
    // The close, register, login-link and protocol views get only a click binding, not a field in
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_register_close, "method 'onViewClicked'");
    ivRegisterCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regisger, "method 'onViewClicked'");
    btnRegisgerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_protocol, "method 'onViewClicked'");
    tvRegisterProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before anything else makes a second unbind fail at the check above.
    this.target = null;

    target.editRegisterPhone = null;
    target.ivRegisterClear = null;
    target.editRegisterCode = null;
    target.btn_register_getcode = null;
    target.editRegisterPwd = null;

    // Taking the listeners off releases the anonymous listener classes, each of which refers to
    // the activity.
    ivRegisterClearView.setOnClickListener(null);
    ivRegisterClearView = null;
    btnRegisterGetcodeView.setOnClickListener(null);
    btnRegisterGetcodeView = null;
    ivRegisterCloseView.setOnClickListener(null);
    ivRegisterCloseView = null;
    btnRegisgerView.setOnClickListener(null);
    btnRegisgerView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterProtocolView.setOnClickListener(null);
    tvRegisterProtocolView = null;
  }
}
