/*
 * Shows an order-confirmation screen for the cart lines passed in the intent as a TempOrderBean.
 * It prices the order, lets the user pick an address, coupon, note and invoice, then posts the
 * order form on a worker thread and opens PayOrderActivity with the new order id. Prices live in
 * shared fields: totlePrice is the subtotal, tempPrice the payable amount, and fullCutPrice,
 * transPrice and discountId feed into it. initData computes tempPrice first; server results and
 * EventBus events (coupon, address, invoice, note) later overwrite these fields. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.xx.mall.ui.goods.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.DefAddressEvent;
import com.xx.mall.event.InvoiceEvent;
import com.xx.mall.event.OrderNoteSaveEvent;
import com.xx.mall.event.SelectedCouponEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.net.Api;
import com.xx.mall.model.AddressBean;
import com.xx.mall.model.AddressDefaultBean;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CouponBean;
import com.xx.mall.model.InvoiceBean;
import com.xx.mall.model.SaveOrderBean;
import com.xx.mall.model.TempOrderBean;
import com.xx.mall.present.goods.ConfigOrderPresent;
import com.xx.mall.ui.goods.view.adapter.ConfigOrderProductAdapter;
import com.xx.mall.ui.mine.view.activity.AddressMangerActivity;
import com.xx.mall.ui.mine.view.activity.InvoiceActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.util.TimeUtils;
import com.xx.mall.weight.IToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Builds on XActivity with a ConfigOrderPresent from newP. The public methods ending in Result
 * take a success flag, the parsed bean and a NetError, and update the views from them.
 */
public class ConfigOrderActivity extends XActivity<ConfigOrderPresent> {
    @BindView(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @BindView(R.id.rl_def_address)
    RelativeLayout rlDefAddress;
    @BindView(R.id.tv_order_totle_price)
    TextView tvOrderTotlePrice;
    @BindView(R.id.tv_offer_price)
    TextView tvOfferPrice;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_totle_price)
    TextView tvTotlePrice;
    @BindView(R.id.tv_distribution_price)
    TextView tvDistributionPrice;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.tv_distribution_relief)
    TextView tvDistributionRelief;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_address_data)
    LinearLayout llAddressData;
    @BindView(R.id.tv_address_user)
    TextView tvAddressUser;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.ll_new_address)
    LinearLayout llNewAddress;
    @BindView(R.id.tv_delivery_time)
    TextView tv_delivery_time;
    @BindView(R.id.rl_new_address)
    RelativeLayout rlNewAddress;
    @BindView(R.id.btn_add_new_address)
    Button btnAddNewAddress;
    @BindView(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.sw_invoice)
    SwitchButton sw_invoice;
    @BindView(R.id.tv_invoice_info)
    TextView tv_invoice_info;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_note)
    TextView tvNote;

    ConfigOrderProductAdapter adapter;
    TempOrderBean tempOrderBean;
    /**
     * -1 means no address is chosen yet; the pay button refuses to call saveOrder while it holds
     * -1.
     */
    private int addressId = -1;
    /**
     * An empty string means no coupon. getCartListResult uses this emptiness to decide whether to
     * subtract the coupon cost, and the value is sent unencoded as the discountId form field.
     */
    private String discountId = "";
    /**
     * Sum of count times unit price over every cart line, before any coupon or shipping.
     */
    private double totlePrice = 0;
    /**
     * Threshold for free shipping: when the post-coupon amount is below it, transPrice is added;
     * otherwise the shipping relief line is shown instead.
     */
    private double fullCutPrice = 0;
    private double transPrice = 0;
    /**
     * Prints at most two decimals and drops trailing zeros, so 12.5 shows as "12.5" and 12.0 as
     * "12".
     */
    DecimalFormat format = new DecimalFormat("#.##");
    /**
     * Stays empty unless the invoice switch is on when saveOrder runs.
     */
    String invoiceJsonStr = "";
    String productJsonStr;
    InvoiceBean invoiceBean;
    String note;

    private String presellTime;
    ACache aCache;
    private int productType;
    private int productId;
    /**
     * One Bundle reused for every address-manager launch; each click overwrites its "type" key
     * with 1.
     */
    Bundle bundle = new Bundle();
    /**
     * Payable amount. Example: subtotal 80, coupon 10, fullCutPrice 99, transPrice 6 gives 70,
     * which is below 99, so 76. A subtotal of 120 gives 110, which is at least 99, so it stays 110
     * and the relief line shows -6.
     */
    double tempPrice;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading view stays up until getDefAddressResult calls showContent.
        initController();
        controller.showLoading();
        tvTitle.setText("订单确认");
        // The intent extras must hold a "tempOrder" entry; missing extras would make getExtras()
        // return null and throw here.
        tempOrderBean = (TempOrderBean) getIntent().getExtras().getSerializable("tempOrder");
        presellTime = getIntent().getStringExtra("presellTime");
        try {

            // Produces an array of {"productId","count"} objects, one per cart line. The
            // usable-coupon request, the coupon picker and the productInfo form field all send
            // this string.
            JSONArray array = new JSONArray();
            for (int i = 0; i < tempOrderBean.getData().getCartList().size() ; i++){
                org.json.JSONObject object = new org.json.JSONObject();
                object.put("productId",tempOrderBean.getData().getCartList().get(i).getProduct().getProductId());
                object.put("count",tempOrderBean.getData().getCartList().get(i).getCount());
                array.put(object);
            }

            productJsonStr = array.toString();
            // Swaps typographic double quotes for plain ones so the string stays valid JSON.
            productJsonStr = productJsonStr.replace("“","\"");
            productJsonStr = productJsonStr.replace("”","\"");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        // One pass both sums the subtotal and, for a type-1 product, records productType and
        // productId and makes the coupon row clickable. With several type-1 lines, productId ends
        // up holding the last one's id.
        for (int i = 0; i < tempOrderBean.getData().getCartList().size(); i++) {
            if (tempOrderBean.getData().getCartList().get(i).getProduct().getType() == 1) {

                productType = tempOrderBean.getData().getCartList().get(i).getProduct().getType();
                productId = tempOrderBean.getData().getCartList().get(i).getProductId();
                iv_arrow.setVisibility(View.VISIBLE);
                // The lambda reads totlePrice when clicked, after the loop has finished summing,
                // so the picker gets the full subtotal.
                rl_coupon.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("productJsonStr", productJsonStr);
                    bundle.putDouble("totlePrice", totlePrice);
                    readyGo(SelectedCouponActivity.class, bundle);
                });


            }
            totlePrice += tempOrderBean.getData().getCartList().get(i).getCount() * tempOrderBean.getData().getCartList().get(i).getProduct().getPrice();
        }
        tvOrderTotlePrice.setText(String.format("￥%s", format.format(totlePrice)));

        fullCutPrice = tempOrderBean.getData().getCart().getFullCutPrice();
        transPrice = tempOrderBean.getData().getCart().getTransPrice();
        // Starts from the plain subtotal, and the coupon branch below may lower it.
        // getUsabelCouponData is called before that branch, so it sends the subtotal without any
        // coupon.
        tempPrice = totlePrice;
        if (productType == 1) {
            getUsabelCouponData();
        }
        tvDistributionPrice.setText("￥" + tempOrderBean.getData().getCart().getTransPrice());
        // A coupon carried in the temp order with a non-empty name is preselected: its id becomes
        // discountId and its cost is deducted.
        if (tempOrderBean.getData().getCoupon() != null && !StringUtils.isEmpty(tempOrderBean.getData().getCoupon().getName())) {
            discountId = "" + tempOrderBean.getData().getCoupon().getId();
            tvCouponName.setText(tempOrderBean.getData().getCoupon().getName());
            tvOfferPrice.setText("-￥" + tempOrderBean.getData().getCoupon().getCost());
            tempPrice = totlePrice - tempOrderBean.getData().getCoupon().getCost();
        }
        // The shipping rule used everywhere in this class: add transPrice below fullCutPrice,
        // otherwise show it as relieved.
        if (tempPrice < fullCutPrice) {
            tempPrice += transPrice;
        } else {
            tvDistributionRelief.setText("-￥" + transPrice);
        }
        tvTotlePrice.setText(String.format("￥%s", format.format(tempPrice)));
        recyclerGoods.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ConfigOrderProductAdapter(context, tempOrderBean.getData().getCartList());
        recyclerGoods.setAdapter(adapter);

        // The address and cart requests are both started here, and either answer may arrive first.
        // For type-1 orders the cart answer recomputes the price again.
        getDefAddress();
        getP().cartList(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken());

        initInvoice();

    }

    /**
     * Fills in the delivery text and, for type-1 orders, replaces the shipping values with the
     * fresh cart's values and recomputes tempPrice with the same shipping rule.
     */
    public void getCartListResult(boolean isOk, CartBean result, NetError error) {
        if (isOk && result.isSuccess()) {
            if (result.getData().getCart() != null) {
                String showTransContent = result.getData().getCart().getShowTransContent();
                if (!StringUtils.isEmpty(showTransContent)) {
                    // Without presellTime the server's delivery text is shown; with it, the
                    // presell date is parsed and shown as month and day.
                    if (StringUtils.isEmpty(presellTime)) {
                        tv_delivery_time.setText("预计收货时间：" + showTransContent);
                    } else {
                        Date date = TimeUtils.string2Date(presellTime);
                        tv_delivery_time.setText("现在下单" + TimeUtils.date2String(date, "MM月dd日") + "发货");
                    }

                }
                if (productType == 1) {
                    fullCutPrice = result.getData().getCart().getFullCutPrice();
                    transPrice = result.getData().getCart().getTransPrice();
                    // A non-empty discountId reads the coupon cost back from tempOrderBean, which
                    // initData, the usable-coupon result or a SelectedCouponEvent has stored
                    // there.
                    tempPrice = StringUtils.isEmpty(discountId) ? totlePrice : totlePrice - tempOrderBean.getData().getCoupon().getCost();
                    tvDistributionPrice.setText("￥" + result.getData().getCart().getTransPrice());
                    if (tempPrice < fullCutPrice) {
                        tempPrice += transPrice;
                    } else {
                        tvDistributionRelief.setText("-￥" + transPrice);
                    }
                    tvTotlePrice.setText(String.format("￥%s", format.format(tempPrice)));
                }

            }
        }

    }

    private void initInvoice() {
        aCache = ACache.get(context);
        // Loads an invoice saved in ACache under "invoice"; when one exists, its title is shown
        // and the prompt text changes.
        invoiceBean = (InvoiceBean) aCache.getAsObject("invoice");

        if (invoiceBean != null) {

            tv_invoice_info.setText(invoiceBean.getInvoiceTitle());
            tv_invoice.setText("点击修改");
        }

        // The switch only changes visibility here; saveOrder and the invoice row check isChecked
        // themselves.
        sw_invoice.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                tv_invoice_info.setVisibility(View.VISIBLE);
                tv_invoice.setVisibility(View.VISIBLE);
            } else {
                tv_invoice_info.setVisibility(View.GONE);
                tv_invoice.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the invoice that saveOrder will serialize; this handler does not write it back to
     * the cache.
     */
    @Subscribe
    public void onEvent(InvoiceEvent event){
        invoiceBean = event.getBean();
        tv_invoice.setText("点击修改");
        tv_invoice_info.setText(event.getBean().getInvoiceTitle());
    }

    private void initController() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    /**
     * Another screen signals a default-address change, so the default address is fetched again.
     */
    @Subscribe
    public void onEvent(DefAddressEvent event) {
        getDefAddress();
    }

    private void getDefAddress() {
        getP().defaultAddress(Kits.Package.getVersionName(context), "" + PreManager.instance(context)
                        .getUserId(),
                PreManager.instance(context).getToken());
    }

    /**
     * Shows content whatever the outcome. The address card appears only when the call succeeded,
     * data is present and the name is non-empty; every other case shows the add-address row and
     * leaves addressId as it was.
     */
    public void getDefAddressResult(boolean isOK, AddressDefaultBean result, NetError error) {
        showContent(controller);
        if (isOK) {
            if (result.isSuccess() && result.getData() != null && !StringUtils.isEmpty(result.getData().getName())) {
                addressId = result.getData().getAddressId();
                rlDefAddress.setVisibility(View.VISIBLE);
                rlNewAddress.setVisibility(View.GONE);
                tvAddressUser.setText("收件人：" + result.getData().getName() + "  " + result.getData().getPhone());
                tvAddressInfo.setText("地址：" + result.getData().getCity() + result.getData().getArea() + result.getData().getAddressDetail());
            } else {
                rlNewAddress.setVisibility(View.VISIBLE);
                rlDefAddress.setVisibility(View.GONE);

            }

        } else {
            rlNewAddress.setVisibility(View.VISIBLE);
            rlDefAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Takes an address chosen on another screen and shows it in the same card, making its id the
     * one sent with the order.
     */
    @Subscribe
    public void onEvent(AddressBean.Address address) {
        addressId = address.getAddressId();
        rlDefAddress.setVisibility(View.VISIBLE);
        rlNewAddress.setVisibility(View.GONE);
        tvAddressUser.setText("收件人：" + address.getName() + "  " + address.getPhone());
        tvAddressInfo.setText("地址：" + address.getCity() + address.getArea() + address.getAddressDetail());
    }

    /**
     * All three address views open AddressMangerActivity with type 1. The invoice row opens
     * InvoiceActivity only while the invoice switch is on.
     */
    @OnClick({R.id.iv_title_back, R.id.rl_def_address, R.id.btn_add_new_address, R.id.rl_new_address, R.id.btn_go_pay, R.id.rl_note, R.id.rl_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_def_address:
                bundle.putInt("type", 1);
                readyGo(AddressMangerActivity.class, bundle);
                break;
            case R.id.btn_add_new_address:
                bundle.putInt("type", 1);
                readyGo(AddressMangerActivity.class, bundle);
                break;
            case R.id.rl_new_address:
                bundle.putInt("type", 1);
                readyGo(AddressMangerActivity.class, bundle);
                break;
            case R.id.btn_go_pay:
                // Without a chosen address the user gets a warning and no order is sent.
                if (addressId == -1) {
                    IToast.waring("请填写收货地址");
                    return;
                }
                saveOrder();
                break;
            case R.id.rl_note:
                readyGo(OrderNoteActivity.class);
                break;
            case R.id.rl_invoice:

                if(sw_invoice.isChecked()){
                    readyGo(InvoiceActivity.class);
                }
                break;

        }
    }

    // Percent-encodes a form field value; null becomes "null"
    private static String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the raw text; the JVM must support UTF-8, so this path is not expected
            // to run.
            return String.valueOf(value);
        }
    }

    private void saveOrder() {
        // Builds the invoice JSON from invoiceBean. If invoiceBean is null, the put calls throw,
        // the catch absorbs the exception, and invoiceJsonStr keeps whatever it held before.
        if (sw_invoice.isChecked()) {
            try {
                org.json.JSONObject object = new org.json.JSONObject();
                object.put("company", invoiceBean.getInvoiceTitle());
                object.put("email", invoiceBean.getEmail());
                object.put("taxationNo", invoiceBean.getTaxationNo());
                object.put("type", invoiceBean.getType());
                invoiceJsonStr = object.toString();
                invoiceJsonStr = invoiceJsonStr.replace("“","\"");
                invoiceJsonStr = invoiceJsonStr.replace("”","\"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rounds the payable amount to two decimals and stores it back, so the form and
        // PayOrderActivity get the same figure; 76.456 becomes 76.46.
        DecimalFormat df = new DecimalFormat("0.00");
        tempPrice = Double.parseDouble(df.format(tempPrice));
        loadToast.setText("正在保存订单...");
        // Blocking OkHttp call on a new thread; each view update goes back through runOnUiThread.
        new Thread(() -> {
                    OkHttpClient client = new OkHttpClient().newBuilder()
                            .build();
                    MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                    // addressId, tempPrice and discountId go in as written, while note,
                    // invoiceJsonStr and productJsonStr are percent-encoded. A note never set is
                    // sent as the text "null".
                    RequestBody body = RequestBody.create(mediaType,
                            "addressId=" + addressId + "&appTotalCost=" + tempPrice + "&discountId="
                                    + discountId + "&note=" + encodeFormValue(note) + "&invoiceJsonStr=" + encodeFormValue(invoiceJsonStr)
                                    + "&productInfo=" + encodeFormValue(productJsonStr));
                    // The app version name is part of the path, and userId and token from
                    // PreManager are sent as headers.
                    Request request = new Request.Builder()
                            .url(Api.API_BASE_URL + "api/order/+" + Kits.Package.getVersionName(context) + "+/0" +
                                    "/saveOrder.json")
                            .method("POST", body)
                            .addHeader("userId", "" + PreManager.instance(context)
                                    .getUserId())
                            .addHeader("token", PreManager.instance(context).getToken())
                            .addHeader("Content-Type", "application/x-www-form-urlencoded")
                            .build();

                    try {
                        Response response = client.newCall(request).execute();
                        // A non-2xx response is logged with its code and ends the toast in the
                        // error state; a 2xx body is parsed with Gson into SaveOrderBean.
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            Gson gson = new Gson();
                            SaveOrderBean bean = gson.fromJson(result, SaveOrderBean.class);
                            runOnUiThread(() -> {
                                // Success needs both the success flag and order data. The pay
                                // screen gets the order id and the rounded total, this screen
                                // closes, and user-data and badge refresh events are posted.
                                if (bean.isSuccess() && bean.getData() != null) {
                                    loadToast.success();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", "" + bean.getData().getOrderId());
                                    bundle.putDouble("totlePrice", tempPrice);
                                    readyGo(PayOrderActivity.class, bundle);
                                    finish();
                                    EventBus.getDefault().post(new UpdateUserDataEvent());
                                    EventBus.getDefault().post(new UpdateBottomBadgeEvent());

                                } else {
                                    IToast.error(bean.getMessage());
                                    loadToast.error();
                                }
                            });
                        } else {
                            System.err.println("Error: " + response.code() + " - " + response.message());
                            runOnUiThread(loadToast::error);
                        }

                        response.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(loadToast::error);
                    }


                }

        ).start();

    }

    /**
     * Same success flow as the worker-thread path, for a result delivered as a SaveOrderBean with
     * a NetError. On failure it shows the server message or the network error message.
     */
    public void saveOrderResult(boolean isOK, SaveOrderBean result, NetError error) {
        if (isOK) {
            if (result.isSuccess()) {
                loadToast.success();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + result.getData().getOrderId());
                bundle.putDouble("totlePrice", tempPrice);
                readyGo(PayOrderActivity.class, bundle);
                finish();
                EventBus.getDefault().post(new UpdateUserDataEvent());
                EventBus.getDefault().post(new UpdateBottomBadgeEvent());
            } else {
                IToast.error(result.getMessage());
                loadToast.error();
            }
        } else {
            IToast.error(error.getErrorMessage());
            loadToast.error();
        }

    }

    @Subscribe
    public void onEvent(SelectedCouponEvent event) {
        // An id of -1 clears the coupon: the subtotal plus any shipping is shown through plain
        // concatenation, so 76 displays as "￥76.0".
        if (event.getId() == -1) {
            discountId = "";
            tempPrice = totlePrice;
            if (tempPrice < fullCutPrice) {
                tempPrice += transPrice;
            }
            tvTotlePrice.setText("￥" + tempPrice);
            tvOfferPrice.setText("￥0");
        } else {
            // Stores the chosen coupon in tempOrderBean so that a later getCartListResult
            // subtracts the same cost.
            CartBean.Cart.Coupon coupon = new CartBean.Cart.Coupon();
            discountId = "" + event.getId();
            tempPrice = totlePrice - event.getCost();
            tvCouponName.setText(event.getName());
            tvTotlePrice.setText("￥" + tempPrice);
            tvOfferPrice.setText("-￥" + event.getCost());
            // discountId was just built from the int event id, so parsing it back yields that id.
            coupon.setId(Integer.parseInt(discountId));
            coupon.setCost(event.getCost());
            coupon.setName(event.getName());
            tempOrderBean.getData().setCoupon(coupon);
            if (tempPrice < fullCutPrice) {
                tempPrice += transPrice;
            } else {
                tvDistributionRelief.setText("-￥" + transPrice);
            }
            tvTotlePrice.setText(String.format("￥%s", format.format(tempPrice)));

        }

    }

    /**
     * The note is kept for the next saveOrder and shown in the note row.
     */
    @Subscribe
    public void onEvent(OrderNoteSaveEvent event) {
        note = event.getNote();
        tvNote.setText(event.getNote());
    }


    @Override
    public ConfigOrderPresent newP() {
        return new ConfigOrderPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_config_order;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(context);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
    }

    /**
     * Sends the product JSON and the current tempPrice; from initData this is still the subtotal.
     */
    private void getUsabelCouponData() {
        getP().usableCoupon(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() +
                "", PreManager.instance(context).getToken(), productJsonStr, tempPrice);
    }

    /**
     * Picks a coupon from the usable list. The isEmpty check keeps Collections.max from getting an
     * empty list, which would throw.
     */
    public void getUsabelCouponDataResult(boolean isOK, CouponBean result, NetError error) {
        if (isOK ) {
            if (result.isSuccess() && !result.getData().isEmpty()) {
                CartBean.Cart.Coupon coupon = new CartBean.Cart.Coupon();
                //查询商品满减
                //取最大满减
                List<Integer> lis = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    lis.add(result.getData().get(i).getDiscount().getCost());
                }
                int max = Collections.max(lis);
                // Among entries sharing the highest cost, the last one wins. With costs 5, 10 and
                // 10, the third entry sets the cost, id and full-cut name.
                for (int i = 0; i < result.getData().size(); i++) {
                    if (result.getData().get(i).getDiscount().getCost() == max) {
                        coupon.setCost(result.getData().get(i).getDiscount().getCost());
                        coupon.setId(result.getData().get(i).getDiscount().getDiscountId());
                        coupon.setName("满" + result.getData().get(i).getDiscount().getMinUseCost() + "减" + result.getData().get(i).getDiscount().getCost() + "元");
                    }
                }

                //查询商品优惠
                for (int i = 0; i < result.getData().size(); i++) {
                    if (productId == result.getData().get(i).getDiscount().getProudctId()) {
                        coupon.setCost(result.getData().get(i).getProduct().getPrice());
                        coupon.setId(result.getData().get(i).getDiscount().getDiscountId());
                        coupon.setName("抵扣一个" + result.getData().get(i).getProduct().getName() + "商品");
                        tempOrderBean.getData().setCoupon(coupon);
                        if (!StringUtils.isEmpty(tempOrderBean.getData().getCoupon().getName())) {
                            discountId = "" + tempOrderBean.getData().getCoupon().getId();
                            tvCouponName.setText(tempOrderBean.getData().getCoupon().getName());
                            tvOfferPrice.setText("-￥" + tempOrderBean.getData().getCoupon().getCost());
                            // Same pricing as initData: subtotal minus coupon, then add transPrice
                            // when below fullCutPrice.
                            tempPrice = totlePrice - tempOrderBean.getData().getCoupon().getCost();
                            if (tempPrice < fullCutPrice) {
                                tempPrice += transPrice;
                            } else {
                                tvDistributionRelief.setText("-￥" + transPrice);
                            }
                        }
                        tvCouponName.setText("抵扣一个" + result.getData().get(i).getProduct().getName() + "商品");
                        tvTotlePrice.setText(String.format("￥%s", format.format(tempPrice)));

                    }
                }
            }
        }
    }

}
