/*
 * Robolectric tests that drive the mall app's wallet, shopping-card, invitation, message, form,
 * hotline, settings, update and information screens against the fake server kept in the MallTest
 * base. Each test signs a user in and seeds or edits `server.state` while holding its lock. It
 * then builds activities and clicks through them with helpers that idle the main looper, and polls
 * with `waitFor` until asynchronous replies reach the views. Assertions cover view texts, toasts,
 * dialogs, started intents and the server records. Tests that take pages or version data away from
 * the shared state put them back in `finally`, so later tests see the usual data.
 */
package com.xx.mall.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.cache.ACache;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.suke.widget.SwitchButton;
import com.xx.mall.App;
import com.xx.mall.MallTest;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.CardDetailBean;
import com.xx.mall.stub.MallState;
import com.xx.mall.stub.MineBook;
import com.xx.mall.ui.LogActivity;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.home.view.activity.BrandStoryActivity;
import com.xx.mall.ui.home.view.activity.IncomeRuleActivity;
import com.xx.mall.ui.home.view.activity.ScanActivity;
import com.xx.mall.ui.home.view.activity.ScanCardDetailActivity;
import com.xx.mall.ui.home.view.activity.ShareIncomeActivity;
import com.xx.mall.ui.mine.view.activity.AboutActivity;
import com.xx.mall.ui.mine.view.activity.CheckAppUpdateActivity;
import com.xx.mall.ui.mine.view.activity.FeedBackActivity;
import com.xx.mall.ui.mine.view.activity.IntegralBackActivity;
import com.xx.mall.ui.mine.view.activity.JoinActivity;
import com.xx.mall.ui.mine.view.activity.MessageActivity;
import com.xx.mall.ui.mine.view.activity.MineIntegralMoreActivity;
import com.xx.mall.ui.mine.view.activity.MineWalletActivity;
import com.xx.mall.ui.mine.view.activity.ServiceActivity;
import com.xx.mall.ui.mine.view.activity.SettingActivity;
import com.xx.mall.ui.mine.view.activity.TuanGouActivity;
import com.xx.mall.ui.mine.view.activity.WalletPayActivity;
import com.xx.mall.ui.mine.view.dialog.InvitationQrImageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet, shopping card, inviter, sharing, messages, forms, hotline, settings, update, pages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceJobsTest extends MallTest {
    /**
     * The invitation link prefix. The shared link, the scanned invitation QR and the QR image all
     * append "GB" plus the user's invite code to it, so equality checks compare against this exact
     * string.
     */
    private static final String INVITE_URL = "http://app.mall.example/app/html/register.html?invitCode=";

    // The mine tab caches the balance, the wallet shows it and the movements; top-up options
    @Test
    public void walletShowsBalanceAndMovements() {
        // The movements are added under the server lock so the app's requests never see a
        // half-written book. 30 minus 8.5 leaves 21.5.
        MallState.User u = signIn("13900060001");
        synchronized (server.state) {
            MineBook b = MineBook.of(server.state);
            b.addMoney(u, 30, "积分返现");
            b.addMoney(u, -8.5, "订单支付");
        }
        MainActivity main = mineTab();
        // The mine tab prints the balance without padding ("￥21.5"), while the wallet screen below
        // pads it to two decimals ("￥21.50").
        assertEquals("￥21.5", text(main, R.id.tv_user_money));
        click(main, R.id.ll_user_money);
        MineWalletActivity wallet = start(MineWalletActivity.class, nextStarted(main));
        assertEquals("￥21.50", text(wallet, R.id.tv_wallet_price));
        // Waits until the list shows at least six visible texts, which the following checks need
        // in order to find both movements. The newest movement, the payment, is expected first.
        waitFor(() -> texts(wallet.findViewById(R.id.recycler_wallet)).size() >= 6);
        List<String> rows = texts(wallet.findViewById(R.id.recycler_wallet));
        assertEquals("订单支付", rows.get(0));
        assertTrue(rows.toString(), rows.contains("-￥8.5") && rows.contains("+￥30") && rows.contains("积分返现"));

        click(wallet, R.id.iv_right);
        // The help icon is expected to open a page of type 14. Only the number is checked, not the
        // page it opens.
        assertEquals(14, nextStarted(wallet).getExtras().getInt("type"));
        click(wallet, R.id.btn_recharge);
        WalletPayActivity pay = start(WalletPayActivity.class, nextStarted(wallet));
        assertEquals("钱包充值", text(pay, R.id.tv_title));
        click(pay, R.id.btn_go_scan);
        assertEquals(ScanActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        click(pay, R.id.btn_go_integral);
        assertEquals(IntegralBackActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        // Paying by card is expected to go back to MainActivity with type 1, not to a separate
        // card screen.
        click(pay, R.id.btn_by_card);
        Intent card = nextStarted(pay);
        assertEquals(MainActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra("type", 0));
    }

    // A device whose language writes decimals with a comma shows the wallet as well
    @Test
    public void walletUnderCommaDecimals() {
        signIn("13900060020");
        // Seeds the cached balance directly, so the wallet reads "21.5" from preferences before
        // any reply arrives.
        PreManager.instance(RuntimeEnvironment.getApplication()).savebalance("21.5");
        java.util.Locale before = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma. The assertion requires the price to keep
        // the dot, giving "￥21.50" rather than "￥21,50".
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
            assertEquals("￥21.50", text(wallet, R.id.tv_wallet_price));
        } finally {
            // Restores the default locale even if the assertion fails, since later tests format
            // numbers too.
            java.util.Locale.setDefault(before);
        }
    }

    // The wallet, the group-buy and the join forms closed while their requests are on their way
    @Test
    public void walletAndGroupBuyClosedBeforeTheirReplies() {
        signIn("13900060021");
        // Caches a zero balance so the wallet has a value to show without waiting for its request.
        PreManager.instance(RuntimeEnvironment.getApplication()).savebalance("0");
        // requests on their own threads here; the server answers only once the screens are gone
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        List<Throwable> lost = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Errors that reach no subscriber, such as a reply delivered after its screen is
        // destroyed, are collected here rather than thrown. An empty list at the end means every
        // late reply was dropped quietly.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(lost::add);
        // Holding the server lock while the screens open and close keeps the server from answering
        // until all three are destroyed, so each reply arrives for a dead screen.
        synchronized (server.state) {
            Robolectric.buildActivity(MineWalletActivity.class).setup().pause().stop().destroy();
            org.robolectric.android.controller.ActivityController<TuanGouActivity> form = Robolectric.buildActivity(TuanGouActivity.class).setup();
            fillForm(form.get(), new int[]{R.id.edit_name, R.id.edit_phone, R.id.edit_store_name, R.id.edit_note},
                    "王经理", "13900060021", "示例科技", "每周200份水果");
            form.pause().stop().destroy();
            Robolectric.buildActivity(JoinActivity.class).setup().pause().stop().destroy();
        }
        // The condition never holds, so this simply lets 1500 ms pass while the delayed replies
        // arrive after the lock is released.
        waitFor(() -> false, 1500);
        assertEquals("[]", lost.toString());
    }

    // A picked QR image of a card number opens the card; the right password tops up the wallet
    @Test
    public void shoppingCardTopsUpWallet() throws Exception {
        MallState.User u = signIn("13900060002");
        // A card number encoded as a QR picture is picked from the album. The scan screen closes
        // itself once it has looked the card up.
        ScanActivity scan = pickQr("6688000100012002");
        waitFor(scan::isFinishing);
        ScanCardDetailActivity card = start(ScanCardDetailActivity.class, nextStarted(scan));
        assertEquals("购物卡充值", text(card, R.id.tv_title));
        // Card 6688000100012002 is seeded on the server with a value of 50.0. The balance check at
        // the end expects exactly that amount added to a wallet starting at zero.
        assertEquals("50.0", text(card, R.id.tv_cost));
        assertEquals("6688000100012002", text(card, R.id.tv_card_no));
        // The first password differs from the right one in its last digit. It must be refused with
        // a toast and must leave the detail screen open.
        typeCode(card, "135791");
        click(card, R.id.btn_config);
        assertTrue(ShadowToast.showedToast("密码不正确"));
        typeCode(card, "135790");
        click(card, R.id.btn_config);
        // The right password makes the screen finish after the server credits the card's 50 to the
        // user.
        waitFor(card::isFinishing);
        assertTrue(ShadowToast.showedToast("充值成功"));
        assertEquals(50, u.balance, 0.001);
    }

    // The card's password stays on the server, which checks it
    @Test
    public void shoppingCardPasswordIsCheckedByTheServer() throws Exception {
        MallState.User u = signIn("13900060016");
        ScanActivity scan = pickQr("6688000100012002");
        waitFor(scan::isFinishing);
        Intent detail = nextStarted(scan);
        // The card details passed in the intent must carry no password. Checking the password is
        // therefore left to the server.
        assertNull(((CardDetailBean.CardDetail) detail.getSerializableExtra("CardDetail")).getPassword());
        ScanCardDetailActivity card = start(ScanCardDetailActivity.class, detail);
        typeCode(card, "135791");
        click(card, R.id.btn_config);
        assertTrue(ShadowToast.showedToast("密码不正确"));
        // A wrong password leaves this user's balance at zero.
        assertEquals(0, u.balance, 0.001);
    }

    // Shopping-card rules: an expired card, a used card, a picture without a code
    @Test
    public void shoppingCardRefusals() throws Exception {
        MallState.User u = signIn("13900060003");
        // Card 6688000100019999 is seeded as expired. The scan screen toasts and closes without
        // starting the detail screen.
        ScanActivity expired = pickQr("6688000100019999");
        waitFor(expired::isFinishing);
        assertTrue(ShadowToast.showedToast("此购物卡已过期"));
        // The only activity the scan screen started was the album picker. The next call finds
        // nothing, which shows the detail screen was never opened.
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted(expired).getAction());
        assertEquals(null, nextStarted(expired));
        synchronized (server.state) {
            // Marks card 6688000100012001 as already redeemed by this user, in the server's map
            // from card number to user id.
            MineBook.of(server.state).usedCards.put("6688000100012001", u.id);
        }
        ScanActivity used = pickQr("6688000100012001");
        waitFor(used::isFinishing);
        assertTrue(ShadowToast.showedToast("此购物卡已使用"));
        // A null content makes pickPicture send a blank white picture, which holds no QR code to
        // find.
        pickQr(null);
        waitFor(() -> ShadowToast.showedToast("未识别到二维码"));
    }

    // A friend's invitation QR (the register link with a GB code) binds the inviter
    @Test
    public void bindInviterByScan() throws Exception {
        // Signing in twice leaves `me` as the current user, so the scan binds `me` to `inviter`.
        MallState.User inviter = signIn("13900060004");
        MallState.User me = signIn("13900060005");
        int points = inviter.points;
        ScanActivity scan = pickQr(INVITE_URL + "GB" + inviter.inviteCode);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(Long.valueOf(inviter.id), me.inviterId);
        // Binding rewards the inviter with 100 points on the server.
        assertEquals(points + 100, inviter.points);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("绑定成功", "您已成功绑定邀请人", "确定"), texts(done.getWindow().getDecorView()));
        // Confirming the success dialog closes the scan screen.
        done.findViewById(R.id.btn_config).performClick();
        assertTrue(scan.isFinishing());
        // A bare "GB" code, without the link prefix, is recognised as well. Because `me` already
        // has an inviter, the scan only toasts and closes.
        ScanActivity again = pickQr("GB" + inviter.inviteCode);
        waitFor(again::isFinishing);
        assertTrue(ShadowToast.showedToast("您已绑定过邀请人"));
    }

    // Invitation ranking, share sheet copy (ShareIncome and Settings), the invitation QR image
    @Test
    public void inviteAndShare() throws Exception {
        MallState.User u = signIn("13900060006");
        MainActivity main = mineTab();
        click(main, R.id.tv_invite);
        ShareIncomeActivity share = start(ShareIncomeActivity.class, nextStarted(main));
        assertEquals("邀请收益", text(share, R.id.tv_title));
        // Waits for at least nine ranking texts, three rows of rank, name and amount. Only the
        // first two rows are checked, in rank order.
        waitFor(() -> texts(share.findViewById(R.id.recycler_ranking)).size() >= 9);
        List<String> rows = texts(share.findViewById(R.id.recycler_ranking));
        assertEquals(Arrays.asList("1", "果园老王", "￥268.5", "2", "小鹿妈妈", "￥156.0"), rows.subList(0, 6));
        click(share, R.id.iv_right);
        // As in the wallet, the help icon is only checked for the page type it asks for, here 16.
        assertEquals(16, nextStarted(share).getIntExtra("type", 0));
        String link = INVITE_URL + "GB" + u.inviteCode;
        click(share, R.id.btn_share);
        // The share screen's sheet must copy this user's invitation link. The same check then runs
        // against the settings screen's share entry, which must copy the identical link.
        copyFromShareSheet(link);
        click(main, R.id.iv_setting);
        SettingActivity settings = start(SettingActivity.class, nextStarted(main));
        click(settings, R.id.rl_share);
        copyFromShareSheet(link);
    }

    // The invitation QR image (unreachable screen) encodes the invitation link
    @Test
    public void invitationQrImage() throws Exception {
        MallState.User u = signIn("13900060016");
        // The QR screen builds its image from the cached invitation code, so the code is saved to
        // preferences first.
        PreManager.instance(RuntimeEnvironment.getApplication()).saveinvitationCode("GB" + u.inviteCode);
        InvitationQrImageDialog qr = Robolectric.buildActivity(InvitationQrImageDialog.class).setup().get();
        waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_code)).getDrawable() != null);
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Reads the ImageView's bitmap back into pixels and decodes it with ZXing. This proves the
        // image really encodes the full invitation link and is not just some picture.
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), px)));
        assertEquals(INVITE_URL + "GB" + u.inviteCode, new QRCodeReader().decode(bits).getText());
    }

    private void copyFromShareSheet(String link) {
        // The share sheet is the latest PopupWindow the application shadow saw. The caller must
        // have just clicked a share button.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", toast());
        // Copying must also dismiss the sheet.
        assertTrue(!sheet.isShowing());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the link exactly as built by the caller.
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Messages listed; tapping one hides its unread dot and marks it read on the server
    @Test
    public void messagesMarkRead() {
        MallState.User u = signIn("13900060007");
        MessageActivity msgs = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals("我的消息", text(msgs, R.id.tv_title));
        RecyclerView list = msgs.findViewById(R.id.recycler_msg);
        // The list fills in asynchronously, so the row is only looked up once its title is
        // visible.
        waitFor(() -> texts(list).contains("配送说明"));
        View row = messageRow(list, "配送说明");
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_read).getVisibility());
        // The unread dot is hidden at once on the client. The server's record is checked
        // separately below.
        row.findViewById(R.id.card_msg).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.view_read).getVisibility());
        // The read mark is sent in the background. Polling under the lock waits until the server's
        // read set for this user includes message id 2.
        waitFor(() -> {
            synchronized (server.state) {
                return MineBook.set(MineBook.of(server.state).readMsgs, u.id).contains(2);
            }
        });
        // A fresh screen loads the read state from the server, so 配送说明 must stay without its dot
        // while 积分规则, never opened, keeps it.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recycler_msg);
        waitFor(() -> texts(list2).contains("配送说明"));
        assertEquals(View.GONE, messageRow(list2, "配送说明").findViewById(R.id.view_read).getVisibility());
        assertEquals(View.VISIBLE, messageRow(list2, "积分规则").findViewById(R.id.view_read).getVisibility());
    }

    /**
     * Searches only the rows the RecyclerView currently has attached, so the title must be on
     * screen. A missing row fails the test with its title in the message.
     */
    private static View messageRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    // Group-buy enquiry: intro page, each empty field refused in order, sent, dialog closes
    @Test
    public void groupBuyEnquiry() {
        // The group-buy screen's intro page and form submission are both checked against the
        // server.
        MallState.User u = signIn("13900060008");
        TuanGouActivity form = Robolectric.buildActivity(TuanGouActivity.class).setup().get();
        assertEquals("集体团购", text(form, R.id.tv_title));
        waitFor(() -> shadowOf((WebView) form.findViewById(R.id.wv)).getLastLoadDataWithBaseURL() != null);
        // Only part of the intro HTML is checked here. The join test below compares its page as an
        // exact string.
        assertTrue(shadowOf((WebView) form.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains("食堂采购"));
        String[] got = fillForm(form, new int[]{R.id.edit_name, R.id.edit_phone, R.id.edit_store_name, R.id.edit_note},
                "王经理", "13900060008", "示例科技", "每周200份水果");
        // Each commit with one more field filled must flag the next empty field, in on-screen
        // order. The fifth commit in fillForm sends the request.
        assertEquals(Arrays.asList("请输入姓名", "请输入联系电话", "请输入公司名称", "请输入团购需求"), Arrays.asList(got));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        synchronized (server.state) {
            // The newest submission from this user is the one just sent. Field names are the
            // server's keys, e.g. the company name is stored under "company".
            Map<String, String> sent = last(MineBook.of(server.state).groupBuys, u.id);
            assertEquals("示例科技", sent.get("company"));
            assertEquals("每周200份水果", sent.get("synopsis"));
        }
        // Confirming the success dialog finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_config).performClick();
        assertTrue(form.isFinishing());
    }

    // Join request: intro page, each empty field refused in order, sent, dialog closes; a blank name is refused
    @Test
    public void joinRequest() {
        MallState.User u = signIn("13900060009");
        // the intro page's HTML reaches the web view as it is, colours and percentages included
        MallState.Page intro = new MallState.Page();
        intro.type = 5;
        intro.content = "<p style=\"color:#333;width:100%\">批发采购</p>";
        synchronized (server.state) {
            // Inserted at the front so it comes before any other type-5 page the server already
            // has.
            server.state.pages.add(0, intro);
        }
        JoinActivity form;
        try {
            form = Robolectric.buildActivity(JoinActivity.class).setup().get();
        } finally {
            synchronized (server.state) {
                // Removed in `finally` so later tests and the blank-name check below see the
                // server's usual pages even if setup throws.
                server.state.pages.remove(intro);
            }
        }
        assertEquals("产品加盟", text(form, R.id.tv_title));
        waitFor(() -> shadowOf((WebView) form.findViewById(R.id.wv)).getLastLoadDataWithBaseURL() != null);
        // Exact equality: the HTML must reach `loadDataWithBaseURL` with no escaping or rewriting
        // of "#" or "%".
        assertEquals(intro.content, shadowOf((WebView) form.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data);
        int[] ids = {R.id.edit_name, R.id.edit_phone, R.id.edit_goods_name, R.id.edit_goods_desc};
        String[] got = fillForm(form, ids, "李老板", "13900060009", "高山茶叶", "自家茶园，年产五吨");
        assertEquals(Arrays.asList("请输入姓名", "请输入联系电话", "请输入商品名称", "请输入商品简介"), Arrays.asList(got));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        synchronized (server.state) {
            Map<String, String> sent = last(MineBook.of(server.state).joins, u.id);
            assertEquals("高山茶叶", sent.get("productName"));
            assertEquals("李老板", sent.get("name"));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_config).performClick();
        assertTrue(form.isFinishing());

        JoinActivity blank = Robolectric.buildActivity(JoinActivity.class).setup().get();
        // A single space gets past the form's empty-field checks. The test expects the submission
        // to fail with the server-error toast.
        fillForm(blank, ids, " ", "13900060009", "高山茶叶", "自家茶园");
        waitFor(() -> ShadowToast.showedToast("提交失败,请稍后重试"));
    }

    /** Clicks commit with the fields filled one by one; returns each refusal shown, then sends the full form. */
    private static String[] fillForm(Activity form, int[] ids, String... values) {
        // The loop does one commit per field. On pass i, fields 0 to i−1 are filled and field i is
        // empty, so its error is recorded before it is filled. With four fields that is four
        // refused commits and a fifth that sends. A field with no error is recorded as the string
        // "null", which would fail the callers' list comparisons.
        String[] errors = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            click(form, R.id.btn_commit);
            errors[i] = String.valueOf(((EditText) form.findViewById(ids[i])).getError());
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        click(form, R.id.btn_commit);
        return errors;
    }

    /**
     * Walks the list backwards, so with several submissions from the same user the newest one
     * wins. User ids are compared as strings because the recorded form maps hold only strings.
     */
    private static Map<String, String> last(List<Map<String, String>> sent, long userId) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).get("userId").equals(String.valueOf(userId))) {
                return sent.get(i);
            }
        }
        throw new AssertionError("nothing sent");
    }

    // The hotline: confirm, the number from the server, CALL_PHONE asked, then ACTION_CALL; no number: 维护中
    @Test
    public void hotlineCall() {
        signIn("13900060010");
        // The hotline number comes from the server's type-10 page. The second half takes those
        // pages away to see the fallback.
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        assertEquals("客服反馈", text(service, R.id.tv_title));
        confirm(service, R.id.ll_kfdh, "确定拨打客服电话？");
        // Dialling first asks for CALL_PHONE. Its request is looked up from the activity shadow.
        waitFor(() -> shadowOf(service).getLastRequestedPermission() != null);
        assertEquals("android.permission.CALL_PHONE", shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        // Robolectric does not call the permission callback on its own. The grant is made on the
        // application and the result is delivered by hand, with the original request code.
        service.onRequestPermissionsResult(shadowOf(service).getLastRequestedPermission().requestCode,
                new String[]{"android.permission.CALL_PHONE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent call = nextStarted(service);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number must come from the server page's data.
        assertEquals("tel:4008001234", call.getDataString());

        // With every type-10 page removed, confirming the call finds no number and only toasts.
        // The pages are put back in `finally`.
        List<MallState.Page> hotline = pages(10);
        try {
            confirm(service, R.id.ll_kfdh, "确定拨打客服电话？");
            waitFor(() -> ShadowToast.showedToast("维护中,请稍后重试"));
        } finally {
            synchronized (server.state) {
                server.state.pages.addAll(hotline);
            }
        }
    }

    /** Takes the server's pages of a type away (the caller puts them back). */
    private static List<MallState.Page> pages(int type) {
        // Collects first and removes afterwards, so the server's list is not changed while it is
        // being iterated. Both steps run under the lock.
        List<MallState.Page> out = new ArrayList<>();
        synchronized (server.state) {
            for (MallState.Page p : server.state.pages) {
                if (p.type == type) {
                    out.add(p);
                }
            }
            // `removeAll` drops every page of the type. If none exist the list stays unchanged and
            // an empty list is returned.
            server.state.pages.removeAll(out);
        }
        return out;
    }

    /** Clicks the view, checks the alert's question, presses its positive button. */
    private static void confirm(Activity a, int id, String question) {
        click(a, id);
        // The latest dialog must be the one the click opened. It may be either a framework or an
        // androidx AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        // The click's effects are posted, so press idles the main looper before the caller checks
        // the result.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void press(Dialog dialog, int button) {
        // Screens use both the framework and androidx AlertDialog classes. Any other Dialog type
        // would fail the cast below.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        }
        // Runs everything the button posted to the main thread, such as finishing the activity or
        // starting the next request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Feedback: the service entry asks its permissions; the feedback screen uploads a picked picture
    @Test
    public void feedback() throws Exception {
        signIn("13900060011");
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        click(service, R.id.ll_yjfk);
        // The feedback entry requests three permissions at once, in this order, and only the
        // request itself is checked.
        assertEquals(Arrays.asList("android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"),
                Arrays.asList(shadowOf(service).getLastRequestedPermission().requestedPermissions));

        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("意见反馈", text(fb, R.id.tv_title));
        // The feedback screen has no commit button. The test checks only the picture upload.
        assertNull(fb.findViewById(R.id.btn_commit));
        // Counts the files in the server's upload directory before picking, so the check below
        // sees exactly one new file.
        int uploaded = server.state.uploadDir.list().length;
        // A blank white PNG is enough here, as only the upload is checked.
        pickPicture(fb, R.id.rl_add, null);
        RecyclerView photos = fb.findViewById(R.id.recycler_photo);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals(uploaded + 1, server.state.uploadDir.list().length);
    }

    // The message switch is kept; the cache size is shown and clearing empties the cache
    @Test
    public void settingsSwitchAndCache() throws Exception {
        signIn("13900060012");
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old.bin"))) {
            // Writes 3072 bytes, i.e. 3 KB, into the cache directory. The cache size label must
            // then start with "3".
            out.write(new byte[3072]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("系统设置", text(settings, R.id.tv_title));
        SwitchButton sw = settings.findViewById(R.id.sw_msg);
        // The message switch starts on. Turning it off must be stored in ACache under "msgSwitch"
        // as Boolean false.
        assertTrue(sw.isChecked());
        sw.toggle();
        waitFor(() -> Boolean.FALSE.equals(ACache.get(app).getAsObject("msgSwitch")));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new settings screen must read the stored value back and show the switch off.
        assertTrue(!((SwitchButton) again.findViewById(R.id.sw_msg)).isChecked());
        assertTrue(text(again, R.id.tv_cache), text(again, R.id.tv_cache).startsWith("3"));
        confirm(again, R.id.rl_clear, "确认清除缓存数据？");
        // Confirming the clear closes the settings screen and leaves the cache directory with no
        // files.
        assertTrue(again.isFinishing());
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    // The server's version data decides: optional (cancel: latest), forced (declining closes), none; the update downloads
    @Test
    public void checkForUpdate() {
        signIn("13900060013");
        // The version record is edited in place, so its two codes are saved here and restored in
        // `finally`.
        MallState.VersionInfo v = server.state.version;
        int code = v.versionCode;
        int min = v.minVersionCode;
        try {
            CheckAppUpdateActivity check = Robolectric.buildActivity(CheckAppUpdateActivity.class).setup().get();
            // The installed app reports version 1.0.1 and the server offers 1.0.2.
            assertEquals("当前版本：1.0.1", text(check, R.id.tv_version_title));
            AlertDialog offer = askUpdate(check);
            assertEquals("发现新版本1.0.2", String.valueOf(shadowOf(offer).getTitle()));
            press(offer, DialogInterface.BUTTON_NEGATIVE);
            // Declining the optional update only toasts that the app counts as up to date.
            assertEquals("当前为最新版本", toast());
            press(askUpdate(check), DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> ShadowToast.showedToast("下载完成"));

            // With versionCode 2 no offer appears, so the installed build counts as up to date at
            // code 2. A minimum of 3 is above that, which turns the offer into a forced update
            // that cannot be cancelled.
            v.minVersionCode = 3;
            AlertDialog forced = askUpdate(check);
            assertEquals("发现新版本（重要更新）1.0.2", String.valueOf(shadowOf(forced).getTitle()));
            assertTrue(!shadowOf(forced).isCancelable());
            press(forced, DialogInterface.BUTTON_NEGATIVE);
            // Declining a forced update closes the check screen.
            assertTrue(check.isFinishing());

            v.versionCode = 2;
            v.minVersionCode = 1;
            // A fresh screen is needed because the previous one was finished by the forced
            // decline.
            CheckAppUpdateActivity none = Robolectric.buildActivity(CheckAppUpdateActivity.class).setup().get();
            // Cleared so the null check below proves this click opened no dialog at all.
            ShadowAlertDialog.reset();
            click(none, R.id.btn_update);
            waitFor(() -> ShadowToast.showedToast("当前为最新版本"));
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            v.versionCode = code;
            v.minVersionCode = min;
        }
    }

    private static AlertDialog askUpdate(Activity check) {
        // Clears the last dialog first. Otherwise the wait would return at once with the previous
        // offer instead of the new one.
        ShadowAlertDialog.reset();
        click(check, R.id.btn_update);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // Pages by type from their entries: title and HTML of the server's page; the store page's background; no page: toast and close
    @Test
    public void infoPagesByType() {
        signIn("13900060014");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_about);
        WebActivity about = start(WebActivity.class, nextStarted(settings));
        waitFor(() -> "关于我们".equals(text(about, R.id.tv_title)));
        // The about page's HTML comes from the server and must contain its slogan. The store
        // background stays hidden for pages other than type 7.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL().data.contains("新鲜好物，送货到家"));
        assertEquals(View.GONE, about.findViewById(R.id.iv_store_bg).getVisibility());
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        click(service, R.id.ll_cjwt);
        WebActivity faq = start(WebActivity.class, nextStarted(service));
        waitFor(() -> "常见问题".equals(text(faq, R.id.tv_title)));
        // Type 7 is opened directly by intent. It shows the store background image.
        WebActivity store = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("type", 7)).setup().get();
        waitFor(() -> "商家入驻".equals(text(store, R.id.tv_title)));
        assertEquals(View.VISIBLE, store.findViewById(R.id.iv_store_bg).getVisibility());
        // The server's own type-12 pages are taken away, so the styled page added below is the
        // only one of that type.
        List<MallState.Page> rules = pages(12);
        String html = "<p style=\"color:#e4393c;width:100%\">满100%可用，每单限用一张。</p>";
        MallState.Page styled = new MallState.Page();
        styled.type = 12;
        styled.title = "优惠券使用说明";
        styled.content = html;
        synchronized (server.state) {
            server.state.pages.add(styled);
        }
        try {
            WebActivity coupon = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("type", 12)).setup().get();
            waitFor(() -> "优惠券使用说明".equals(text(coupon, R.id.tv_title)));
            // The HTML with colour codes and percent signs must reach the web view unchanged.
            assertEquals(html, shadowOf((WebView) coupon.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL().data);
        } finally {
            synchronized (server.state) {
                server.state.pages.remove(styled);
                // Restores the server's type-12 pages after removing the styled one, so the shared
                // list is as before.
                server.state.pages.addAll(rules);
            }
        }
        // Type 9 has no page on the server. The screen toasts "暂无内容" and finishes itself.
        WebActivity none = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("type", 9)).setup().get();
        waitFor(none::isFinishing);
        assertEquals("暂无内容", toast());
    }

    // The log viewer (list, save, clear) and the screens nothing opens
    @Test
    public void logViewerAndStaticScreens() throws Exception {
        MallState.User u = signIn("13900060015");
        // The log is a comma-separated string with a trailing comma. The viewer lists two entries,
        // with no empty third one.
        App._TEMPLOG = "12:00\n加入购物车,12:01\n添加购物车成功,";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
        ListView rows = log.findViewById(R.id.recycler);
        // Two entries, the second being the text between the first and last commas.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("12:01\n添加购物车成功", rows.getAdapter().getItem(1));
        click(log, R.id.tv_right);
        assertEquals("保存成功", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        File saved = new File(Environment.getExternalStorageDirectory(), "百味坊Log.txt");
        // The saved file writes each entry followed by a newline, in list order, encoded as UTF-8.
        assertEquals("12:00\n加入购物车\n12:01\n添加购物车成功\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        click(log, R.id.btn_clear);
        // Clearing empties the in-memory log and closes the viewer.
        assertEquals("", App._TEMPLOG);
        assertTrue(log.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("当前版本：1.0.1", text(about, R.id.tv_version_title));
        BrandStoryActivity brand = Robolectric.buildActivity(BrandStoryActivity.class).setup().get();
        assertEquals("品牌故事", text(brand, R.id.tv_title));
        View story = ((ViewGroup) brand.findViewById(R.id.contentLayout)).getChildAt(0);
        assertEquals(View.GONE, story.getVisibility());
        // The story panel starts hidden and becomes visible once 500 ms of main-looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, story.getVisibility());
        IncomeRuleActivity.launch(brand);
        IncomeRuleActivity rule = start(IncomeRuleActivity.class, nextStarted(brand));
        assertEquals("收益规则", text(rule, R.id.tv_title));
        assertEquals(View.VISIBLE, rule.findViewById(R.id.iv_right).getVisibility());

        synchronized (server.state) {
            for (int i = 1; i <= 12; i++) {
                // Twelve point entries of 1 to 12, added under the server lock. Each label carries
                // its amount, e.g. 签到12 with +12.
                MineBook.of(server.state).addPoints(u, i, "签到" + i);
            }
        }
        MineIntegralMoreActivity more = Robolectric.buildActivity(MineIntegralMoreActivity.class).setup().get();
        assertEquals("积分详情", text(more, R.id.tv_title));
        RecyclerView history = more.findViewById(R.id.recycler_integral);
        waitFor(() -> history.getAdapter() != null);
        // Only ten of the twelve entries are listed, and the newest one, 签到12, is among them.
        assertEquals(10, history.getAdapter().getItemCount());
        waitFor(() -> texts(history).contains("签到12"));
        assertTrue(texts(history).contains("+12"));
    }

    /** ScanActivity, its album button, and a QR picture of the text picked in the system picker. */
    private static ScanActivity pickQr(String content) throws Exception {
        // Checks the scan screen's title before picking, so a wrong screen fails early.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals("扫描二维码", text(scan, R.id.tv_title));
        pickPicture(scan, R.id.tv_right, content);
        return scan;
    }

    /** Clicks the picture button and answers the system picker with a PNG: a QR code of content, or blank. */
    private static void pickPicture(Activity a, int button, String content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The scan and feedback screens ask for camera and storage access before opening the
        // album. Granting both up front lets the click start the picker directly.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        click(a, button);
        // The picker is started through startActivityForResult. Its intent must be a GET_CONTENT
        // request.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Filled white first, so a null content yields a blank picture holding no code.
        bitmap.eraseColor(0xffffffff);
        if (content != null) {
            // The ZXing matrix has the same 300×300 size as the bitmap, so each module pixel maps
            // one to one. Set cells become black pixels.
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
        }
        // `nanoTime` keeps each picked file name distinct when one test picks several pictures.
        File png = new File(app.getExternalFilesDir(null), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picture as the picker's result, with the file's Uri as the result data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper so anything the click posted runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app started and the mine tab chosen, once it shows the user's data. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the mine tab item triggers its content. The wait then holds until the user
        // data has arrived and the experience view is shown.
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> main.findViewById(R.id.tv_user_exp) != null
                && main.findViewById(R.id.tv_user_exp).getVisibility() == View.VISIBLE);
        return main;
    }

    private static void typeCode(Activity a, String code) {
        ViewGroup boxes = a.findViewById(R.id.verify_code_view);
        // Puts one character into each box of the verification view. The code must have at least
        // as many characters as there are boxes, or `charAt` throws.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails with a clear mismatch if the intent targets another screen, and only then builds
        // that screen from the same intent so its extras are used.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible view hides its whole subtree, so nothing under it is collected. Empty
        // TextViews are skipped. A TextView that is also a ViewGroup contributes its own text
        // before its children's.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
