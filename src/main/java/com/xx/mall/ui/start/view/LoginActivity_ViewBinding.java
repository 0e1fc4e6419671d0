/*
 * Connects LoginActivity's layout to its fields and to its click handler. The constructor looks up
 * each required view by id, casts it into the matching field, and gives seven clickable views a
 * debounced listener that forwards to clickEvent. The views that get a listener are also kept here
 * so unbind can detach them. unbind works once after construction: it nulls the activity's view
 * fields and the listeners, and a second call throws.
 */
package com.xx.mall.ui.start.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * This and the view fields below are held only so unbind can remove their listeners.
   */
  private View ivPhoneClearView;

  private View btnLoginGetcodeView;

  private View tvLoginProtocolView;

  private View ivLoginCloseView;

  private View btnLoginView;

  private View tvForgetPwdView;

  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, the lookup searches the window's decor view, which holds the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has another type, so a layout mismatch fails at bind time.
    target.editLoginPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'editLoginPhone'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'clickEvent'");
    target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    ivPhoneClearView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.edit_register_code = Utils.findRequiredViewAsType(source, R.id.edit_register_code, "field 'edit_register_code'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_getcode, "field 'btn_login_getcode' and method 'clickEvent'");
    target.btn_login_getcode = Utils.castView(view, R.id.btn_login_getcode, "field 'btn_login_getcode'", Button.class);
    btnLoginGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login_protocol, "field 'tv_login_protocol' and method 'clickEvent'");
    target.tv_login_protocol = Utils.castView(view, R.id.tv_login_protocol, "field 'tv_login_protocol'", TextView.class);
    tvLoginProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The close, login, forget-password and register views have no field in the activity, only
    // this click binding.
    view = Utils.findRequiredView(source, R.id.iv_login_close, "method 'clickEvent'");
    ivLoginCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'clickEvent'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'clickEvent'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'clickEvent'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated call throws at the check above instead of
    // running again.
    this.target = null;

    target.editLoginPhone = null;
    target.ivPhoneClear = null;
    target.edit_register_code = null;
    target.btn_login_getcode = null;
    target.cb_all = null;
    target.tv_login_protocol = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the
    // activity.
    ivPhoneClearView.setOnClickListener(null);
    ivPhoneClearView = null;
    btnLoginGetcodeView.setOnClickListener(null);
    btnLoginGetcodeView = null;
    tvLoginProtocolView.setOnClickListener(null);
    tvLoginProtocolView = null;
    ivLoginCloseView.setOnClickListener(null);
    ivLoginCloseView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
