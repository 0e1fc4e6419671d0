/*
 * Shows one product's detail screen. initData reads the goods id from the intent and asks the
 * presenter for details. The public result methods then fill the banner, labels, price, rating,
 * purchase limits and HTML description, and they request the cart and the comments. The buy button
 * either adds one unit to the cart or opens a quantity sheet that builds a one-line TempOrderBean
 * and opens ConfigOrderActivity. Purchase limits, stock and the cart's shipping and full-cut
 * prices live in fields shared by these callbacks and the sheet. Sharing goes through a Handler to
 * ShareSDK platforms and is reported to the server after it succeeds.
 */
package com.xx.mall.ui.goods.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.GlideLoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mingle.sweetpick.CustomDelegate;
import com.mingle.sweetpick.DimEffect;
import com.mingle.sweetpick.SweetSheet;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CommentBean;
import com.xx.mall.model.ProductDetailBean;
import com.xx.mall.model.TempOrderBean;
import com.xx.mall.present.goods.GoodsInfoPresent;
import com.xx.mall.ui.cart.view.activity.CartActivity;
import com.xx.mall.ui.goods.view.adapter.GoodsCommendAdapter;
import com.xx.mall.ui.home.view.adapter.GoodsLabelAdapter;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.util.TimeUtils;
import com.xx.mall.weight.IToast;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

/**
 * 商品详情
 */
public class GoodsInfoActivity extends XActivity<GoodsInfoPresent> {


    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @BindView(R.id.banner_goods_info)
    Banner banner;
    @BindView(R.id.controller)
    XStateController controller;
    /**
     * Replaced by a new adapter on each successful comment reply.
     */
    GoodsCommendAdapter adapter;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_sales_volume)
    TextView tvGoodsSalesVolume;
    @BindView(R.id.tv_goods_specification)
    TextView tvGoodsSpecification;
    @BindView(R.id.tv_comment_all)
    TextView tvCommentAll;
    @BindView(R.id.tv_comment_good)
    TextView tvCommentGood;
    @BindView(R.id.tv_comment_middle)
    TextView tvCommentMiddle;
    @BindView(R.id.tv_comment_bad)
    TextView tvCommentBad;
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_menu_info)
    TextView tvMenuInfo;
    @BindView(R.id.tv_menu_evaluation)
    TextView tvMenuEvaluation;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.ll_goods_desc)
    LinearLayout llGoodsDesc;
    @BindView(R.id.ll_commend)
    LinearLayout llCommend;
    @BindView(R.id.btn_commit_order)
    Button btnCommitOrder;
    @BindView(R.id.iv_title_collection)
    ImageView ivTitleCollection;
    @BindView(R.id.iv_cart_num)
    ImageView iv_cart_num;
    @BindView(R.id.recycler_label)
    RecyclerView recycler_label;
    @BindView(R.id.tv_goods_class)
    TextView tv_goods_class;
    @BindView(R.id.tv_goods_brand)
    TextView tv_goods_brand;
    @BindView(R.id.tv_goods_spec)
    TextView tv_goods_spec;
    @BindView(R.id.tv_goods_time)
    TextView tv_goods_time;
    @BindView(R.id.tv_save_time)
    TextView tv_save_time;
    @BindView(R.id.tv_ys)
    TextView tv_ys;
    @BindView(R.id.rl_goods_info)
    RelativeLayout rlGoodsInfo;

    @BindView(R.id.web_desc)
    WebView web_desc;

    /**
     * Holds full image URLs built from the comma-separated image paths. It is cleared and refilled
     * on each detail reply before the banner starts.
     */
    List<String> banners = new ArrayList<>();


    /**
     * Read from the "goodsId" intent extra. Every presenter request, share link and copied link
     * carries it.
     */
    private String goodsId;
    GoodsLabelAdapter goodsLabelAdapter;
    /**
     * Set on a successful detail reply. The cart reply and the quantity sheet read its product id
     * and price from here.
     */
    ProductDetailBean.ProductDetail productDetail;


    /**
     * Flipped locally on each favourite click right after the request is sent, without waiting for
     * a reply.
     */
    private boolean userIsFavorite;//是否收藏了

    /**
     * 赋值
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The skeleton view is registered before showLoading, so the controller has a loading view
        // to display.
        initContentLayout();
        controller.showLoading();
        // An exception while reading the extra or sending the request shows a toast and closes the
        // screen.
        try {
            goodsId = getIntent().getStringExtra("goodsId");
            productDetail();
        }catch (Exception e){
            e.printStackTrace();
            IToast.error("暂未上架");
            finish();
        }
        // Selects the "all" comment tab, which also sends the comment request, independent of the
        // detail result.
        commentBtnStyle(0);
    }

    /**
     * 加载骨架布局
     */
    private void initContentLayout() {
        // Inflated with no parent; the controller takes it as its loading view.
        View loadingView = View.inflate(context, R.layout.view_loading, null);
        controller.loadingView(loadingView);
    }

    /**
     * 请求商品详情
     */
    private void productDetail() {
        // Sends the app version name, the stored user id and token, and the goods id;
        // productDetailResult is the matching callback.
        getP().productDetail(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), goodsId);

    }

    /**
     * On a buy click, 0 takes the add-to-cart path and any other value opens the quantity sheet.
     */
    private int type;//0为普通商品 1为预售商品
    /**
     * Kept only for presale goods and passed on to the order screen in the bundle.
     */
    String presellTime;//预售发货时间

    /**
     * There are three outcomes. A network failure toasts the NetError message and closes the
     * screen. A reply with success false toasts the server message and closes it. A success fills
     * the screen, and an exception at any step of that also toasts and closes.
     */
    public void productDetailResult(boolean isSuccess, ProductDetailBean result, NetError error) {
        if (isSuccess) {
            if (result.isSuccess()) {
                try {
                    productDetail = result.getData();
                    // A zero minimum is stored as 1, so the quantity sheet always starts from at
                    // least one unit.
                    minBuyCount = result.getData().getMinBuyCount() == 0 ? 1 : result.getData().getMinBuyCount();
                    // A zero maximum means no per-order cap and is stored as -1, which the sheet
                    // tests to skip the cap check.
                    maxBuyCount = result.getData().getMaxBuyCount() == 0 ? -1 : result.getData().getMaxBuyCount();

                    // The same -1 rule applies to the daily limit; for example, a server value of
                    // 0 becomes -1 and the daily label below stays hidden.
                    dayBuyCount = result.getData().getDayBuyCount() == 0 ? -1 : result.getData().getDayBuyCount();

                    // Stored as received. The label below and the sheet treat it as the units
                    // still available today.
                    daySoldCount = result.getData().getDaySoldCount();

                    if (dayBuyCount != -1) {
                        tv_ys.setVisibility(View.VISIBLE);
                        tv_ys.setText("每日限量" + dayBuyCount + "件，还剩" + daySoldCount + "件");
                    }

                    // This is the total stock; addCart compares it with the units already in the
                    // cart plus the new ones.
                    productStocks = result.getData().getProductStocks();
                    // Only the value 1 counts as favourited; any other value shows the empty icon.
                    userIsFavorite = result.getData().getUserIsFavorite() == 1;
                    //设置收藏按钮

                    if (userIsFavorite) {
                        ivTitleCollection.setImageResource(R.mipmap.icon_detail_collect_sel);
                    } else {
                        ivTitleCollection.setImageResource(R.mipmap.icon_detail_collect);
                    }

                    type = result.getData().getType();

                    // A presale date is shown only when type is 1 and the date string is
                    // non-empty.
                    if (type == 1) {
                        presellTime = result.getData().getPresellTime();
                        if (!StringUtils.isEmpty(presellTime)) {
                            tv_save_time.setVisibility(View.VISIBLE);
                            // The stored string is parsed and shown again in the month-day pattern
                            // MM月dd日.
                            Date date = TimeUtils.string2Date(presellTime);
                            tv_save_time.setText("现在下单" + TimeUtils.date2String(date, "MM月dd日") + "发货");
                        }
                    }
                    // A status2 of 1 disables the button and skips the cart request, so the cart
                    // badge and nowStocks are not filled.
                    if (result.getData().getStatus2() == 1) {
                        btnCommitOrder.setText("售罄");
                        btnCommitOrder.setEnabled(false);
                    } else {
                        // Ordinary goods show the cart icon and fetch the cart for its badge and
                        // nowStocks; other types hide the icon.
                        if (result.getData().getType() == 0) {
                            iv_cart_num.setVisibility(View.VISIBLE);
                            btnCommitOrder.setText("加入购物车");

                            getP().cartList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());

                        } else {
                            iv_cart_num.setVisibility(View.GONE);
                            btnCommitOrder.setText("立即购买");
                        }
                    }


                    // Image paths are relative, so each one gets the site prefix. The first raw
                    // path is kept for share images, which add the same prefix later.
                    if (!StringUtils.isEmpty(result.getData().getImages())) {
                        String[] img = result.getData().getImages().split(",");
                        banners.clear();
                        for (String image : img) {
                            banners.add( "http://mall.example/app"+image);
                        }
                        shareImage=img[0];
                        //设置轮播图
                        initBinner();
                    }
                    // Used as the title by every share platform.
                    shareTitle=result.getData().getName();

                    tvGoodsTitle.setText(result.getData().getName());

                    // An empty label list leaves the horizontal label recycler without an adapter.
                    if (!result.getData().getProductLabels().isEmpty()) {
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler_label.setLayoutManager(layoutManager1);
                        goodsLabelAdapter = new GoodsLabelAdapter(result.getData().getProductLabels());
                        recycler_label.setAdapter(goodsLabelAdapter);
                    }

                    tvGoodsSpecification.setText(result.getData().getSpec());

                    // The price always shows two decimals; for example, 9.5 shows as ￥9.50.
                    DecimalFormat df = new DecimalFormat("0.00");
                    tvGoodsPrice.setText("￥" + df.format(result.getData().getPrice()));

                    tvGoodsSalesVolume.setText("月销量" + result.getData().getMonthBuyCount() + "件");
                    // The rating bar is sized to the height of one orange star bitmap. If decoding
                    // throws, the height stays 0.
                    int height = 0;
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_star_orange);
                        height = bitmap.getHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The cast requires the rating bar's parent to be a LinearLayout.
                    LinearLayout.LayoutParams parmsWeight = (LinearLayout.LayoutParams) rbScore.getLayoutParams();
                    parmsWeight.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    parmsWeight.height = height;
                    rbScore.setLayoutParams(parmsWeight);

                    rbScore.setRating(result.getData().getCommentScore());

                    tvScore.setText(result.getData().getCommentScore() + "分");
                    tv_goods_brand.setText(result.getData().getBrand());
                    tv_goods_spec.setText(result.getData().getSpec());
                    tv_goods_time.setText(result.getData().getTermOfValidityTime());

                    // The content replaces the loading skeleton before the HTML description is
                    // loaded.
                    showContent(controller);

                    // Every img tag gets a 100% width so pictures fit the WebView; for example,
                    // "<img src=…" becomes "<img width=\"100%\" src=…".
                    String s1 = result.getData().getProductDetail().replace("<img", "<img width=\"100%\"");

                    // With a null base URL, the HTML loads with no base for resolving relative
                    // links.
                    web_desc.loadDataWithBaseURL(null, s1, "text/html", "UTF-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    IToast.error("商品异常");
                    finish();
                }
            } else {
                IToast.error(result.getMessage());
                finish();
            }
        } else {
            IToast.error(error.getErrorMessage());
            finish();
        }

    }


    /**
     * 加载评论
     *
     * @param commentType 评论类型 0:全部，1:好评,2:中评,3:差评
     */
    private void getCommendData(int commentType) {
        // Always asks for page 1 with a page size of 100, so one tab lists at most 100 comments.
        // The type is sent as a string.
        getP().productComment(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), goodsId, commentType + "", 1, 100);
    }

    /**
     * Only a reply that succeeds on both levels changes anything; failures leave the tab counts
     * and the list as they were.
     */
    public void getCommendDataResult(boolean isSuccess, CommentBean result, NetError error) {
        if (isSuccess) {
            if (result.isSuccess()) {
                // Each tab label shows its count, for example "好评(12)".
                tvCommentAll.setText("全部(" + result.getData().getSumCount() + ")");
                tvCommentGood.setText("好评(" + result.getData().getGoodCount() + ")");
                tvCommentMiddle.setText("中评(" + result.getData().getMiddleCount() + ")");
                tvCommentBad.setText("差评(" + result.getData().getBadCount() + ")");
                // A fresh layout manager is set on every reply, before the adapter is swapped.
                recyclerComment.setLayoutManager(new LinearLayoutManager(this));
                // An empty comment list hides the recycler instead of showing an empty adapter.
                if (!result.getData().getComments().isEmpty()){
                    recyclerComment.setVisibility(View.VISIBLE);
                    adapter = new GoodsCommendAdapter(context, result.getData().getComments());
                    recyclerComment.setAdapter(adapter);
                }else {
                    recyclerComment.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 收藏(取消收藏)商品
     *
     * @param isDeletes 1:取消收藏，0:收藏
     */
    private void favoriteProduct(int isDeletes) {
        // It is called before userIsFavorite flips, so the argument comes from the state before
        // the click.
        getP().favoriteProduct(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), goodsId, isDeletes);
    }

    public void favoriteProductResult(boolean isSuccess, BaseModel result, NetError error) {

    }

    /**
     * Set when a WeChat share starts. onRestart reads and clears it to report the share after the
     * user comes back.
     */
    private boolean isSharing;
    String shareTitle ="";
    String shareContent="我在好物集发现这个商品不错，快来看看呦";
    /**
     * Raw relative path of the first banner image; it stays empty until a detail reply with images
     * arrives.
     */
    String shareImage ="";

    /**
     * 分享商品
     */
    public void productShare(boolean isSuccess, BaseModel result, NetError error) {

    }

    /**
     * 加入购物车
     * count：个数
     */
    private void addCart(int count) {
        // nowStocks is the count of this product already in the cart. With 3 in the cart, a stock
        // of 5 and count 1, 4 ≤ 5 passes; with 5 in the cart, the add is refused.
        if (nowStocks + count>productStocks){
            IToast.waring("商品库存不足");
        }else {
            getP().saveCart(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), goodsId, count + "");
        }

    }

    /**
     * On success, the bottom badge is told to refresh and the cart is fetched again, so the icon
     * badge and nowStocks follow the new count.
     */
    public void addCartResult(boolean isSuccess, BaseModel result, NetError error) {
        if (isSuccess) {
            if (result.isSuccess()) {
                IToast.success("加入成功");

                EventBus.getDefault().post(new UpdateBottomBadgeEvent());

                getP().cartList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());

            } else {
                IToast.error(result.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }
    }

    /**
     * Built fresh each time the sheet's confirm button is pressed.
     */
    TempOrderBean tempOrderBean;
    /**
     * Stays 0 while the product has no line in the cart list.
     */
    private int nowStocks=0;
    public void getCartListResult(boolean isSuccess, CartBean result, NetError error) {
        // Nothing changes unless the call and the reply both succeed and the cart summary is
        // present.
        if(isSuccess&&result.isSuccess()&&result.getData().getCart()!=null){
            // The shipping and full-cut amounts are saved here and copied into the order the
            // quantity sheet builds.
            fullCutPrice=result.getData().getCart().getFullCutPrice();
            transPrice = result.getData().getCart().getTransPrice();
            try {
                // Sums the count of every cart line; for example, lines of 2 and 3 give a badge of
                // 5.
                int goodsCount=0;
                for(int i=0;i<result.getData().getCartList().size();i++){
                    goodsCount+=result.getData().getCartList().get(i).getCount();
                }
                // A new badge view is bound to the cart icon on every reply, with exact mode on.
                QBadgeView badgeView=new QBadgeView(context);
                badgeView
                        .bindTarget(iv_cart_num)
                        .setBadgeNumber(goodsCount)
                        .setExactMode(true);
                // Finds this product's line by product id; if several lines match, the last one
                // sets nowStocks.
                for(int i=0;i<result.getData().getCartList().size();i++){
                    if(result.getData().getCartList().get(i).getProduct().getProductId()==(productDetail.getProductId())){
                        nowStocks=result.getData().getCartList().get(i).getCount();
                    }
                }
            }catch (Exception e){
                // Exceptions are only logged; fields already set before the throw keep their new
                // values.
                e.printStackTrace();
            }


        }
    }


    /**
     * One handler serves every clickable view in the layout and dispatches on the view id.
     */
    @OnClick({R.id.btn_commit_order,R.id.iv_cart_num, R.id.iv_title_back, R.id.iv_title_share, R.id.iv_title_collection, R.id.tv_comment_all, R.id.tv_comment_good, R.id.tv_comment_middle, R.id.tv_comment_bad, R.id.tv_menu_info, R.id.tv_menu_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                //返回
                finish();
                break;
            case R.id.iv_title_share:
                //分享
                showShareDialog();
                break;
            case R.id.iv_title_collection:
                //收藏
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                } else {
                    // The icon changes at once, in the same click that sends the request.
                    if (userIsFavorite) {
                        favoriteProduct(1);
                        ivTitleCollection.setImageResource(R.mipmap.icon_detail_collect);
                    } else {
                        favoriteProduct(0);
                        ivTitleCollection.setImageResource(R.mipmap.icon_detail_collect_sel);
                    }
                    userIsFavorite = !userIsFavorite;
                }
                break;
            case R.id.tv_comment_all:
                //全部评论
                commentBtnStyle(0);
                break;
            case R.id.tv_comment_good:
                //好评
                commentBtnStyle(1);
                break;
            case R.id.tv_comment_middle:
                //中评
                commentBtnStyle(2);
                break;
            case R.id.tv_comment_bad:
                //差评
                commentBtnStyle(3);
                break;
            case R.id.tv_menu_info:
                //商品
                optionsStyle(0);
                break;
            case R.id.tv_menu_evaluation:
                //评论
                optionsStyle(1);
                break;
            case R.id.iv_cart_num:
                //跳转购物车

                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                }else {
                    readyGo(CartActivity.class);
                }

                break;
            case R.id.btn_commit_order:
                //加入购物车
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {

                    readyGo(LoginActivity.class);
                }else {
                    // Ordinary goods add one unit per click; any other type opens the quantity
                    // sheet.
                    if (type==0){
                        addCart(1);
                    }else {
                        showDialog();
                    }

                }

                break;
            default:
                break;
        }

    }
    
    /**
     * 评论列表按钮状态改变
     *
     * @param commentType 评论类型 0:全部，1:好评,2:中评,3:差评
     */
    private void commentBtnStyle(int commentType) {
        // Every tab click reloads comments from the server. The chosen tab turns green with white
        // text, and the other three turn gray with black text.
        getCommendData(commentType);
        tvCommentAll.setBackgroundResource(commentType == 0 ? R.drawable.btn_style_green : R.drawable.btn_style_gray);
        tvCommentAll.setTextColor(commentType == 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));

        tvCommentGood.setBackgroundResource(commentType == 1 ? R.drawable.btn_style_green : R.drawable.btn_style_gray);
        tvCommentGood.setTextColor(commentType == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));

        tvCommentMiddle.setBackgroundResource(commentType == 2 ? R.drawable.btn_style_green : R.drawable.btn_style_gray);
        tvCommentMiddle.setTextColor(commentType == 2 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));

        tvCommentBad.setBackgroundResource(commentType == 3 ? R.drawable.btn_style_green : R.drawable.btn_style_gray);
        tvCommentBad.setTextColor(commentType == 3 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
    }

    /**
     * 详情/评论切换
     */
    private void optionsStyle(int infoType) {
        // Background 0 removes the drawable from the inactive menu item.
        tvMenuInfo.setBackgroundResource(infoType == 0 ? R.drawable.info_menu_style : 0);
        tvMenuInfo.setTextColor(infoType == 0 ? getResources().getColor(R.color.text_light_dark) : getResources().getColor(R.color.colorTxtGray));
        tvMenuEvaluation.setBackgroundResource(infoType == 1 ? R.drawable.info_menu_style : 0);
        tvMenuEvaluation.setTextColor(infoType == 1 ? getResources().getColor(R.color.text_light_dark) : getResources().getColor(R.color.colorTxtGray));

        // Exactly one of the description and comment sections is visible for 0 or 1.
        llGoodsDesc.setVisibility(infoType == 0 ? View.VISIBLE : View.GONE);
        llCommend.setVisibility(infoType == 1 ? View.VISIBLE : View.GONE);
    }

    private void initBinner() {
        // The banner plays by itself every 3000 ms and loads the URLs in banners through
        // GlideLoader.
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setImageLoader(new GlideLoader());
        banner.setImages(banners);
        banner.setIndicatorGravity(6);
        banner.start();
    }




    private SweetSheet sweetSheet;
    private CustomDelegate customDelegate;
    /**
     * Current quantity in the sheet, shared by the minus, plus and confirm listeners.
     */
    int num;
    private int minBuyCount;//最小购买数量
    private int maxBuyCount;//最大购买数量
    private int dayBuyCount;//每日限购总数
    private int daySoldCount;//每日限购剩余总数
    private int productStocks;//商品剩余库存

    /**
     * 选择数量弹框
     */
    private void showDialog() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_selected_num, null, false);
        ImageView iv_minus = view.findViewById(R.id.iv_minus);
        TextView tv_num = view.findViewById(R.id.tv_num);
        ImageView iv_add = view.findViewById(R.id.iv_add);

        // Starts at minBuyCount, which is at least 1 after a successful detail reply.
        num = minBuyCount;
        tv_num.setText(num+"");
        iv_minus.setOnClickListener(v -> {
            // Reread from the label so the count matches what is displayed before it changes.
            num = Integer.parseInt(tv_num.getText().toString());
            // Minus stops at the minimum; for example, a minimum of 2 means the count never drops
            // to 1.
            if (num == minBuyCount) {
                return;
            } else {
                num--;
                tv_num.setText(num + "");
            }


        });

        iv_add.setOnClickListener(v -> {
            num = Integer.parseInt(tv_num.getText().toString());
            // With a daily limit, plus is refused once num reaches daySoldCount; for example,
            // daySoldCount 3 lets the count go 1, 2, 3 and then warns. Otherwise the per-order cap
            // applies when it is set. Without a daily limit only maxBuyCount is checked, and with
            // neither limit the count keeps growing.
            if (dayBuyCount != -1) {
                if (num >= daySoldCount) {
                    IToast.waring("限购剩余数量不足");
                    return;
                } else if (num <= dayBuyCount) {
                    if (maxBuyCount != -1) {
                        if (num < maxBuyCount) {
                            num++;
                        } else {
                            IToast.waring("每单限购" + maxBuyCount + "件");
                        }
                    } else {
                        num++;
                    }
                } else {
                    IToast.waring("每日限购" + dayBuyCount + "件");
                }
            } else {
                if (maxBuyCount != -1) {
                    if (num < maxBuyCount) {
                        num++;
                    } else {
                        IToast.waring("每单限购" + maxBuyCount + "件");
                    }
                } else {
                    num++;
                }
            }

            // The label is rewritten even when a warning left num unchanged.
            tv_num.setText(num + "");
        });

        Button btnConfig = view.findViewById(R.id.btn_config);
        btnConfig.setOnClickListener(v -> {
            // Confirm rechecks only the remaining daily count; for example, num 4 with
            // daySoldCount 3 is refused.
            if (dayBuyCount != -1) {
                if (num > daySoldCount) {
                    IToast.waring("限购剩余数量不足");
                    return;
                }
            }
            tempOrderBean = new TempOrderBean();

            // Builds a one-line cart locally in the same CartBean shape the cart reply uses,
            // holding just this product.
            CartBean.Cart cart = new CartBean.Cart();
            CartBean.Cart.CartDesc cartDesc = new CartBean.Cart.CartDesc();

            List<CartBean.Cart.CartListBean> cartList = new ArrayList<>();
            CartBean.Cart.CartListBean cartListBean = new CartBean.Cart.CartListBean();
            cartDesc.setCount(num);

            // The total is unit price times quantity; for example, 12.5 × 3 = 37.5. Shipping and
            // full-cut come from the last cart reply, or stay 0.0 if none arrived.
            cartDesc.setCartTotalPrice(productDetail.getPrice() * num);
            cartDesc.setTransPrice(transPrice);
            cartDesc.setFullCutPrice(fullCutPrice);

            cartListBean.setUserId(PreManager.instance(context).getUserId());
            cartListBean.setProductId(productDetail.getProductId());
            cartListBean.setCount(num);
            cartListBean.setProduct(productDetail);

            cartList.add(cartListBean);


            cart.setCart(cartDesc);
            cart.setCartList(cartList);
            tempOrderBean.setData(cart);

            Bundle bundle = new Bundle();
            bundle.putSerializable("tempOrder", tempOrderBean);
            // The presale date goes into the bundle only for type 1.
            if (type == 1) {
                bundle.putString("presellTime", presellTime);
            }
            readyGo(ConfigOrderActivity.class, bundle);
            // The sheet is closed only after the order screen has been started.
            sweetSheet.dismiss();
        });

        //关闭 Dialog
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> sweetSheet.dismiss());

        initSweetSheet(view);


    }

    /**
     * 设置 SweetSheet
     *
     * @param view 弹框内容
     */
    private void initSweetSheet(View view) {
        // A new sheet is created each time the dialog opens, attached to the root relative layout.
        sweetSheet = new SweetSheet(rlGoodsInfo);

        customDelegate = new CustomDelegate(false,
                CustomDelegate.AnimationType.DuangLayoutAnimation);

        customDelegate.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the page behind the sheet while it is shown.
        sweetSheet.setBackgroundEffect(new DimEffect(8));
        customDelegate.setCustomView(view);
        sweetSheet.setDelegate(customDelegate);
        sweetSheet.show();
    }


    @Override
    public GoodsInfoPresent newP() {
        return new GoodsInfoPresent();
    }

    @Subscribe
    public void onEvent(UpdateUserDataEvent event) {
    }

    private double transPrice = 0.0;
    private double fullCutPrice = 0.0;//满减金额


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus needs at least one @Subscribe method for register to succeed; onEvent provides
        // it, and onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Message codes for handler1, one per share target. wxShare and qqShare also compare against
     * them to choose between two platforms.
     */
    private static final int WXSCENESESSION = 1;
    private static final int WXSCENETIMELINE = 2;
    private static final int QQFRIEND = 3;
    private static final int QZORE = 4;
    private static final int WEIBO = 5;

    /**
     * Bound to the thread that creates the activity, so each share runs from its message queue
     * after the popup listener has returned.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WXSCENESESSION:
                    wxShare(WXSCENESESSION);
                    break;
                case WXSCENETIMELINE://朋友圈
                    wxShare(WXSCENETIMELINE);
                    break;
                case QQFRIEND:
                    qqShare(QQFRIEND);
                    break;
                case QZORE://QQ空间
                    qqShare(QZORE);
                    break;
                case WEIBO:
                    wbShare();
                    break;
            }
        }
    };

    /**
     * Only the two WeChat choices set isSharing, so only they can also be reported from onRestart.
     * QQ, Qzone and Weibo report through their success callbacks alone.
     */
    private void showShareDialog() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        PopupWindow pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView TVqzore = popupView.findViewById(R.id.tv_qq_zero);
        TextView TVQQ = popupView.findViewById(R.id.tv_qq);
        TextView TVWX = popupView.findViewById(R.id.tv_wx);
        TextView TVCircle = popupView.findViewById(R.id.tv_wx_circle);
        TextView TVWeibo = popupView.findViewById(R.id.tv_weibo);
        TextView tvcopy = popupView.findViewById(R.id.tv_copy);
        TVWX.setOnClickListener(v -> {
            isSharing = true;
            handler1.sendEmptyMessage(WXSCENESESSION);
            pop.dismiss();
        });
        TVCircle.setOnClickListener(v -> {
            isSharing = true;
            handler1.sendEmptyMessage(WXSCENETIMELINE);
            pop.dismiss();
        });
        TVqzore.setOnClickListener(v -> {
            handler1.sendEmptyMessage(QZORE);
            pop.dismiss();
        });
        TVQQ.setOnClickListener(v -> {
            handler1.sendEmptyMessage(QQFRIEND);
            pop.dismiss();
        });
        TVWeibo.setOnClickListener(v -> {
            handler1.sendEmptyMessage(WEIBO);
            pop.dismiss();
        });
        tvcopy.setOnClickListener(v -> {
            // The copied link carries the goods id and the stored invitation code, in the same
            // form the share platforms use.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
              // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", "http://mall.example/app/html/productDetail.html?productId="+goodsId+"&invitCode="+ PreManager.instance(context).getinvitationCode()));
            IToast.success("复制成功");
            pop.dismiss();
        });


        popupView.findViewById(R.id.rl_cancel).setOnClickListener(v -> pop.dismiss());
        pop.setFocusable(true);

        // The window is dimmed to 0.7 while the popup is open and set back to 1.0 by the dismiss
        // listener.
        WindowManager.LayoutParams lp = GoodsInfoActivity.this.getWindow().getAttributes();
        lp.alpha = 0.7f;// 设置透明度：0.0为完全透明，1.0为完全不透明
        GoodsInfoActivity.this.getWindow().setAttributes(lp);

        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = GoodsInfoActivity.this.getWindow().getAttributes();
            lp1.alpha = 1.0f;// 设置透明度：0.0为完全透明，1.0为完全不透明
            GoodsInfoActivity.this.getWindow().setAttributes(lp1);
        });

        pop.setContentView(popupView);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.AnimBottom);
        // Shown at the bottom centre of the root layout, sliding in with the AnimBottom style.
        pop.showAtLocation((View) findViewById(R.id.rl_goods_info),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.setTouchable(true);
        // The interceptor only logs and returns false, so touches go on to the popup as usual.
        pop.setTouchInterceptor((v, event) -> {
            Log.i("ShareDialog", "onTouch : ");
            return false;
        });
        pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog));
    }

    /**
     * True between onResume and onPause; the delayed check in onRestart reads it.
     */
    private boolean isResume;

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("TAG", "onRestart");//分享后返回时，延迟检查并上报分享
        // The flag is cleared first, so one share is reported at most once. The report is sent
        // only if the screen is resumed again 200 ms later.
        if (isSharing) {
            isSharing = false;

            // The 200 ms delay gives onResume the chance to run and set isResume before the check.
            new Handler().postDelayed(() -> {
                if (isResume) {
                    getP().productShare(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId()+"", PreManager.instance(context).getToken(), goodsId);
                }
            }, 200);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG", "onResume");
        // Coming back through onResume clears the share flag and marks the screen as visible for
        // the delayed check in onRestart.
        isSharing = false;
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("TAG", "onPause");

        // Clearing it here stops a pending report from onRestart if the screen is left again
        // within the delay.
        isResume = false;
    }
    /**
     * Builds a webpage share with the product link, title, fixed text and first image.
     * WXSCENESESSION picks WeChat chat, and any other index picks Moments. Success reports the
     * share to the server; errors and cancels do nothing.
     */
    private void wxShare(int index) {
        Platform.ShareParams sps = new Platform.ShareParams();
        sps.setShareType(Platform.SHARE_WEBPAGE);
        sps.setUrl("http://mall.example/app/html/productDetail.html?productId="+goodsId+"&invitCode="+PreManager.instance(context).getinvitationCode());
        sps.setTitle(shareTitle);
        sps.setText(shareContent);
        sps.setImageUrl("http://mall.example/app"+shareImage);
        Platform wxs;
        if (index == WXSCENESESSION) {
            wxs = ShareSDK.getPlatform(Wechat.NAME);
        } else {
            wxs = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        wxs.setPlatformActionListener(new PlatformActionListener() {
            //【成功】
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                getP().productShare(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId()+"", PreManager.instance(context).getToken(), goodsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        wxs.share(sps);
    }

    /**
     * QQ gets its link through setTitleUrl instead of setUrl. QQFRIEND picks QQ, and any other
     * index picks Qzone; success sends the same share report.
     */
    private void qqShare(int index) {
        Platform.ShareParams sps = new Platform.ShareParams();
        sps.setShareType(Platform.SHARE_WEBPAGE);
        sps.setTitleUrl("http://mall.example/app/html/productDetail.html?productId="+goodsId+"&invitCode="+PreManager.instance(context).getinvitationCode());
        sps.setTitle(shareTitle);

        sps.setText(shareContent);
        sps.setImageUrl("http://mall.example/app"+shareImage);
        Platform qqShare;
        if (index == QQFRIEND) {
            qqShare = ShareSDK.getPlatform(QQ.NAME);
        } else {
            qqShare = ShareSDK.getPlatform(QZone.NAME);
        }

        qqShare.setPlatformActionListener(new PlatformActionListener() {
            //【成功】
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                getP().productShare(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId()+"", PreManager.instance(context).getToken(), goodsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        qqShare.share(sps);
    }

    /**
     * Shares to Weibo with the same link, title, text and image as WeChat, and reports to the
     * server only on success.
     */
    private void wbShare() {
        Platform.ShareParams sps = new Platform.ShareParams();
        sps.setShareType(Platform.SHARE_WEBPAGE);
        sps.setUrl("http://mall.example/app/html/productDetail.html?productId="+goodsId+"&invitCode="+PreManager.instance(context).getinvitationCode());
        sps.setTitle(shareTitle);
        sps.setText(shareContent);
        sps.setImageUrl("http://mall.example/app"+shareImage);
        Platform wbShare = ShareSDK.getPlatform(SinaWeibo.NAME);

        wbShare.setPlatformActionListener(new PlatformActionListener() {
            //【成功】
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                getP().productShare(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId()+"", PreManager.instance(context).getToken(), goodsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        wbShare.share(sps);
    }

}
