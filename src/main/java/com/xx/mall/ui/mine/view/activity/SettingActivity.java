/*
 * Drives the settings screen. On open it shows the title, restores a message switch from ACache
 * and shows the current cache size. Taps routed through onViewClicked do one of three things: open
 * another screen, confirm and then clear the cache or sign out, or open a bottom share popup. Each
 * share button in the popup posts a scene constant to the handler, which calls wxShare, qqShare or
 * wbShare. All three send the same invite page, built from the stored invitation code, through
 * ShareSDK, and the copy button puts that same link on the clipboard instead.
 */
package com.xx.mall.ui.mine.view.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.suke.widget.SwitchButton;
import com.umeng.message.PushAgent;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.event.UserOutLoginEvent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.DataCleanManager;
import com.xx.mall.weight.IToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends XActivity {
    /**
     * Assigned in initData before the switch listener is registered, so the listener finds it
     * already set when the switch first changes.
     */
    ACache aCache;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sw_msg)
    SwitchButton swMsg;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    //微信好友
    private static final int WXSCENESESSION = 1;
    //微信朋友圈
    private static final int WXSCENETIMELINE = 2;
    //qq好友
    private static final int QQFRIEND = 3;
    //qq空间
    private static final int QZORE = 4;
    //新浪微博
    private static final int WEIBO = 5;

    /**
     * Defaults to true, so the switch shows on when no stored value can be read.
     */
    boolean isCheck = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("系统设置");
        aCache = ACache.get(context);
        // If reading or casting the stored value throws, the catch leaves isCheck at its default
        // of true.
        try {
            isCheck = (Boolean) aCache.getAsObject("msgSwitch");
        } catch (Exception e) {

            e.printStackTrace();
        }
        swMsg.setChecked(isCheck);
        // Each toggle is written at once under the same key read above, so the next time the
        // screen opens it restores the last position.
        swMsg.setOnCheckedChangeListener((view, isChecked) -> aCache.put("msgSwitch", isChecked));
        initCache();
    }

    /**
     * Fills the size label from DataCleanManager; if that throws, the label keeps the text the
     * layout gave it.
     */
    private void initCache() {

        try {
            tv_cache.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The binding class forwards a click on each of these eight views to this method, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.btn_out, R.id.iv_title_back, R.id.rl_user_setting,
            R.id.rl_share, R.id.rl_update, R.id.rl_about, R.id.rl_clear, R.id.rl_remove_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
            case R.id.rl_user_setting://用户信息设置
                readyGo(UserDataActivity.class);
                break;
            case R.id.rl_share://分享
                showShareDialog();
                break;
            case R.id.rl_update://版本更新
                readyGo(CheckAppUpdateActivity.class);
                break;
            case R.id.rl_about://关于
                Bundle bundle = new Bundle();
                bundle.putInt("type", 8); //关于
                readyGo(WebActivity.class, bundle);

                break;
            case R.id.rl_clear://清除数据
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确认清除缓存数据？");
                // Clearing is followed by closing the screen, so the size label is not refreshed
                // here; initCache recomputes it the next time the screen opens.
                builder.setPositiveButton("确定", (dialogInterface, i) -> {
                    DataCleanManager.clearAllCache(context);
                    finish();
                });
                builder.setNegativeButton("取消", null);
                builder.create();
                builder.show();

                break;
            case R.id.btn_out://退出登录
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                builder3.setMessage("确认退出该账号？");
                builder3.setPositiveButton("确定", (dialogInterface, i) -> {
                  // The push alias is removed using the current user id before the next lines
                  // clear it; if saveUserId ran first, deleteAlias would receive the cleared id.
                  // The callback ignores the result.
                  PushAgent.getInstance(this).deleteAlias(""+ PreManager.instance(context).getUserId(), "ysx-app", (response1, callbackInfo) -> {
            
                  });
                    PreManager.instance(this).saveUserId("");
                    PreManager.instance(this).saveToken("");
                    // Subscribers learn of the sign-out and get a badge update before the login
                    // screen opens and this screen closes.
                    EventBus.getDefault().post(new UserOutLoginEvent());
                    EventBus.getDefault().post(new UpdateBottomBadgeEvent(true));
                    readyGo(LoginActivity.class);
                    finish();
                });
                builder3.setNegativeButton("取消", null);
                builder3.create();
                builder3.show();
                break;
            // Runs the same local steps as sign-out: remove the push alias, clear the stored id
            // and token, post both events, then go to login.
            case R.id.rl_remove_user:
                AlertDialog.Builder deleteBuild = new AlertDialog.Builder(context);
                deleteBuild.setMessage("确认注销该账号？");
                deleteBuild.setPositiveButton("确定", (dialogInterface, i) -> {
                    PushAgent.getInstance(this).deleteAlias(""+ PreManager.instance(context).getUserId(), "ysx-app", (response1, callbackInfo) -> {
            
                    });
                    PreManager.instance(this).saveUserId("");
                    PreManager.instance(this).saveToken("");
                    EventBus.getDefault().post(new UserOutLoginEvent());
                    EventBus.getDefault().post(new UpdateBottomBadgeEvent(true));
                    readyGo(LoginActivity.class);
                    finish();
                });
                deleteBuild.setNegativeButton("取消", null);
                deleteBuild.create();
                deleteBuild.show();
                break;
        }
    }


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity (the main thread). Each share call therefore runs as a later message, after the
     * tapped popup button has already dismissed the window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both QQ constants go to qqShare, which picks the platform from the value it gets;
            // values not listed here are ignored.
            switch (msg.what) {
                case WXSCENESESSION://微信好友
                    wxShare(WXSCENESESSION);
                    break;
                case WXSCENETIMELINE://微信朋友圈
                    wxShare(WXSCENETIMELINE);
                    break;
                case QZORE://qq空间
                    qqShare(QZORE);
                    break;
                case QQFRIEND://qq好友
                    qqShare(QQFRIEND);
                    break;
                case WEIBO://微博
                    wbShare();
                    break;
            }
        }
    };

    /**
     * Builds a full-width bottom popup with five share targets, a copy button and a cancel button.
     * Each target button posts its constant to the handler and dismisses the popup.
     */
    private void showShareDialog() {
//公共布局inflate进来
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
//布局里面的控件实例化
        final PopupWindow window = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView tv_qq_zero = v.findViewById(R.id.tv_qq_zero);
        TextView tv_qq = v.findViewById(R.id.tv_qq);
        TextView tv_wx = v.findViewById(R.id.tv_wx);
        TextView tv_wx_circle = v.findViewById(R.id.tv_wx_circle);
        TextView tv_weibo = v.findViewById(R.id.tv_weibo);
        TextView tv_copy = v.findViewById(R.id.tv_copy);
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  handler.sendEmptyMessage(WXSCENESESSION);
                window.dismiss();
            }
        });
        tv_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(WXSCENETIMELINE);
                window.dismiss();
            }
        });


        tv_qq_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(QZORE);
                window.dismiss();
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(QQFRIEND);
                window.dismiss();
            }
        });
        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(WEIBO);
                window.dismiss();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same invite link that the share methods send, with the stored
                // invitation code appended unchanged.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", "http://app.mall.example/app/html/register.html?invitCode=" + PreManager.instance(context).getinvitationCode()));
                IToast.success("复制成功");
                window.dismiss();
            }
        });

        v.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setFocusable(true);
//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to 0.7 while the popup is up. The dismiss listener below
        // sets it back to 1, so any way of closing the popup, a button or an outside tap, undoes
        // the dim.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        window.setContentView(v);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.AnimBottom);
        // Shown at the bottom centre of the window that holds the ll_setting view, at the full
        // width set when the popup was constructed.
        window.showAtLocation((View) findViewById(R.id.ll_setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        window.setTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("ShareWindow", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog));
    }


    /**
     * 微信分享
     */
    private void wxShare(int i) {
        // Builds a webpage share with a title, text, the app icon and the invite URL. For example,
        // an invitation code of ABC gives the register page URL ending in invitCode=ABC.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("想你不如把健康送给你，快来领取新人注册大礼包吧！");
        String text = "我一直在优选集购物，这的东西挺有特色，现在注册还送120元大礼包，快来试试吧！";
        sp.setText(text);
        Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.mipmap.my_icon_app);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(imageData);
        String url = "http://app.mall.example/app/html/register.html?invitCode=";
        url += PreManager.instance(context).getinvitationCode();
        sp.setUrl(url);

        Platform wechat = null;
        // Only WXSCENESESSION selects the WeChat friends chat; any other value, including
        // WXSCENETIMELINE, selects Moments.
        if (i == WXSCENESESSION) {
            wechat = ShareSDK.getPlatform(Wechat.NAME);
        } else {
            wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        }

        //设置分享事件回调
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

    /**
     * QQ分享
     */
    private void qqShare(int i) {
        // Unlike the WeChat and Weibo shares, this one sets a title URL and no share type or
        // image, so both QQ targets receive only the title, text and link.
        Platform.ShareParams sp = new Platform.ShareParams();
        String url = "http://app.mall.example/app/html/register.html?invitCode=";
        url += PreManager.instance(context).getinvitationCode();
        sp.setTitleUrl(url);
        sp.setTitle("想你不如把健康送给你，快来领取新人注册大礼包吧！");
        String text = "我一直在优选集购物，这的东西挺有特色，现在注册还送120元大礼包，快来试试吧！";
        sp.setText(text);

        Platform qq = null;
        // Only QQFRIEND selects QQ; every other value, including QZORE, selects QZone.
        if (i == QQFRIEND) {
            qq = ShareSDK.getPlatform(QQ.NAME);
        } else {
            qq = ShareSDK.getPlatform(QZone.NAME);
        }
        //设置分享事件回调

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

    /**
     * 微博分享
     */
    private void wbShare() {

        // Sends the same content as wxShare to Sina Weibo; it takes no scene argument because
        // there is only one Weibo target.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("想你不如把健康送给你，快来领取新人注册大礼包吧！");
        sp.setText("我一直在优选集购物，这的东西挺有特色，现在注册还送120元大礼包，快来试试吧！");
        Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.mipmap.my_icon_app);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(imageData);
        sp.setUrl("http://app.mall.example/app/html/register.html?invitCode=" + PreManager.instance(context).getinvitationCode());
        Platform webo = ShareSDK.getPlatform(SinaWeibo.NAME);
        //设置分享事件回调
        webo.setPlatformActionListener(new PlatformActionListener() {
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
        webo.share(sp);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * No presenter is created, so getP() must not be relied on in this class.
     */
    @Override
    public Object newP() {
        return null;
    }
}
