/*
 * Wires OrderNoteActivity's title text, note list and note input to views found under the given
 * root, and sends clicks on the back icon and the commit button to the activity's onViewClicked.
 * The constructor looks each view up once; unbind undoes this and may be called only once.
 */
package com.xx.mall.ui.goods.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class OrderNoteActivity_ViewBinding implements Unbinder {
  private OrderNoteActivity target;

  private View view7f080180;

  private View view7f080093;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public OrderNoteActivity_ViewBinding(OrderNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderNoteActivity_ViewBinding(final OrderNoteActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerNote = Utils.findRequiredViewAsType(source, R.id.recycler_note, "field 'recyclerNote'", RecyclerView.class);
    target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editNote'", EditText.class);
    // Each click view is also kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view7f080093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderNoteActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerNote = null;
    target.editNote = null;

    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
  }
}
