/*
 * Hooks GoodsInfoActivity up to its product-detail layout by filling twenty typed fields by id
 * first. Eleven views then get click listeners that all forward to the activity's onViewClicked,
 * which has to branch on view id. Nine of those eleven are also stored on the activity; the title
 * back and share icons are held only by this binding. unbind nulls all twenty-nine fields and
 * detaches every listener, and a second call throws.
 */
package com.xx.mall.ui.goods.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.youth.banner.Banner;

/**
 * Binds GoodsInfoActivity's views and its click handler; unbind undoes it. A missing view or one of
 * another type throws at bind time.
 */
public class GoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which uses the null to reject a repeated call.
   */
  private GoodsInfoActivity target;

  /**
   * Each reference is kept so unbind can clear its listener; the back and share views are
   * referenced nowhere else.
   */
  private View viewBtnCommitOrder;
  private View viewIvCartNum;
  private View viewIvTitleBack;
  private View viewIvTitleShare;
  private View viewIvTitleCollection;
  private View viewTvCommentAll;
  private View viewTvCommentGood;
  private View viewTvCommentMiddle;
  private View viewTvCommentBad;
  private View viewTvMenuInfo;
  private View viewTvMenuEvaluation;

  /**
   * Uses the decor view, so it must follow setContentView; before that, the first required lookup
   * throws.
   */
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in the order shown, so a missing view throws with all earlier fields set
   * and the later ones still null.
   */
  public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
    this.target = target;

    // The field is named banner but the id is banner_goods_info; the description string used in
    // the error message names the field, not the id.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_goods_info, "field 'banner'", Banner.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_goods_sales_volume, "field 'tvGoodsSalesVolume'", TextView.class);
    target.tvGoodsSpecification = Utils.findRequiredViewAsType(source, R.id.tv_goods_specification, "field 'tvGoodsSpecification'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
    target.llGoodsDesc = Utils.findRequiredViewAsType(source, R.id.ll_goods_desc, "field 'llGoodsDesc'", LinearLayout.class);
    target.llCommend = Utils.findRequiredViewAsType(source, R.id.ll_commend, "field 'llCommend'", LinearLayout.class);
    target.recycler_label = Utils.findRequiredViewAsType(source, R.id.recycler_label, "field 'recycler_label'", RecyclerView.class);
    target.tv_goods_class = Utils.findRequiredViewAsType(source, R.id.tv_goods_class, "field 'tv_goods_class'", TextView.class);
    target.tv_goods_brand = Utils.findRequiredViewAsType(source, R.id.tv_goods_brand, "field 'tv_goods_brand'", TextView.class);
    target.tv_goods_spec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tv_goods_spec'", TextView.class);
    target.tv_goods_time = Utils.findRequiredViewAsType(source, R.id.tv_goods_time, "field 'tv_goods_time'", TextView.class);
    target.tv_save_time = Utils.findRequiredViewAsType(source, R.id.tv_save_time, "field 'tv_save_time'", TextView.class);
    target.tv_ys = Utils.findRequiredViewAsType(source, R.id.tv_ys, "field 'tv_ys'", TextView.class);
    target.rlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rl_goods_info, "field 'rlGoodsInfo'", RelativeLayout.class);
    // web_desc must be a WebView; a view of another class under this id throws on the cast.
    target.web_desc = Utils.findRequiredViewAsType(source, R.id.web_desc, "field 'web_desc'", WebView.class);
    // Reused for each clickable view: one untyped lookup, a cast into a field where there is one,
    // then the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit_order, "field 'btnCommitOrder' and method 'onViewClicked'");
    target.btnCommitOrder = Utils.castView(view, R.id.btn_commit_order, "field 'btnCommitOrder'", Button.class);
    viewBtnCommitOrder = view;
    // The anonymous listener captures the final target, so the view holds the activity until
    // unbind. The debouncing base class shares one flag across all bound clicks and drops a click
    // that comes before the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart_num, "field 'iv_cart_num' and method 'onViewClicked'");
    target.iv_cart_num = Utils.castView(view, R.id.iv_cart_num, "field 'iv_cart_num'", ImageView.class);
    viewIvCartNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and share are needed only for their clicks, so no cast checks their view class.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    viewIvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_share, "method 'onViewClicked'");
    viewIvTitleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The collection icon is both stored as an ImageView and clicked; a view of another class
    // under this id throws on the cast before any listener is set.
    view = Utils.findRequiredView(source, R.id.iv_title_collection, "field 'ivTitleCollection' and method 'onViewClicked'");
    target.ivTitleCollection = Utils.castView(view, R.id.iv_title_collection, "field 'ivTitleCollection'", ImageView.class);
    viewIvTitleCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four comment-filter texts and the two menu tabs each store a field and a listener, and
    // all of them feed the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_comment_all, "field 'tvCommentAll' and method 'onViewClicked'");
    target.tvCommentAll = Utils.castView(view, R.id.tv_comment_all, "field 'tvCommentAll'", TextView.class);
    viewTvCommentAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_good, "field 'tvCommentGood' and method 'onViewClicked'");
    target.tvCommentGood = Utils.castView(view, R.id.tv_comment_good, "field 'tvCommentGood'", TextView.class);
    viewTvCommentGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_middle, "field 'tvCommentMiddle' and method 'onViewClicked'");
    target.tvCommentMiddle = Utils.castView(view, R.id.tv_comment_middle, "field 'tvCommentMiddle'", TextView.class);
    viewTvCommentMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_bad, "field 'tvCommentBad' and method 'onViewClicked'");
    target.tvCommentBad = Utils.castView(view, R.id.tv_comment_bad, "field 'tvCommentBad'", TextView.class);
    viewTvCommentBad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_info, "field 'tvMenuInfo' and method 'onViewClicked'");
    target.tvMenuInfo = Utils.castView(view, R.id.tv_menu_info, "field 'tvMenuInfo'", TextView.class);
    viewTvMenuInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_evaluation, "field 'tvMenuEvaluation' and method 'onViewClicked'");
    target.tvMenuEvaluation = Utils.castView(view, R.id.tv_menu_evaluation, "field 'tvMenuEvaluation'", TextView.class);
    viewTvMenuEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so calling unbind again throws.
    GoodsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields frees the views from the activity object even if the activity is still
    // referenced.
    target.banner = null;
    target.controller = null;
    target.tvGoodsTitle = null;
    target.tvGoodsPrice = null;
    target.tvGoodsSalesVolume = null;
    target.tvGoodsSpecification = null;
    target.tvCommentAll = null;
    target.tvCommentGood = null;
    target.tvCommentMiddle = null;
    target.tvCommentBad = null;
    target.rbScore = null;
    target.tvScore = null;
    target.tvMenuInfo = null;
    target.tvMenuEvaluation = null;
    target.recyclerComment = null;
    target.llGoodsDesc = null;
    target.llCommend = null;
    target.btnCommitOrder = null;
    target.ivTitleCollection = null;
    target.iv_cart_num = null;
    target.recycler_label = null;
    target.tv_goods_class = null;
    target.tv_goods_brand = null;
    target.tv_goods_spec = null;
    target.tv_goods_time = null;
    target.tv_save_time = null;
    target.tv_ys = null;
    target.rlGoodsInfo = null;
    target.web_desc = null;

    // Removing each listener drops the view's hold on the activity through the captured target;
    // nulling the kept view drops the binding's hold on it.
    viewBtnCommitOrder.setOnClickListener(null);
    viewBtnCommitOrder = null;
    viewIvCartNum.setOnClickListener(null);
    viewIvCartNum = null;
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
    viewIvTitleShare.setOnClickListener(null);
    viewIvTitleShare = null;
    viewIvTitleCollection.setOnClickListener(null);
    viewIvTitleCollection = null;
    viewTvCommentAll.setOnClickListener(null);
    viewTvCommentAll = null;
    viewTvCommentGood.setOnClickListener(null);
    viewTvCommentGood = null;
    viewTvCommentMiddle.setOnClickListener(null);
    viewTvCommentMiddle = null;
    viewTvCommentBad.setOnClickListener(null);
    viewTvCommentBad = null;
    viewTvMenuInfo.setOnClickListener(null);
    viewTvMenuInfo = null;
    viewTvMenuEvaluation.setOnClickListener(null);
    viewTvMenuEvaluation = null;
  }
}
