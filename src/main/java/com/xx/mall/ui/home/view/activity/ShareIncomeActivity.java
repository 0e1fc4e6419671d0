/*
 * Shows the user's invitation-earnings ranking and offers a bottom sheet for sharing an invite
 * link. initData shows the loading view and requests the ranking, which getDataResult turns into a
 * list or the empty view. The share button opens a PopupWindow whose platform buttons post a code
 * to handler1. handleMessage then calls the matching WeChat, QQ or Weibo share, using the
 * registration link that carries the stored invitation code. The copy button puts the same link on
 * the clipboard. Of the IRankListV callbacks, only getDataResult does any work here.
 */
package com.xx.mall.ui.home.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.ProfitRankBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.present.IRankListV;
import com.xx.mall.present.mine.ShareIncomePresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.home.view.adapter.ShareIncomeAdapter;
import com.xx.mall.weight.IToast;

import java.util.HashMap;

public class ShareIncomeActivity extends XActivity<ShareIncomePresent> implements IRankListV {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_ranking)
    RecyclerView recyclerRanking;
    @BindView(R.id.controller)
    XStateController controller;
    /**
     * Rebuilt on each successful ranking reply.
     */
    ShareIncomeAdapter incomeAdapter;
    /**
     * These codes are sent to handler1, which passes them on to wxShare and qqShare.
     */
    private static final int WXSCENESESSION = 1;//微信聊天界面
    private static final int WXSCENETIMELINE = 2;//微信朋友圈
    private static final int QQFRIEND = 3;//QQ好友
    private static final int QZORE = 4;//QQ空间
    private static final int WEIBO = 5;//微博

    @Override
    public void getDataResult(boolean isNet, ProfitRankBean profitRankBean, NetError error) {
        if (isNet && profitRankBean.isSuccess()) {
            if (!profitRankBean.getData().isEmpty()) {
                showContent(controller);
                incomeAdapter = new ShareIncomeAdapter(context, profitRankBean.getData());
                recyclerRanking.setAdapter(incomeAdapter);
            } else {
                showEmpty(controller);
            }
        } else
            showEmpty(controller);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading and empty views must be registered before showLoading so the controller has
        // a loading view to display.
        initContentLayout();
        controller.showLoading();
        tvTitle.setText("邀请收益");
        ivRight.setVisibility(View.VISIBLE);
        recyclerRanking.setLayoutManager(new LinearLayoutManager(context));
        getData();
    }

    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    private void getData() {
        getP().profitRank(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken());
    }

    @Override
    public ShareIncomePresent newP() {
        return new ShareIncomePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_income;
    }

    /**
     * The remaining IRankListV callbacks are required by the interface but do nothing on this
     * screen.
     */
    @Override
    public void integerRank(boolean isNet, ProfitRankBean integralRankBean, NetError error) {

    }

    @Override
    public void getUserInvitProfitListResult(boolean isNet, ProfitRankBean integralRankBean, NetError error) {

    }

    @Override
    public void userIntegralInfoResult(boolean isNet, UserIntegralInfoBean integralRankBean, NetError error) {

    }

    @OnClick({R.id.iv_title_back, R.id.iv_right, R.id.btn_share})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_right:
                // WebActivity is opened with type 16, and that activity decides what to show for
                // the value.
                bundle.putInt("type", 16);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
        }
    }

    /**
     * Builds the share sheet anew each time it opens. Every option dismisses the popup after
     * acting, and dismissal restores the window alpha that opening dims to 0.7.
     */
    private void showShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvQqZero = view.findViewById(R.id.tv_qq_zero);
        TextView tvQq = view.findViewById(R.id.tv_qq);
        TextView tvWx = view.findViewById(R.id.tv_wx);
        TextView tvWxCircle = view.findViewById(R.id.tv_wx_circle);
        TextView tvWeibo = view.findViewById(R.id.tv_weibo);
        TextView tvCopy = view.findViewById(R.id.tv_copy);
        // Clicks post a share code rather than sharing directly; handler1 runs it on the thread
        // the activity was created on.
        tvWx.setOnClickListener(v -> {
            handler1.sendEmptyMessage(WXSCENESESSION);
            popupWindow.dismiss();

        });

        tvWxCircle.setOnClickListener(v -> {
            handler1.sendEmptyMessage(WXSCENETIMELINE);
            popupWindow.dismiss();

        });

        tvQqZero.setOnClickListener(v -> {
            handler1.sendEmptyMessage(QZORE);
            popupWindow.dismiss();

        });

        tvQq.setOnClickListener(v -> {
            handler1.sendEmptyMessage(QQFRIEND);
            popupWindow.dismiss();

        });

        tvWeibo.setOnClickListener(v -> {
            handler1.sendEmptyMessage(WEIBO);
            popupWindow.dismiss();
        });
        tvCopy.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            // The clipboard gets the same registration link the share methods send, ending with
            // the stored invitation code.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "http://app.mall.example/app/html/register.html?invitCode=" + PreManager.instance(context).getinvitationCode()));
            IToast.success("复制成功");
            popupWindow.dismiss();
        });
        view.findViewById(R.id.rl_cancel).setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup; the dismiss listener sets alpha back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Shows the sheet at the bottom center of the window that holds rl_share.
        popupWindow.showAtLocation((View) findViewById(R.id.rl_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor((v, event) -> {
            Log.i("PopupTouch", "onTouch : ");
            return false;
            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog));
    }

    /**
     * Codes outside the five constants fall through the switch and do nothing; WEIBO needs no code
     * passed on, since wbShare has only one target.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WXSCENESESSION:
                    wxShare(WXSCENESESSION);
                    break;
                case WXSCENETIMELINE:
                    wxShare(WXSCENETIMELINE);
                    break;
                case QQFRIEND:
                    qqShare(QQFRIEND);
                    break;
                case QZORE:
                    qqShare(QZORE);
                    break;
                case WEIBO:
                    wbShare();
                    break;
            }
        }
    };

    //微信分享
    private void wxShare(int type) {
        // Shares a web page with the app icon as its image; WXSCENESESSION selects WeChat chat,
        // and any other code selects Moments.
        Platform.ShareParams sp = new Platform.ShareParams();
        // The icon bitmap is decoded again on every share.
        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.mipmap.my_icon_app);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(bp);
        sp.setUrl("http://app.mall.example/app/html/register.html?invitCode=" + PreManager.instance(context).getinvitationCode());
        sp.setTitle("想你不如把健康送给你，快来领取新人注册大礼包吧！");
        sp.setText("我一直在示例商城购物，这的东西挺有特色，现在注册还送120元大礼包，快来试试吧！");
        Platform wechat = type == WXSCENESESSION ? ShareSDK.getPlatform(Wechat.NAME) : ShareSDK.getPlatform(WechatMoments.NAME);
        // The listener callbacks are empty, so success, error and cancel give the user no feedback
        // here.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        wechat.share(sp);
    }

    //qq分享
    private void qqShare(int type) {
        // QQ shares set a title link instead of a page URL, share type or image; QQFRIEND picks QQ
        // and any other code picks QZone.
        Platform.ShareParams sp = new Platform.ShareParams();
        // QQ / QQZone
        sp.setTitleUrl("http://app.mall.example/app/html/register.html?invitCode=" + PreManager.instance(context).getinvitationCode());// 标题的超链接
        sp.setTitle("想你不如把健康送给你，快来领取新人注册大礼包吧！");
        sp.setText("我一直在示例商城购物，这的东西挺有特色，现在注册还送120元大礼包，快来试试吧！");
        Platform qq = type == QQFRIEND ? ShareSDK.getPlatform(QQ.NAME) : ShareSDK.getPlatform(QZone.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        qq.share(sp);
    }

    //微博分享
    private void wbShare() {
        // Builds the same web-page share with the app icon as wxShare, but sends it to Sina Weibo.
        Platform.ShareParams sp = new Platform.ShareParams();
        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.mipmap.my_icon_app);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(bp);
        sp.setUrl("http://app.mall.example/app/html/register.html?invitCode=" + PreManager.instance(context).getinvitationCode());
        sp.setTitle("想你不如把健康送给你，快来领取新人注册大礼包吧！");
        sp.setText("我一直在示例商城购物，这的东西挺有特色，现在注册还送120元大礼包，快来试试吧！");
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // As with the other shares, the empty callbacks leave the outcome unreported.
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        weibo.share(sp);
    }
}
