/*
 * Connects MineFragment's fourteen view fields to its layout and sends clicks on 22 ids to the
 * fragment's single onViewClicked handler, which must tell them apart by view id. The only
 * constructor needs the root view explicitly, so the fragment passes the view it inflated. Four
 * order entries are both fields and click targets; the other eighteen click targets are only kept
 * here for unbinding. unbind clears the fragment's fields and every listener, and may run only
 * once.
 */
package com.xx.mall.ui.mine.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

/**
 * Binds MineFragment's fields and routes its 22 click targets to onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value to refuse a second call.
   */
  private MineFragment target;

  /**
   * Each view field below holds one click target only so unbind can remove its listener; the
   * fragment never sees these references.
   */
  private View viewIvSetting;

  private View viewLlUserData;

  private View viewLlUserMoney;

  private View viewLlCoupon;

  private View viewLlIntegral;

  private View viewLlCollection;

  private View viewLlMember;

  private View viewTvTuangou;

  private View viewTvIntegralShopping;

  private View viewTvInvite;

  private View viewTvJoin;

  private View viewTvInvoice;

  private View viewTvMessage;

  private View viewTvStore;

  private View viewTvService;

  private View viewTvAddress;

  private View viewTvAllOrder;

  private View viewNbNotPay;

  private View viewNbNotGet;

  private View viewNbNotEvaluation;

  private View viewNbNotOrder;

  private View viewTvMineMore;

  /**
   * Unlike the activity bindings, there is no decor-view constructor: the caller must pass the
   * fragment's inflated root as source.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or its view is not the named type; the
    // quoted text names the field in that error.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvUserExp = Utils.findRequiredViewAsType(source, R.id.tv_user_exp, "field 'tvUserExp'", TextView.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    target.tvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'tvCollectionNum'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    // The four order entries are fields and click targets: looked up once, cast, then listened to.
    view = Utils.findRequiredView(source, R.id.nb_not_pay, "field 'nbNotPay' and method 'onViewClicked'");
    // castView reuses the view already found, so each order entry is looked up only once for both
    // its field and its listener.
    target.nbNotPay = Utils.castView(view, R.id.nb_not_pay, "field 'nbNotPay'", TextView.class);
    viewNbNotPay = view;
    // Each listener passes the clicked view on unchanged, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as nb_not_pay: cast into the field, kept for unbinding, then listened to.
    view = Utils.findRequiredView(source, R.id.nb_not_get, "field 'nbNotGet' and method 'onViewClicked'");
    target.nbNotGet = Utils.castView(view, R.id.nb_not_get, "field 'nbNotGet'", TextView.class);
    viewNbNotGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_not_evaluation, "field 'nbNotEvaluation' and method 'onViewClicked'");
    target.nbNotEvaluation = Utils.castView(view, R.id.nb_not_evaluation, "field 'nbNotEvaluation'", TextView.class);
    viewNbNotEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the four order entries that are both fields and click targets.
    view = Utils.findRequiredView(source, R.id.nb_not_order, "field 'nbNotOrder' and method 'onViewClicked'");
    target.nbNotOrder = Utils.castView(view, R.id.nb_not_order, "field 'nbNotOrder'", TextView.class);
    viewNbNotOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are plain fields with no click handling.
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.refresh_mine = Utils.findRequiredViewAsType(source, R.id.refresh_mine, "field 'refresh_mine'", SwipeRefreshLayout.class);
    // From here on, each id is click-only: its view is looked up without a type check, since it is
    // only used for its listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message text passed to findRequiredView is used only if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ll_user_data, "method 'onViewClicked'");
    viewLlUserData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_money, "method 'onViewClicked'");
    viewLlUserMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    viewLlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onViewClicked'");
    viewLlIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    viewLlCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
    viewLlMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every listener in this constructor is a separate anonymous instance that holds the fragment,
    // which is why unbind clears them one by one.
    view = Utils.findRequiredView(source, R.id.tv_tuangou, "method 'onViewClicked'");
    viewTvTuangou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_shopping, "method 'onViewClicked'");
    viewTvIntegralShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onViewClicked'");
    viewTvJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "method 'onViewClicked'");
    viewTvInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    viewTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store, "method 'onViewClicked'");
    viewTvStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "method 'onViewClicked'");
    viewTvAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the 22 click targets; after the constructor returns, every field and listener is
    // in place.
    view = Utils.findRequiredView(source, R.id.tv_mine_more, "method 'onViewClicked'");
    viewTvMineMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call this when the fragment's view is torn down, so that no listener keeps the fragment
   * reachable through its views.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws rather than failing on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the listeners, and it must not touch them again
    // until a new binding is made.
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserLevel = null;
    target.tvUserExp = null;
    target.tvUserMoney = null;
    target.tvCollectionNum = null;
    target.tvCouponNum = null;
    target.tvIntegral = null;
    // The four order fields are cleared here; their views' listeners are removed further down with
    // the other click targets.
    target.nbNotPay = null;
    target.nbNotGet = null;
    target.nbNotEvaluation = null;
    target.nbNotOrder = null;
    target.controller = null;
    target.refresh_mine = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // fragment.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewLlUserData.setOnClickListener(null);
    viewLlUserData = null;
    viewLlUserMoney.setOnClickListener(null);
    viewLlUserMoney = null;
    viewLlCoupon.setOnClickListener(null);
    viewLlCoupon = null;
    viewLlIntegral.setOnClickListener(null);
    viewLlIntegral = null;
    viewLlCollection.setOnClickListener(null);
    viewLlCollection = null;
    viewLlMember.setOnClickListener(null);
    viewLlMember = null;
    viewTvTuangou.setOnClickListener(null);
    viewTvTuangou = null;
    viewTvIntegralShopping.setOnClickListener(null);
    viewTvIntegralShopping = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewTvJoin.setOnClickListener(null);
    viewTvJoin = null;
    viewTvInvoice.setOnClickListener(null);
    viewTvInvoice = null;
    viewTvMessage.setOnClickListener(null);
    viewTvMessage = null;
    viewTvStore.setOnClickListener(null);
    viewTvStore = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvAllOrder.setOnClickListener(null);
    viewTvAllOrder = null;
    // The four order entries were bound first but are released near the end; the order does not
    // matter, since each view is handled on its own.
    viewNbNotPay.setOnClickListener(null);
    viewNbNotPay = null;
    viewNbNotGet.setOnClickListener(null);
    viewNbNotGet = null;
    viewNbNotEvaluation.setOnClickListener(null);
    viewNbNotEvaluation = null;
    viewNbNotOrder.setOnClickListener(null);
    viewNbNotOrder = null;
    // After this last view, every stored reference is null and the binding holds nothing.
    viewTvMineMore.setOnClickListener(null);
    viewTvMineMore = null;
  }
}
