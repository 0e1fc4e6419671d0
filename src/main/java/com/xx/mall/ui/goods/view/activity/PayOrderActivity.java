/*
 * Shows the payment screen for one order and lets the user pay it. It reads the wallet balance,
 * order id, total and creation time, then runs a 15-minute countdown. The user picks wallet,
 * Alipay or WeChat, and the presenter is asked for a payment order. Three fields hold the choice:
 * payType picks the channel, isWallet marks wallet use, and payStatus decides whether the boxes
 * are exclusive or let the wallet combine with one channel. Replies arrive in aliPayResult or
 * wxPayResult, which show success or launch the SDK. Alipay then reports through mHandler and
 * WeChat through the static flags read in onRestart.
 */
package com.xx.mall.ui.goods.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.iwgang.countdownview.CountdownView;

import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.OrderOptionEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.model.AliPayBean;
import com.xx.mall.model.PayResult;
import com.xx.mall.model.WxPayBean;
import com.xx.mall.net.Api;
import com.xx.mall.present.goods.PayOrderPresent;
import com.xx.mall.ui.mine.view.activity.OrderActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class PayOrderActivity extends XActivity<PayOrderPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_totle_price)
    TextView tvTotlePrice;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_wallet_price)
    TextView tvWalletPrice;
    @BindView(R.id.cb_wallet)
    CheckBox cbWallet;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.countdown_view)
    CountdownView countdown_view;

    /**
     * Parsed from PreManager in initData; zero or less disables the wallet option.
     */
    private double balance = 0;

    private String orderId;

    private double totlePrice;

    private static final int ALIPAY_FLAG = 1;

    /**
     * Also passed to pay as its status, so 1 sends the Alipay request and any other value the
     * WeChat one.
     */
    private int payType = 0;//0微信 1支付宝 2钱包

    /**
     * Sent with either request; in combined mode it is reread from the wallet box when the pay
     * button is pressed.
     */
    int isWallet = 0;//钱包是否抵用 0没有抵用  1抵用

    /**
     * Public static and never assigned in this class; onRestart shows a result dialog only when it
     * equals 1.
     */
    public static int isWXPayActivity;

    /**
     * Static, so it outlives this instance; the result dialogs set it, and onRestart uses it to
     * pick success or failure.
     */
    public static boolean paySuccess = false;

    /**
     * Order creation time in epoch milliseconds from the "time" extra, or 0 when absent.
     */
    private long time;

    /**
     * Fixed in initData: it is 1 only when the balance is positive but below the total.
     */
    private int payStatus;//支付的形式  0只能一种支付形式 1几种支付形式

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("支付订单");
        //初始化支付
        balance = Double.parseDouble(PreManager.instance(context).getbalance());
        if (balance > 0) {
            tvWalletPrice.setText("余额：￥" + balance);
        }

        // getExtras() must not be null; a missing "totlePrice" reads as 0.0.
        orderId = getIntent().getExtras().getString("orderId");
        totlePrice = getIntent().getExtras().getDouble("totlePrice");
        time = getIntent().getLongExtra("time",0);
        tvTotlePrice.setText("￥" + totlePrice);
        btnPay.setText("确认支付 ￥" + totlePrice);

        // 订单支付时限为15分钟
        if(time != 0){
            // Remaining time is 900000 ms minus the order's age, clamped at 0. For example, an
            // order created 5 minutes ago gets 900000 - 300000 = 600000 ms.
            long remaining = 900000L-(System.currentTimeMillis()-time);
            countdown_view.start(remaining >= 0 ?remaining:0);
        }else {
            // Without a creation time, the full 15 minutes is assumed.
            countdown_view.start(900000L);
        }

        // On expiry, the order list opens in type 0 with cancel=1 and this order's id.
        // isOrderListOpened is set before leaving, so onDestroy returns without opening the list
        // again.
        countdown_view.setOnCountdownEndListener(cv -> {
            IToast.waring("订单已取消");
            Bundle bundle = new Bundle();
            isTimeOut = true;
            bundle.putInt("type", 0);
            bundle.putInt("cancel",1);
            bundle.putString("id",orderId);
            isOrderListOpened = true;
            readyGo(OrderActivity.class,bundle);
            finish();
        });

        // Initial selection depends on the balance. No balance leaves WeChat only. A balance at
        // least the total selects the wallet alone. A smaller positive balance selects wallet plus
        // Alipay in combined mode.
        if (balance <= 0) {//钱包无余额
            isWallet = 0;//钱包不抵用
            cbWallet.setEnabled(false);//钱包选择不可点
            cbWallet.setChecked(false);
            cbAlipay.setChecked(false);
            cbWx.setChecked(true);
            payStatus = 0;
            selectedLogic(payStatus);
        } else {//余额大于0
            // Example: balance 50 and total 30 take this branch; balance 20 and total 30 take the
            // else branch with payStatus 1.
            if (balance >= totlePrice) {//钱包余额不小于订单金额
                isWallet = 1;
                cbWallet.setChecked(true);
                cbAlipay.setChecked(false);
                cbWx.setChecked(false);
                payStatus = 0;
                selectedLogic(payStatus);
            } else {//钱包余额小于订单金额
                isWallet = 1;
                cbWallet.setChecked(true);
                cbAlipay.setChecked(true);
                cbWx.setChecked(false);
                payType = 1;
                payStatus = 1;
                selectedLogic(payStatus);
            }
        }
    }

    /**
     * Installs listeners on the checkboxes themselves, next to the row handling in onViewClicked.
     * Status 0 makes the three boxes exclusive. Otherwise the wallet box toggles on its own, while
     * Alipay and WeChat exclude each other.
     */
    private void selectedLogic(int status){
        if(status == 0){//一种支付形式
          // Each handler sets the checked states explicitly, because a CheckBox click has already
          // toggled its own state before the listener runs.
          cbWallet.setOnClickListener(v -> {
              payType = 2;
              isWallet = 1;
              cbWallet.setChecked(true);
              cbWx.setChecked(false);
              cbAlipay.setChecked(false);
          });
          cbAlipay.setOnClickListener(v -> {
              payType = 1;
              isWallet = 0;
              cbWallet.setChecked(false);
              cbWx.setChecked(false);
              cbAlipay.setChecked(true);
          });
          cbWx.setOnClickListener(v -> {
              payType = 0;
              isWallet = 0;
              cbWallet.setChecked(false);
              cbWx.setChecked(true);
              cbAlipay.setChecked(false);
          });
        }else {//几种支付形式
            cbWallet.setOnClickListener(v -> {
                // In combined mode, the wallet box flips isWallet without touching payType.
                if (isWallet == 1){
                    isWallet = 0;
                    cbWallet.setChecked(false);
                }else {
                    isWallet = 1;
                    cbWallet.setChecked(true);
                }
            });
            cbAlipay.setOnClickListener(v -> {
                payType = 1;
                cbWx.setChecked(false);
                cbAlipay.setChecked(true);
            });
            cbWx.setOnClickListener(v -> {
                payType = 0;
                cbWx.setChecked(true);
                cbAlipay.setChecked(false);
            });
        }

    }

    /**
     * Sends app version, user id, token, order id and wallet flag to the presenter, with status
     * also passed as a string. Status 1 goes to the Alipay request, anything else to WeChat.
     */
    private void pay(int status) {
        if (status == 1) {//确认支付宝
            getP().orderPayAli(Kits.Package.getVersionName(context),
                    PreManager.instance(context).getUserId() + "",PreManager.instance(context).getToken(),
                    orderId, isWallet, status + "");
        } else {//确认微信
            getP().orderPayWx(Kits.Package.getVersionName(context),
                    PreManager.instance(context).getUserId() + "",PreManager.instance(context).getToken(),
                    orderId, isWallet, status + "");
        }
    }

    /**
     * A failed request or an unsuccessful result only shows a toast. A success whose message
     * equals "订单无需支付" shows the success dialog without opening the SDK. Any other success hands
     * the returned data to aliPay.
     */
    public void aliPayResult(boolean isSuccess, AliPayBean result, NetError error) {
        //订单请求成功
        if (isSuccess) {
            //如果成功拿到支付宝返回的订单msg
            if (result.isSuccess()) {
                if (StringUtils.equals(result.getMessage(),"订单无需支付")){
                    showSuccessDialog();
                }else {
                    //开始支付
                    aliPay(result.getData());
                }
            } else {
                IToast.error(result.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }

    }

    /**
     * Same branching as aliPayResult, but a payable order starts the WeChat request with the
     * returned prepay data.
     */
    public void wxPayResult(boolean isSuccess, WxPayBean result, NetError error) {
        if (isSuccess) {
            if (result.isSuccess()) {
                if (StringUtils.equals(result.getMessage(),"订单无需支付")){
                    showSuccessDialog();
                }else {
                    wxPay(result.getData());
                }
            } else {
                IToast.error(result.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }
    }

    @Override
    public PayOrderPresent newP() {
        return new PayOrderPresent();
    }

    /**
     * Row clicks change payType and isWallet alongside the checkbox listeners. The pay button
     * picks a confirmation dialog from those fields.
     */
    @OnClick({R.id.iv_title_back, R.id.rl_wallet, R.id.rl_alipay, R.id.rl_wx, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_wallet: //钱包
                // With no balance, the wallet row only shows a toast and leaves the selection
                // unchanged.
                if (balance <= 0) {
                    ToastUtils.showToast(this, "账户余额不足");
                    return;
                }
                if (payStatus == 0){// 一种支付方式 单选
                    cbWallet.setChecked(true);
                    cbWx.setChecked(false);
                    cbAlipay.setChecked(false);
                    payType = 2;
                    isWallet = 1;
                }else {//多种支付方式
                    if (isWallet == 1){
                        isWallet = 0;
                        cbWallet.setChecked(false);
                    }else {
                        isWallet = 1;
                        cbWallet.setChecked(true);
                    }
                }
                break;
            case R.id.rl_alipay://支付宝
                //支付类型为支付宝
                if (payStatus == 0){// 一种支付方式 单选
                    cbWallet.setChecked(false);
                    cbWx.setChecked(false);
                    cbAlipay.setChecked(true);
                }else {//多种支付方式
                    cbWx.setChecked(false);
                    cbAlipay.setChecked(true);
                }
                // In combined mode this reset does not last: on confirm, isWallet is reread from
                // the wallet box.
                isWallet = 0;
                payType = 1;
                break;
            case R.id.rl_wx://微信
                if (payStatus == 0){// 一种支付方式 单选
                    cbWallet.setChecked(false);
                    cbWx.setChecked(true);
                    cbAlipay.setChecked(false);
                }else {//多种支付方式
                    cbWx.setChecked(true);
                    cbAlipay.setChecked(false);
                }
                isWallet = 0;
                payType = 0;
                break;
            case R.id.btn_pay://确认支付
                // In single mode the wallet flag is checked first, so a wallet choice opens the
                // wallet dialog whatever payType holds.
                if (payStatus == 0){// 一种支付方式 单选
                    if (isWallet == 1){
                        showPayWallet();
                    }else if (payType == 1){
                        showPayAli();
                    }else if (payType == 0){
                        showPayWx();
                    }
                }else {//多种支付方式
                    isWallet = cbWallet.isChecked() ? 1 : 0;
                    if (payType == 1) {
                        showPayAli();
                    } else if (payType == 0) {
                        showPayWx();
                    }
                }
                break;
        }
    }

    /**
     * Confirming calls pay(1), so a wallet payment travels on the Alipay request with isWallet at
     * 1.
     */
    private void showPayWallet(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View WalletPayView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_order, null);
        Button btnConFig = WalletPayView.findViewById(R.id.btn_config);
        Button btnCancel = WalletPayView.findViewById(R.id.btn_cancel);
        builder.setView(WalletPayView);
        AlertDialog dialog = builder.create();
        // Not cancelable, so only its two buttons close it.
        dialog.setCancelable(false);
        btnConFig.setOnClickListener(view -> {
            pay(1);
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showPayAli() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View AliPayView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_alipay, null);
        Button btnConFig = AliPayView.findViewById(R.id.btn_config);
        Button btnCancel = AliPayView.findViewById(R.id.btn_cancel);
        builder.setView(AliPayView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        btnConFig.setOnClickListener(view -> {
            // payType is read when the button is tapped, not when the dialog opens.
            pay(payType);
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showPayWx() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View WXPayView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_wxpay, null);
        Button btnConFig = WXPayView.findViewById(R.id.btn_config);
        Button btnCancel = WXPayView.findViewById(R.id.btn_cancel);
        builder.setView(WXPayView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        btnConFig.setOnClickListener(view -> {
            pay(payType);
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Built without a Looper while the activity is constructed on the main thread. The Alipay
     * result therefore runs on the UI thread, where dialogs can be shown.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    String result = payResult.getResult();
                    // User data refresh is posted whatever the outcome.
                    EventBus.getDefault().post(new UpdateUserDataEvent());
                    //判读是否支付成功 9000为支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showSuccessDialog();
                    } else {
                        showFailureDialog();
                    }
                }
                break;
            }
        }
    };

    private boolean isTimeOut = false;//订单是否已经超时

    /**
     * Set where this screen opens the order list itself (result dialogs, timeout), so onDestroy
     * does not open it a second time.
     */
    private boolean isOrderListOpened = false;

    /**
     * 打开支付宝支付
     */
    private void aliPay(String msg) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted to mHandler with what set to ALIPAY_FLAG.
        try {
            final String orderInfo = msg;   // 订单信息
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayOrderActivity.this);
                    // The second argument asks the SDK to show its loading view.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = ALIPAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开微信支付
     */
    private void wxPay(WxPayBean.WxPay wxPay) {
        try {
            // Registers the app id and sends a PayReq built from the server's prepay fields, with
            // packageValue fixed as "Sign=WXPay". sendReq only starts the WeChat app; this class
            // reads the outcome in onRestart.
            IWXAPI api = WXAPIFactory.createWXAPI(this, Api.WXAPPID, false);
            api.registerApp(Api.WXAPPID);
            PayReq request = new PayReq();
            request.appId = Api.WXAPPID;
            request.partnerId = wxPay.getMch_id();
            request.prepayId = wxPay.getPrepay_id();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxPay.getNonce_str();
            request.timeStamp = wxPay.getTimestamp();
            request.sign = wxPay.getSign();
            api.sendReq(request);
        } catch (Exception e) {
            // Any failure while building or sending the request becomes a warning toast.
            IToast.waring(e.getMessage());
            e.printStackTrace();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs every time the activity returns from stopped, so it reacts only when
        // isWXPayActivity is 1.
        if (isWXPayActivity == 1) {
            if (paySuccess) {
                showSuccessDialog();
            } else {
                showFailureDialog();
            }
            EventBus.getDefault().post(new UpdateUserDataEvent());
        }

    }

    private void showSuccessDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_success, null);
        Button btnConfig = view.findViewById(R.id.btn_config);
        // Confirming refreshes user data, orders and the bottom badge through EventBus, then opens
        // the order list in type 2 and finishes. isOrderListOpened stops onDestroy from opening it
        // again.
        btnConfig.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateUserDataEvent());
            EventBus.getDefault().post(new OrderOptionEvent(-2, ""));
            EventBus.getDefault().post(new UpdateBottomBadgeEvent());
            Bundle bundle = new Bundle();
            paySuccess = true;
            bundle.putInt("type", 2);
            isOrderListOpened = true;
            readyGo(OrderActivity.class, bundle);
            finish();
        });
        showDialog(view);
    }

    private void showFailureDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_failure, null);
        Button btnConfig = view.findViewById(R.id.btn_config);
        Button btnRestart = view.findViewById(R.id.btn_restart);
        // Both buttons do the same: open the order list in type 1, finish, and post a badge
        // update.
        btnRestart.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            paySuccess = false;
            bundle.putInt("type", 1);
            isOrderListOpened = true;
            readyGo(OrderActivity.class, bundle);
            finish();
            EventBus.getDefault().post(new UpdateBottomBadgeEvent());
        });
        btnConfig.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            paySuccess = false;
            bundle.putInt("type", 1);
            isOrderListOpened = true;
            readyGo(OrderActivity.class, bundle);
            finish();
            EventBus.getDefault().post(new UpdateBottomBadgeEvent());
        });
        showDialog(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, configuration changes included, before the finishing check.
        EventBus.getDefault().post(new UpdateBottomBadgeEvent());
        // Leaving the screen (back) opens the order list; a configuration change or a list
        // already opened here does not.
        if (!isFinishing() || isOrderListOpened) {
            return;
        }
        Bundle bundle = new Bundle();
        // Type 0 after a timeout, otherwise type 1.
        if (isTimeOut){
            bundle.putInt("type",0);
        }else {
            bundle.putInt("type",1);
        }
        readyGo(OrderActivity.class, bundle);
        finish();
    }
}
