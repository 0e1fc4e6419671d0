/*
 * Drives the account screens through Robolectric against the shared mall server replacement. Each
 * test seeds server state or a signed-in PreManager, builds the activity, taps views through click
 * so the main looper runs after each tap, and waits for replies with the base class's waitFor.
 * Assertions read views, toasts, started intents and the server's records directly; MainActivity's
 * private badge is read by reflection. One server serves the whole JVM, so each test uses its own
 * phone number to keep its account apart from the others.
 */
package com.xx.mall.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xx.mall.MallTest;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.stub.MallState;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.cart.view.fragment.CartFragment;
import com.xx.mall.ui.goods.view.fragment.GoodsFragment;
import com.xx.mall.ui.home.view.dialog.RegisterCouponDialog;
import com.xx.mall.ui.home.view.fragment.HomeFragment;
import com.xx.mall.ui.mine.view.activity.SettingActivity;
import com.xx.mall.ui.mine.view.fragment.MineFragment;
import com.xx.mall.ui.start.view.ForgetPasswordActivity;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.ui.start.view.RegisterActivity;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Start, tabs, new-user coupons, login, register, forgotten password, logout. */
public class AccountJobsTest extends MallTest {

    @Test
    public void startLandsOnHomeWithCartBadge() {
        // signIn reuses an existing account, so the cart is cleared first; this keeps the badge
        // sum at exactly 2 + 3 = 5.
        MallState.User user = signIn("13900010001");
        server.state.cart(user.id).clear();
        addToCart(user, 101, 2);
        addToCart(user, 102, 3);
        // The cart lines were written straight into server state before the activity starts, so
        // the badge can only come from the server's reply.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.navigation_home, nav(main).getSelectedItemId());
        // The badge fills only after the cart reply reaches the main looper, hence the wait
        // instead of an immediate check.
        waitFor(() -> badge(main) == 5);
    }

    @Test
    public void startTypeOpensGoodsTabAtCardCategory() {
        // Extra "type" 1 must open the goods tab at the card category; no user is signed in, so
        // the badge stays 0.
        MainActivity card = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 1)).setup().get();
        assertTrue(shown(card) instanceof GoodsFragment);
        assertEquals(R.id.navigation_goods, nav(card).getSelectedItemId());
        RecyclerView classes = card.findViewById(R.id.recycler_goods_class);
        // CLASSID is reset to -1 before each test, and the wait also requires it to be -1 again
        // once the category list has an adapter.
        waitFor(() -> classes.getAdapter() != null && MainActivity.CLASSID == -1);
        assertEquals("超市卡", selectedClass(card));
        assertEquals(0, badge(card));

        // A second MainActivity with type 2 must select a different category, so the first one's
        // selection must not carry over.
        MainActivity goods = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 2)).setup().get();
        assertTrue(shown(goods) instanceof GoodsFragment);
        RecyclerView classes2 = goods.findViewById(R.id.recycler_goods_class);
        waitFor(() -> classes2.getAdapter() != null);
        assertEquals("新鲜水果", selectedClass(goods));
    }

    @Test
    public void guestSwitchesTabsAndBacksOut() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        nav(main).setSelectedItemId(R.id.navigation_goods);
        waitFor(() -> shown(main) instanceof GoodsFragment);
        // A guest tapping the cart tab is sent to login, and the goods tab stays shown.
        nav(main).setSelectedItemId(R.id.navigation_shopcar);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(shown(main) instanceof GoodsFragment);
        // The full restart stands for coming back from the login screen; the goods tab must stay
        // selected instead of switching to the cart tab.
        controller.pause().stop().restart().start().resume();
        assertEquals(R.id.navigation_goods, nav(main).getSelectedItemId());
        nav(main).setSelectedItemId(R.id.navigation_mine);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        nav(main).setSelectedItemId(R.id.navigation_home);
        waitFor(() -> shown(main) instanceof HomeFragment);

        // back sends a key-down straight to onKeyDown. The first press only shows the hint toast;
        // a second press right after it finishes the activity.
        back(main);
        assertEquals("再按一次退出示例APP", toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainShowsOneTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        nav(controller.get()).setSelectedItemId(R.id.navigation_goods);
        waitFor(() -> shown(controller.get()) instanceof GoodsFragment);
        // recreate() rebuilds the activity from saved state and the fragment manager restores the
        // old fragments, so this checks that no two tabs end up shown at once.
        MainActivity again = controller.recreate().get();
        int visible = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in fl_main are counted; fragments in other containers are
            // ignored.
            visible += f.getId() == R.id.fl_main && !f.isHidden() ? 1 : 0;
        }
        assertEquals(1, visible);
        nav(again).setSelectedItemId(R.id.navigation_home);
        nav(again).setSelectedItemId(R.id.navigation_goods);
        waitFor(() -> shown(again) instanceof GoodsFragment);
    }

    @Test
    public void backHintExpiresAfterTwoSecondsAndSignedInTabsOpen() {
        signIn("13900010002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav(main).setSelectedItemId(R.id.navigation_shopcar);
        waitFor(() -> shown(main) instanceof CartFragment);
        nav(main).setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> shown(main) instanceof MineFragment);
        // Signed in, the cart and mine tabs open in place, so no login screen was started.
        assertNull(nextStarted(main));
        back(main);
        // Advancing the main looper clock by 2001 ms lets the hint window run out, so the next
        // press shows the hint again instead of exiting.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        // Clearing the toasts means toast() can only return one shown by the second press.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出示例APP", toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void newUserGetsRegistrationCouponsOnRestart() {
        MallState.User user = signIn("13900010003");
        // savecompleted(0) marks the account as not completed, which is what makes the coupon
        // dialog start; signIn stores 1.
        PreManager.instance(RuntimeEnvironment.getApplication()).savecompleted(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The coupon check is expected on restart, not on the first create.
        controller.pause().stop().restart().start().resume();
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled; nextStarted takes it off
        // the queue, so calling it again would return the next one.
        waitFor(() -> (started[0] = nextStarted(main)) != null);
        assertEquals(RegisterCouponDialog.class.getName(), started[0].getComponent().getClassName());
        RegisterCouponDialog dialog = Robolectric.buildActivity(RegisterCouponDialog.class, started[0]).setup().get();
        RecyclerView rows = dialog.findViewById(R.id.recycler_coupon);
        // Measuring and laying out inside a fixed 1000 by 3000 box makes the RecyclerView create
        // its row views; without this, getChildAt returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("10", text(first, R.id.tv_price));
        assertEquals("代金券", text(first, R.id.tv_type));
        assertEquals("满50可用", text(first, R.id.tv_min_use));
        // The validity text is two yyyy-MM-dd dates joined by " - ".
        assertTrue(text(first, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d - \\d{4}-\\d\\d-\\d\\d"));
        assertEquals("商品券", text(rows.getChildAt(2), R.id.tv_type));
        // The server holds exactly the three coupons the dialog lists.
        assertEquals(3, server.state.coupons(user.id).size());
        click(dialog.findViewById(R.id.btn_go));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void couponsAskedOnlyWhileNotCompletedAndGivenOnce() {
        MallState.User user = signIn("13900010004");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().restart().start().resume();
        // The absence of a start cannot be awaited, so the looper is pumped for half a second with
        // a condition that never holds.
        waitFor(() -> false, 500);
        assertNull(nextStarted(controller.get()));
        // With completed still at 1 from signIn, the restart neither starts the dialog nor marks
        // the registration discount as taken.
        assertFalse(user.registDiscountTaken);

        PreManager.instance(RuntimeEnvironment.getApplication()).savecompleted(0);
        controller.pause().stop().restart().start().resume();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(controller.get())) != null);
        assertEquals(RegisterCouponDialog.class.getName(), started[0].getComponent().getClassName());
        // A further restart while completed is still 0 must start nothing, so the dialog is
        // requested only once.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> false, 1000);
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        String phone = "13900010005";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav(main).setSelectedItemId(R.id.navigation_mine);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup().get();
        type(login, R.id.edit_login_phone, phone);
        // cb_all is the privacy box. Without it ticked, the code request is refused with a toast,
        // as the next test shows.
        click(login.findViewById(R.id.cb_all));
        click(login.findViewById(R.id.btn_login_getcode));
        // Waiting for the toast lets the code request reach the server before smsCode reads the
        // issued code.
        waitFor(() -> "✓ 正在获取验证码...".equals(toast()));
        TextView getCode = login.findViewById(R.id.btn_login_getcode);
        // While the countdown runs, the button shows the seconds left, ending in "s", and is
        // disabled.
        assertTrue(getCode.getText().toString().endsWith("s"));
        assertFalse(getCode.isEnabled());
        type(login, R.id.edit_register_code, server.smsCode(phone));
        click(login.findViewById(R.id.btn_login));
        // A successful login finishes the login screen after storing the server's id and token in
        // PreManager.
        waitFor(login::isFinishing);
        MallState.User user = server.state.userByPhone(phone);
        PreManager pre = PreManager.instance(login);
        assertEquals(user.id + "", pre.getUserId());
        assertEquals(user.token, pre.getToken());
        nav(main).setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> shown(main) instanceof MineFragment);
        TextView name = main.findViewById(R.id.tv_user_name);
        waitFor(() -> user.nickName.equals(name.getText().toString()));
        // Advancing 61 seconds runs the countdown past its end, so the button goes back to its
        // retry label.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新获取", getCode.getText().toString());
    }

    @Test
    public void loginChecksPhoneCodeAndPrivacyBox() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View getCode = login.findViewById(R.id.btn_login_getcode);
        View loginButton = login.findViewById(R.id.btn_login);
        click(getCode);
        assertEquals("请输入手机号码", error(login, R.id.edit_login_phone));
        // Ten digits fail the format check and give a different error than an empty field.
        type(login, R.id.edit_login_phone, "1390001000");
        click(getCode);
        assertEquals("手机号码输入错误", error(login, R.id.edit_login_phone));
        // The clear icon empties the phone field.
        click(login.findViewById(R.id.iv_phone_clear));
        assertEquals("", text(login.getWindow().getDecorView(), R.id.edit_login_phone));
        type(login, R.id.edit_login_phone, "13900010006");
        click(getCode);
        assertEquals("请先阅读并同意隐私协议", toast());
        // No code was issued, because the privacy box was not ticked.
        assertNull(server.smsCode("13900010006"));
        click(loginButton);
        assertEquals("请输入验证码", error(login, R.id.edit_register_code));
        // Any six digits pass the local checks; only the server rejects the wrong code, so no user
        // id is stored and the screen stays open.
        type(login, R.id.edit_register_code, "000000");
        // The reset means the privacy toast checked next must come from this tap, not from the
        // earlier one with the same text.
        ShadowToast.reset();
        click(loginButton);
        assertEquals("请先阅读并同意隐私协议", toast());
        click(login.findViewById(R.id.cb_all));
        click(loginButton);
        waitFor(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertEquals("", PreManager.instance(login).getUserId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerFillsLoginPhone() throws Exception {
        String phone = "13900010007";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The intent started by tv_register is then used to build the register screen, as the
        // system would.
        click(login.findViewById(R.id.tv_register));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted(login)).setup().get();
        type(register, R.id.edit_register_phone, phone);
        click(register.findViewById(R.id.btn_register_getcode));
        waitFor(() -> server.smsCode(phone) != null);
        type(register, R.id.edit_register_code, server.smsCode(phone));
        type(register, R.id.edit_register_pwd, "secret1");
        click(register.findViewById(R.id.btn_regisger));
        // Success is shown as a dialog; its confirm button closes the register screen, and the
        // phone then appears in login's field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The server stores the password as uppercase hex MD5, and no line of its access log may
        // contain that hash.
        assertEquals(md5("secret1"), server.state.userByPhone(phone).pwdMd5);
        String hash = md5("secret1");
        assertTrue(server.accessLog.stream().noneMatch(line -> line.contains(hash)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_config));
        assertTrue(register.isFinishing());
        assertEquals(phone, text(login.getWindow().getDecorView(), R.id.edit_login_phone));
    }

    @Test
    public void registerChecksInputAndRefusesKnownPhone() {
        signIn("13900010008");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View button = register.findViewById(R.id.btn_regisger);
        click(button);
        assertEquals("请输入手机号码", error(register, R.id.edit_register_phone));
        // Twelve digits are rejected as soon as a code is requested.
        type(register, R.id.edit_register_phone, "139000100081");
        click(register.findViewById(R.id.btn_register_getcode));
        assertEquals("手机号码输入错误", error(register, R.id.edit_register_phone));
        type(register, R.id.edit_register_phone, "13900010008");
        click(button);
        assertEquals("请输入验证码", error(register, R.id.edit_register_code));
        type(register, R.id.edit_register_code, "123456");
        click(button);
        assertEquals("请输入密码", error(register, R.id.edit_register_pwd));
        type(register, R.id.edit_register_pwd, "12345");
        click(button);
        // Five characters give the length message; six are then accepted locally.
        assertEquals("密码必须大于6位", error(register, R.id.edit_register_pwd));
        type(register, R.id.edit_register_pwd, "123456");
        click(button);
        // All local checks pass, so the server's refusal of an already registered phone arrives as
        // a toast, and no success dialog appears.
        waitFor(() -> ShadowToast.showedToast("该手机号已注册，请直接登录"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = "13900010009";
        MallState.User user = signIn(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget_pwd));
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, nextStarted(login)).setup().get();
        type(forget, R.id.edit_phone, phone);
        click(forget.findViewById(R.id.btn_get_code));
        waitFor(() -> server.smsCode(phone) != null);
        type(forget, R.id.edit_code, server.smsCode(phone));
        type(forget, R.id.edit_pwd, "newpass1");
        click(forget.findViewById(R.id.btn_commit));
        waitFor(forget::isFinishing);
        assertTrue(ShadowToast.showedToast("密码已重置，请登录"));
        // user is the server's own record, so its stored hash changes in place when the password
        // is reset.
        assertEquals(md5("newpass1"), user.pwdMd5);
        String hash = md5("newpass1");
        assertTrue(server.accessLog.stream().noneMatch(line -> line.contains(hash)));
    }

    @Test
    public void resetChecksInputAndRefusesUnknownPhoneOrWrongCode() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        View commit = forget.findViewById(R.id.btn_commit);
        click(commit);
        assertEquals("请输入手机号码", error(forget, R.id.edit_phone));
        type(forget, R.id.edit_phone, "1390001001");
        click(commit);
        assertEquals("手机号码输入错误", error(forget, R.id.edit_phone));
        type(forget, R.id.edit_phone, "13900010010");
        click(commit);
        assertEquals("请输入验证码", error(forget, R.id.edit_code));
        type(forget, R.id.edit_code, "000000");
        click(commit);
        assertEquals("请输入新密码", error(forget, R.id.edit_pwd));
        type(forget, R.id.edit_pwd, "12345");
        click(commit);
        assertEquals("密码必须大于6位", error(forget, R.id.edit_pwd));
        type(forget, R.id.edit_pwd, "123456");
        click(commit);
        // First the server reports the phone as unknown; after signIn creates that account, the
        // same tap fails on the code instead.
        waitFor(() -> ShadowToast.showedToast("该手机号未注册"));
        signIn("13900010010");
        click(commit);
        waitFor(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void logOutFromSettings() {
        MallState.User user = signIn("13900010011");
        addToCart(user, 101, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> badge(main) > 0);
        nav(main).setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> shown(main) instanceof MineFragment);
        TextView name = main.findViewById(R.id.tv_user_name);
        waitFor(() -> !"注册/登录".equals(name.getText().toString()));
        click(main.findViewById(R.id.iv_setting));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted(main)).setup().get();
        // btn_out asks for confirmation in an AlertDialog before anything is cleared.
        click(setting.findViewById(R.id.btn_out));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出该账号？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertEquals("", PreManager.instance(setting).getUserId());
        assertEquals("", PreManager.instance(setting).getToken());
        // The main screen is still open, and its name and cart badge return to the guest state
        // without a restart.
        assertEquals("注册/登录", name.getText().toString());
        assertEquals(0, badge(main));
    }

    @Test
    public void cancelAccountIsLocalAndCanBeDeclined() {
        MallState.User user = signIn("13900010012");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Declining keeps the stored user id. Accepting only clears the local sign-in and opens
        // login; the server still holds the account.
        click(setting.findViewById(R.id.rl_remove_user));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认注销该账号？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(user.id + "", PreManager.instance(setting).getUserId());
        assertFalse(setting.isFinishing());
        click(setting.findViewById(R.id.rl_remove_user));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(setting.isFinishing());
        assertEquals("", PreManager.instance(setting).getUserId());
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(server.state.userByPhone("13900010012") != null);
    }

    /** A tap as a user makes it: ButterKnife ignores a second tap until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a cart line straight into server state with a fresh id from the server's counter; the
     * count is checked against neither stock nor any limit.
     */
    private static void addToCart(MallState.User user, int productId, int count) {
        MallState.CartLine line = new MallState.CartLine();
        line.id = server.state.nextId();
        line.productId = productId;
        line.count = count;
        server.state.cart(user.id).add(line);
    }

    private static BottomNavigationView nav(MainActivity main) {
        return main.findViewById(R.id.navigation);
    }

    /**
     * Returns the first fragment, in the manager's order, that sits in fl_main, is added and is
     * not hidden; returns null while none qualifies, so waitFor can poll it.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The category row showing the selection marker. */
    private static String selectedClass(MainActivity main) {
        RecyclerView classes = main.findViewById(R.id.recycler_goods_class);
        classes.measure(0, 0);
        // Lays the list out 300 wide and 3000 tall so its rows exist. Only rows created by this
        // layout are scanned, and null means none of them shows the marker.
        classes.layout(0, 0, 300, 3000);
        for (int i = 0; i < classes.getChildCount(); i++) {
            View row = classes.getChildAt(i);
            if (row.findViewById(R.id.view_goods_selected).getVisibility() == View.VISIBLE) {
                return text(row, R.id.tv_class_name);
            }
        }
        return null;
    }

    /** The number on the cart tab's badge (the badge replacement keeps it private). */
    private static int badge(MainActivity main) {
        try {
            // Reads MainActivity's private qBadgeView, then that object's own private "number"
            // field; renaming either field makes the test fail with an AssertionError.
            Field badge = MainActivity.class.getDeclaredField("qBadgeView");
            badge.setAccessible(true);
            Object view = badge.get(main);
            Field number = view.getClass().getDeclaredField("number");
            number.setAccessible(true);
            return number.getInt(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void back(Activity activity) {
        // Calls onKeyDown directly without key dispatch, so only the activity's own back handling
        // runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * setText fires any text watchers as typing would, but causes no focus or key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // getError is null when no error is set, so callers can assert null for a field that
        // passed.
        return error == null ? null : error.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger(1, digest) reads the 16 bytes as a positive number; %032X pads it to 32
        // uppercase hex digits, so leading zero bytes keep their zeros.
        return String.format("%032X", new BigInteger(1, digest));
    }
}
