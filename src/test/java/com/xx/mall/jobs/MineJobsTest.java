/*
 * Walks the personal centre tab and the screens it opens against the in-process mall server:
 * profile, phone, password, addresses, favourites, coupons, membership, points and income. Tests
 * seed the signed-in user's data directly into server.state, sometimes through MineBook and
 * MineRoutes. They drive screens with taps that drain the main looper, follow started intents into
 * newly built activities, and check both screen text and the stored server values. Several tests
 * rebind RecyclerView holders to other positions to check that a reused row drops its old state.
 * Tests that replace a server route or edit shared product JSON restore it in a finally block.
 */
package com.xx.mall.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.xx.mall.MallTest;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.stub.MallState;
import com.xx.mall.stub.MineBook;
import com.xx.mall.stub.MineRoutes;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.home.view.activity.IntegralInfoActivity;
import com.xx.mall.ui.home.view.activity.IntegralShoppingActivity;
import com.xx.mall.ui.home.view.adapter.IntegralShoppingAdapter;
import com.xx.mall.ui.mine.view.activity.AddressMangerActivity;
import com.xx.mall.ui.mine.view.activity.CollectionActivity;
import com.xx.mall.ui.mine.view.activity.CouponActivity;
import com.xx.mall.ui.mine.view.activity.CreateAddressActivity;
import com.xx.mall.ui.mine.view.activity.IncomeMoreActivity;
import com.xx.mall.ui.mine.view.activity.IntegralBackActivity;
import com.xx.mall.ui.mine.view.activity.IntegralIncomeActivity;
import com.xx.mall.ui.mine.view.activity.MemberActivity;
import com.xx.mall.ui.mine.view.activity.MineIntegralActivity;
import com.xx.mall.ui.mine.view.activity.SettingActivity;
import com.xx.mall.ui.mine.view.activity.UpdatePhoneActivity;
import com.xx.mall.ui.mine.view.activity.UpdatePwdActivity;
import com.xx.mall.ui.mine.view.activity.UpdateUserNameActivity;
import com.xx.mall.ui.mine.view.activity.UserDataActivity;
import com.xx.mall.ui.mine.view.activity.UserLabelActivity;
import com.xx.mall.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre and the screens it opens. */
public class MineJobsTest extends MallTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** a tap, then the main looper runs (ButterKnife takes the next tap only after that) */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * ShadowToast.showedToast answers whether any toast with this exact text has been shown so
     * far, not only the latest one.
     */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /**
     * Returns the error set with setError, or null when the field shows none.
     */
    static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    /** the activity the last one started, started itself */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Fails when the last started intent targets another class. Otherwise it builds the target
        // from that very intent, so its extras reach the new screen.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, next).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        // Builds the screen from an explicit intent, without passing through the tab that normally
        // opens it.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** the row at position, laid out */
    static View row(RecyclerView rv, int position) {
        // The list is laid out at a fixed 1080 by 4000 so holders exist.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // reading itemView would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(RecyclerView rv) {
        // -1 means the list has no adapter yet, so a wait such as rows(rv) == 0 cannot pass before
        // the first load.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static MainActivity mineTab() {
        // Selecting the mine item shows the mine tab. Its data arrives later, which is why
        // mineTabLoaded waits.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        return main;
    }

    /** the mine tab of a signed-in user, loaded */
    static MainActivity mineTabLoaded() {
        MainActivity main = mineTab();
        // The level label becomes visible only after a signed-in user's details load. For a guest
        // it stays gone, as the logout assertions show.
        waitFor(() -> main.findViewById(R.id.tv_user_level).getVisibility() == View.VISIBLE);
        return main;
    }

    static void confirm() {
        // Some prompts are AppCompat dialogs and others are platform dialogs, which are separate
        // classes. The latest dialog is cast to whichever it is before its positive button is
        // pressed.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seeds points, growth, balance, one favourite, one coupon and one order with status 3, then
     * checks the tab's figures, every entry's target and the guest view after logout. Growth 600
     * shows as level V2, and the status-3 order is counted once in preferences as awaiting a
     * comment.
     */
    @Test
    public void personalCentreAndGuestAfterLogout() {
        MallState.User u = signIn("13900050001");
        // Holds the state's lock while seeding, as the userDetail handler in this file does, so a
        // request served meanwhile never sees a half-seeded user.
        synchronized (server.state) {
            u.points = 1234;
            u.growth = 600;
            u.balance = 12.5;
            server.state.favorites(u.id).add(101);
            server.state.giveCoupon(u.id, server.state.couponDefs.values().iterator().next());
            MineBook.Order o = new MineBook.Order();
            o.id = server.state.nextId();
            o.userId = u.id;
            o.status = 3;
            MineBook.of(server.state).orders.put(o.id, o);
        }
        MainActivity main = mineTabLoaded();
        assertEquals("用户0001", text(main, R.id.tv_user_name));
        assertEquals("老乡亲 V2", text(main, R.id.tv_user_level));
        assertEquals("成长值 600", text(main, R.id.tv_user_exp));
        assertEquals("￥12.5", text(main, R.id.tv_user_money));
        assertEquals("1", text(main, R.id.tv_collection_num));
        assertEquals("1", text(main, R.id.tv_coupon_num));
        assertEquals("1234", text(main, R.id.tv_integral));
        assertEquals(1, PreManager.instance(main).getwaitCommentCount());

        // entries and opens are parallel arrays: the i-th view must start the class named at index
        // i under com.xx.mall.ui. Index 12 (tv_store, a web page) must also pass type 7, and index
        // 15 (the not-evaluated badge) must pass type 3.
        int[] entries = {R.id.ll_user_data, R.id.ll_user_money, R.id.ll_coupon, R.id.ll_integral, R.id.ll_collection, R.id.ll_member,
                R.id.tv_tuangou, R.id.tv_integral_shopping, R.id.tv_invite, R.id.tv_join, R.id.tv_invoice, R.id.tv_message,
                R.id.tv_store, R.id.tv_service, R.id.tv_address, R.id.nb_not_evaluation};
        String[] opens = {"mine.view.activity.UserDataActivity", "mine.view.activity.MineWalletActivity", "mine.view.activity.CouponActivity",
                "mine.view.activity.MineIntegralActivity", "mine.view.activity.CollectionActivity", "mine.view.activity.MemberActivity",
                "mine.view.activity.TuanGouActivity", "home.view.activity.IntegralShoppingActivity", "home.view.activity.ShareIncomeActivity",
                "mine.view.activity.JoinActivity", "mine.view.activity.InvoiceActivity", "mine.view.activity.MessageActivity",
                "WebActivity", "mine.view.activity.ServiceActivity", "mine.view.activity.AddressMangerActivity", "mine.view.activity.OrderActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            Intent next = nextStarted(main);
            assertEquals("com.xx.mall.ui." + opens[i], next.getComponent().getClassName());
            if (i == 12 || i == 15) {
                assertEquals(i == 12 ? 7 : 3, next.getIntExtra("type", 0));
            }
        }
        // Logging out from settings and confirming resets the same tab in place to the guest view:
        // 注册/登录, a hidden level, and zero points and balance.
        click(main, R.id.iv_setting);
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, R.id.btn_out);
        confirm();
        assertEquals("注册/登录", text(main, R.id.tv_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_level).getVisibility());
        assertEquals("0", text(main, R.id.tv_integral));
        assertEquals("￥0", text(main, R.id.tv_user_money));
        // As a guest, the member entry leads to the login screen instead of the member centre.
        click(main, R.id.ll_member);
        assertEquals("com.xx.mall.ui.start.view.LoginActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void guestFirstOpenAndRetryAfterFailure() {
        // With nobody signed in, posting the event must land on a guest view with zero points
        // visible. It must not toast that the login has expired.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.xx.mall.event.JumpMineEvent());
        waitFor(() -> true);
        assertEquals("注册/登录", text(guest, R.id.tv_user_name));
        assertEquals("0", text(guest, R.id.tv_integral));
        assertTrue(guest.findViewById(R.id.tv_integral).isShown());
        assertTrue(!toasted("登录已失效，请重新登录"));

        // signed in, the first load fails; the error view's retry loads again
        signIn("13900050014");
        // Every userDetail request now throws, so the first load fails and the tab shows its error
        // view with btn_restart.
        server.route("user", "userDetail", req -> {
            throw new IllegalStateException("down");
        });
        MainActivity main;
        View retry;
        try {
            main = mineTab();
            waitFor(() -> true);
            // The retry button belongs to the mine fragment's own view, so it is looked up there.
            retry = mineView(main).findViewById(R.id.btn_restart);
            waitFor(retry::isShown);
        } finally {
            // The route is restored in finally, so a failed wait still leaves a working route. The
            // new handler builds the user JSON under the state lock.
            server.route("user", "userDetail", req -> {
                synchronized (server.state) {
                    return com.xx.mall.stub.Reply.ok(MineRoutes.userJson(server.state, req.user()));
                }
            });
        }
        // The retry runs after the route is restored, so this second load succeeds and shows the
        // user.
        retry.performClick();
        waitFor(() -> main.findViewById(R.id.tv_user_level).isShown());
        assertEquals("用户0014", text(main, R.id.tv_user_name));
    }

    /**
     * Returns the view of the first MineFragment held by the main screen's fragment manager. An
     * AssertionError means the mine tab was never created.
     */
    static View mineView(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.xx.mall.ui.mine.view.fragment.MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    @Test
    public void editProfile() throws Exception {
        MallState.User u = signIn("13900050002");
        MainActivity main = mineTab();
        waitFor(() -> "用户0002".equals(text(main, R.id.tv_user_name)));
        click(main, R.id.ll_user_data);
        UserDataActivity data = follow(main, UserDataActivity.class);
        waitFor(() -> "用户0002".equals(text(data, R.id.tv_user_name)));
        assertEquals("139****0002", text(data, R.id.tv_phone));

        // Item 1 of the gender list is stored as sex "2" and shown as 女.
        click(data, R.id.rl_gender);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "2".equals(u.sex));
        assertEquals("女", text(data, R.id.tv_gender));

        click(data, R.id.rl_nickname);
        UpdateUserNameActivity name = follow(data, UpdateUserNameActivity.class);
        assertEquals("用户0002", text(name, R.id.edit_username));
        // An empty nickname is refused with a field error, and the stored name is untouched.
        type(name, R.id.edit_username, "");
        click(name, R.id.tv_right);
        assertEquals("请输入昵称", error(name, R.id.edit_username).toString());
        type(name, R.id.edit_username, "小满");
        click(name, R.id.tv_right);
        waitFor(() -> "小满".equals(u.nickName));

        click(data, R.id.rl_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2000, 4, 6) is 6 May 2000, stored and shown as
        // 2000-05-06.
        picker.updateDate(2000, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2000-05-06".equals(u.birthday));
        waitFor(() -> "2000-05-06".equals(text(data, R.id.tv_birthday)));

        click(data, R.id.rl_label);
        UserLabelActivity labels = follow(data, UserLabelActivity.class);
        RecyclerView list = labels.findViewById(R.id.recycler_label);
        waitFor(() -> rows(list) > 3);
        // Saving with nothing picked toasts 请选择标签. Picking rows 0 and 2 then saves those two
        // labels in list order.
        click(labels, R.id.btn_save);
        assertEquals("请选择标签", toast());
        row(list, 0).performClick();
        row(list, 2).performClick();
        click(labels, R.id.btn_save);
        waitFor(() -> u.labels.size() == 2);
        assertEquals(Arrays.asList("吃货", "上班族"), u.labels);
        waitFor(() -> rows(data.findViewById(R.id.recycler_label)) == 2);

        // Both permissions are granted up front, so tapping the head goes straight to the content
        // picker rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(data, R.id.rl_head);
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The temp file holds the first four bytes of the PNG signature, and the picked-image
        // result points at it.
        File png = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After the upload, the earlier nickname and labels must still be intact, and the main tab
        // must show the new nickname.
        waitFor(() -> u.headImage != null && !u.headImage.isEmpty());
        assertEquals(2, u.labels.size());
        assertEquals("小满", u.nickName);
        waitFor(() -> "小满".equals(text(main, R.id.tv_user_name)));
    }

    @Test
    public void changePhone() {
        // Changing the phone first proves ownership of the current number in a dialog, then binds
        // the new number on UpdatePhoneActivity.
        MallState.User u = signIn("13900050003");
        UserDataActivity data = open(UserDataActivity.class);
        waitFor(() -> "139****0003".equals(text(data, R.id.tv_phone)));
        click(data, R.id.rl_phone);
        Dialog verify = ShadowDialog.getLatestDialog();
        // Confirming with an empty code sets an error on the dialog's code field.
        verify.findViewById(R.id.btn_config).performClick();
        assertEquals("请输入验证码", ((TextView) verify.findViewById(R.id.edit_code)).getError().toString());
        verify.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.smsCode("13900050003") != null);
        ((TextView) verify.findViewById(R.id.edit_code)).setText(server.smsCode("13900050003"));
        verify.findViewById(R.id.btn_config).performClick();
        waitFor(() -> !verify.isShowing());
        UpdatePhoneActivity phone = follow(data, UpdatePhoneActivity.class);
        assertEquals("修改手机号", text(phone, R.id.tv_title));
        click(phone, R.id.btn_bind);
        assertEquals("请输入手机号码", error(phone, R.id.edit_phone).toString());
        type(phone, R.id.edit_phone, "13900050033");
        click(phone, R.id.btn_bind);
        assertEquals("请输入验证码", error(phone, R.id.edit_code).toString());
        click(phone, R.id.tv_get_code);
        waitFor(() -> server.smsCode("13900050033") != null);
        // Whichever of 000000 and 111111 differs from the real code is typed, so the entry is sure
        // to be wrong and the server answers 验证码错误或已过期.
        type(phone, R.id.edit_code, "000000".equals(server.smsCode("13900050033")) ? "111111" : "000000");
        click(phone, R.id.btn_bind);
        waitFor(() -> toasted("验证码错误或已过期"));
        type(phone, R.id.edit_code, server.smsCode("13900050033"));
        click(phone, R.id.btn_bind);
        waitFor(() -> "13900050033".equals(u.phone));
        // After the bind succeeds, a new dialog with btn_config appears, distinct from the verify
        // dialog. Confirming it closes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_config) != null
                && ShadowDialog.getLatestDialog() != verify);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_config).performClick();
        assertTrue(phone.isFinishing());
    }

    @Test
    public void changePassword() {
        MallState.User u = signIn("13900050004");
        u.pwdMd5 = "E10ADC3949BA59ABBE56E057F20F883E"; // 123456
        // Saves the account's phone in preferences for the password screen.
        PreManager.instance(RuntimeEnvironment.getApplication()).savephone("13900050004");
        UpdatePwdActivity pwd = open(UpdatePwdActivity.class);
        assertEquals("修改密码", text(pwd, R.id.tv_title));
        // Checks run in order: an empty old password, an empty new password, then a short new
        // password. "abc12" has 5 characters and is refused, while "abc123" with 6 is accepted.
        click(pwd, R.id.btn_next);
        assertEquals("请输入旧密码", error(pwd, R.id.edit_old_pwd).toString());
        type(pwd, R.id.edit_old_pwd, "123456");
        click(pwd, R.id.btn_next);
        assertEquals("请输入新密码", error(pwd, R.id.edit_pwd).toString());
        type(pwd, R.id.edit_pwd, "abc12");
        click(pwd, R.id.btn_next);
        assertEquals("密码需大于6位", error(pwd, R.id.edit_pwd).toString());
        // A wrong old password passes the local checks and is refused by the server with a toast.
        type(pwd, R.id.edit_old_pwd, "654321");
        type(pwd, R.id.edit_pwd, "abc123");
        click(pwd, R.id.btn_next);
        waitFor(() -> toasted("旧密码不正确"));
        type(pwd, R.id.edit_old_pwd, "123456");
        click(pwd, R.id.btn_next);
        waitFor(pwd::isFinishing);
        // The stored hash must change to the new password's value. Neither the old nor the new
        // hash may appear in any line of the server's access log.
        assertEquals("E99A18C428CB38D5F260853678922E03", u.pwdMd5);
        assertTrue(server.accessLog.stream().noneMatch(line -> line.contains("E99A18C428CB38D5F260853678922E03")
                || line.contains("E10ADC3949BA59ABBE56E057F20F883E")));
    }
    /**
     * Adds an address directly to the user's stored list. isDefault is 1 for the default and 0
     * otherwise.
     */
    static MineBook.Address address(MallState.User u, String name, String city, int isDefault) {
        MineBook.Address a = new MineBook.Address();
        a.addressId = server.state.nextId();
        a.name = name;
        a.phone = u.phone;
        a.city = city;
        a.addressDetail = "人民路1号";
        a.isDefault = isDefault;
        MineBook.list(MineBook.of(server.state).addresses, u.id).add(a);
        return a;
    }

    @Test
    public void addressesDefaultAndDelete() {
        MallState.User u = signIn("13900050005");
        // The 杭州市 address starts as the default. The list shows name and phone separated by three
        // spaces, and the city joined to the detail.
        MineBook.Address home = address(u, "张三", "杭州市", 1);
        MineBook.Address work = address(u, "李四", "宁波市", 0);
        MainActivity main = mineTabLoaded();
        click(main, R.id.tv_address);
        Activity list = follow(main, com.xx.mall.ui.mine.view.activity.AddressMangerActivity.class);
        assertEquals("地址管理", text(list, R.id.tv_title));
        RecyclerView rv = list.findViewById(R.id.recycler_address);
        waitFor(() -> rows(rv) == 2);
        assertEquals("李四   13900050005", text(row(rv, 1), R.id.tv_name_or_phone));
        assertEquals("宁波市人民路1号", text(row(rv, 1), R.id.tv_address));
        // Ticking the second row's default box moves the default on the server: work becomes 1 and
        // home becomes 0.
        row(rv, 1).findViewById(R.id.cb_def).performClick();
        waitFor(() -> work.isDefault == 1 && home.isDefault == 0);
        // Deleting row 0 and confirming removes the home address on the server. The work address
        // is left as the only row, shown as default.
        row(rv, 0).findViewById(R.id.iv_del).performClick();
        confirm();
        waitFor(() -> rows(rv) == 1);
        assertEquals(Arrays.asList(work), MineBook.list(MineBook.of(server.state).addresses, u.id));
        assertEquals("李四   13900050005", text(row(rv, 0), R.id.tv_name_or_phone));
        assertTrue(((android.widget.CheckBox) row(rv, 0).findViewById(R.id.cb_def)).isChecked());
    }

    @Test
    public void recycledAddressRowSendsNoDefault() {
        MallState.User u = signIn("13900050014");
        MineBook.Address home = address(u, "张三", "杭州市", 1);
        MineBook.Address work = address(u, "李四", "宁波市", 0);
        Activity list = open(AddressMangerActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_address);
        waitFor(() -> rows(rv) == 2);
        View row = row(rv, 0);
        // the default address's row is bound to the other address, as scrolling does
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(rv.findViewHolderForAdapterPosition(0), 1);
        waitFor(() -> true);
        assertEquals(false, ((android.widget.CheckBox) row.findViewById(R.id.cb_def)).isChecked());
        assertEquals(1, home.isDefault);
        assertEquals(0, work.isDefault);
    }

    @Test
    public void addAndEditAddress() {
        MallState.User u = signIn("13900050006");
        List<MineBook.Address> saved = MineBook.list(MineBook.of(server.state).addresses, u.id);
        // The controller is kept so the list can later be taken through stop and restart.
        ActivityController<AddressMangerActivity> manager = Robolectric.buildActivity(AddressMangerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressMangerActivity.class)).setup();
        AddressMangerActivity list = manager.get();
        waitFor(() -> list.findViewById(R.id.btn_add).isShown());
        click(list, R.id.btn_add);
        CreateAddressActivity create = follow(list, CreateAddressActivity.class);
        assertEquals("新增收货地址", text(create, R.id.tv_title));
        // Checks run field by field: an empty name, then a 10-digit phone refused as 手机号码输入错误,
        // then a missing detail address. Each shows as a field error.
        click(create, R.id.btn_save);
        assertEquals("请输入收货人姓名", error(create, R.id.edit_name).toString());
        type(create, R.id.edit_name, "王五");
        type(create, R.id.edit_phone, "1390005000");
        click(create, R.id.btn_save);
        assertEquals("手机号码输入错误", error(create, R.id.edit_phone).toString());
        type(create, R.id.edit_phone, "13900050066");
        type(create, R.id.edit_city, "苏州市");
        type(create, R.id.edit_area, "姑苏区");
        click(create, R.id.btn_save);
        assertEquals("请输入详细地址", error(create, R.id.edit_address_detail).toString());
        type(create, R.id.edit_address_detail, "平江路8号");
        click(create, R.id.btn_save);
        // The first saved address is stored with the typed area and isDefault 1.
        waitFor(create::isFinishing);
        assertEquals(1, saved.size());
        assertEquals("姑苏区", saved.get(0).area);
        assertEquals(1, saved.get(0).isDefault);

        // Cycling the list through stop and restart makes it load again, so the new address
        // appears.
        manager.pause().stop().restart().start().resume();
        RecyclerView rv = list.findViewById(R.id.recycler_address);
        waitFor(() -> rows(rv) == 1);
        assertEquals("苏州市平江路8号", text(row(rv, 0), R.id.tv_address));
        // Tapping a row opens the same form in edit mode, prefilled from that address. Saving
        // changes the stored entry instead of adding a second one.
        row(rv, 0).performClick();
        CreateAddressActivity edit = follow(list, CreateAddressActivity.class);
        assertEquals("编辑收货地址", text(edit, R.id.tv_title));
        assertEquals("王五", text(edit, R.id.edit_name));
        type(edit, R.id.edit_address_detail, "平江路9号");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals(1, saved.size());
        assertEquals("平江路9号", saved.get(0).addressDetail);
    }

    @Test
    public void favouritesRemoveOne() {
        MallState.User u = signIn("13900050007");
        // 101 is added before 102 and the list shows newest first, so 102 is row 0 and 101, opened
        // by tapping row 1, is row 1.
        server.state.favorites(u.id).add(101);
        server.state.favorites(u.id).add(102);
        MainActivity main = mineTab();
        waitFor(() -> "2".equals(text(main, R.id.tv_collection_num)));
        click(main, R.id.ll_collection);
        Activity fav = follow(main, CollectionActivity.class);
        assertEquals("收藏夹", text(fav, R.id.tv_title));
        RecyclerView rv = fav.findViewById(R.id.recycler_collection);
        waitFor(() -> rows(rv) == 2);
        assertEquals("海南香蕉", text(row(rv, 0), R.id.tv_name));
        row(rv, 1).performClick();
        Intent goods = nextStarted(fav);
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("goodsId"));
        // Deleting row 0 after confirming leaves 101, removes 102 on the server, and drops the
        // mine tab's count to 1.
        row(rv, 0).findViewById(R.id.iv_del).performClick();
        confirm();
        waitFor(() -> rows(rv) == 1);
        assertEquals("红富士苹果", text(row(rv, 0), R.id.tv_name));
        assertEquals(1, server.state.favorites(u.id).size());
        waitFor(() -> "1".equals(text(main, R.id.tv_collection_num)));
    }

    @Test
    public void recycledFavouriteRows() {
        MallState.User u = signIn("13900050015");
        server.state.favorites(u.id).add(101);
        server.state.favorites(u.id).add(104);
        server.state.favorites(u.id).add(103);
        Activity fav = open(CollectionActivity.class);
        RecyclerView rv = fav.findViewById(R.id.recycler_collection);
        waitFor(() -> rows(rv) == 3);
        // newest first: the presale 103, the sold-out 104 without labels, 101 with labels
        View soldOut = row(rv, 1);
        View labelled = row(rv, 2);
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_goods_null).getVisibility());
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Rebinding the sold-out row to the presale item must hide the sold-out marker again.
        adapter.bindViewHolder(rv.findViewHolderForAdapterPosition(1), 0);
        assertEquals(View.GONE, soldOut.findViewById(R.id.tv_goods_null).getVisibility());
        // Rebinding the labelled 101 row to the sold-out 104 must leave its label list empty
        // rather than keeping 101's labels.
        adapter.bindViewHolder(rv.findViewHolderForAdapterPosition(2), 1);
        RecyclerView.Adapter labels = ((RecyclerView) labelled.findViewById(R.id.recycler_label)).getAdapter();
        assertEquals(0, labels == null ? 0 : labels.getItemCount());
    }

    @Test
    public void couponsUseAndRefusals() {
        MallState.User u = signIn("13900050008");
        // Definitions 1 to 5 are given, and three are made unusable: used (status 2), expired (end
        // time a day ago) and frozen (status 1). The list shows frozen, expired and used first,
        // then the goods coupon and the cash coupon.
        MallState.UserCoupon cash = server.state.giveCoupon(u.id, server.state.couponDefs.get(1));
        server.state.giveCoupon(u.id, server.state.couponDefs.get(3));
        server.state.giveCoupon(u.id, server.state.couponDefs.get(4)).status = 2;
        server.state.giveCoupon(u.id, server.state.couponDefs.get(2)).endTime = MallState.inDays(-1);
        server.state.giveCoupon(u.id, server.state.couponDefs.get(5)).status = 1;
        CouponActivity coupons = open(CouponActivity.class);
        assertEquals("优惠券", text(coupons, R.id.tv_title));
        RecyclerView rv = coupons.findViewById(R.id.recycler_coupon);
        waitFor(() -> rows(rv) == 5);
        assertEquals("冻结中", text(row(rv, 0), R.id.tv_go));
        assertEquals("已过期", text(row(rv, 1), R.id.tv_go));
        assertEquals("已使用", text(row(rv, 2), R.id.tv_go));
        assertEquals("商品券", text(row(rv, 3), R.id.tv_type));
        assertEquals("去使用", text(row(rv, 4), R.id.tv_go));
        assertEquals("满50可用", text(row(rv, 4), R.id.tv_min_use));
        // Tapping each unusable row toasts its reason and starts nothing.
        String[] refusals = {"优惠券冻结中", "优惠券已过期", "优惠券已使用"};
        for (int i = 0; i < 3; i++) {
            row(rv, i).performClick();
            assertEquals(refusals[i], toast());
            assertEquals(null, nextStarted(coupons));
        }
        // The usable cash coupon (满50可用) sends the user to the main screen with type 2. The goods
        // coupon opens its product, 102, and finishes the coupon screen.
        row(rv, 4).performClick();
        Intent home = nextStarted(coupons);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("type", 0));
        row(rv, 3).performClick();
        Intent goods = nextStarted(coupons);
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("102", goods.getStringExtra("goodsId"));
        assertTrue(coupons.isFinishing());
        // Tapping the cash coupon does not use it, so its stored status is still 0.
        assertEquals(0, cash.status);
    }

    @Test
    public void memberLevelAndGrowth() {
        MallState.User u = signIn("13900050009");
        // 300 + 350 = 650 growth is level V2, and 2000 − 650 = 1350 more is needed for V3. The
        // newest record (评价奖励, +350) comes first.
        MineBook.of(server.state).addGrowth(u, 300, "购物奖励");
        MineBook.of(server.state).addGrowth(u, 350, "评价奖励");
        MainActivity main = mineTabLoaded();
        click(main, R.id.ll_member);
        Activity member = follow(main, MemberActivity.class);
        assertEquals("会员中心", text(member, R.id.tv_title));
        RecyclerView rv = member.findViewById(R.id.recycler);
        waitFor(() -> rows(rv) == 2 && text(member, R.id.tv_level).length() > 0);
        assertEquals("会员等级V2", text(member, R.id.tv_level));
        assertEquals("650", text(member, R.id.tv_num));
        assertEquals("还需1350成长值升级为V3", text(member, R.id.tv_level_desc));
        assertEquals("评价奖励", text(row(rv, 0), R.id.tv_title));
        assertEquals("+350", text(row(rv, 0), R.id.tv_cost));
        click(member, R.id.iv_right);
        // The top-right button starts a page with type 13.
        assertEquals(13, nextStarted(member).getIntExtra("type", 0));
    }

    @Test
    public void pointsAndHistory() {
        MallState.User u = signIn("13900050010");
        // 800 + 5 − 300 = 505 points. The three-month figure 805 matches the gains 800 + 5, the
        // share count of 1 matches the single 分享商品 entry, and the history lists newest first.
        MineRoutes.points(server.state, u.id, 800, "购物奖励");
        MineRoutes.points(server.state, u.id, 5, "分享商品");
        MineRoutes.points(server.state, u.id, -300, "积分返现");
        MainActivity main = mineTabLoaded();
        assertEquals("505", text(main, R.id.tv_integral));
        click(main, R.id.ll_integral);
        Activity points = follow(main, MineIntegralActivity.class);
        assertEquals("我的积分", text(points, R.id.tv_title));
        assertEquals("505", text(points, R.id.tv_integral_num));
        RecyclerView rv = points.findViewById(R.id.recycler_integral);
        waitFor(() -> rows(rv) == 3 && "805".equals(text(points, R.id.tv_three_month_num)));
        assertEquals("1", text(points, R.id.tv_share_num));
        assertEquals("积分返现", text(row(rv, 0), R.id.tv_title));
        assertEquals("-300", text(row(rv, 0), R.id.tv_integral));
        assertEquals("+800", text(row(rv, 2), R.id.tv_integral));
        // next and buttons are parallel arrays: each button must start the activity at the same
        // index.
        String[] next = {IntegralShoppingActivity.class.getName(), IntegralBackActivity.class.getName(), IntegralIncomeActivity.class.getName()};
        int[] buttons = {R.id.btn_integral_shopping, R.id.btn_integral_money, R.id.tv_integral_more};
        for (int i = 0; i < 3; i++) {
            click(points, buttons[i]);
            assertEquals(next[i], nextStarted(points).getComponent().getClassName());
        }
    }

    @Test
    public void pointsMallExchange() {
        MallState.User u = signIn("13900050011");
        // With 1500 points, the 500-point voucher leaves 1000, and the 1000-point one then leaves
        // 0. A third try is refused with 积分不足.
        MineRoutes.points(server.state, u.id, 1500, "购物奖励");
        MainActivity main = mineTabLoaded();
        click(main, R.id.tv_integral_shopping);
        IntegralShoppingActivity mall = follow(main, IntegralShoppingActivity.class);
        RecyclerView rv = mall.findViewById(R.id.recycler_integral);
        waitFor(() -> rows(rv) == 4);
        assertEquals("代金券", text(row(rv, 0), R.id.tv_type));
        assertEquals("500积分", text(row(rv, 0), R.id.tv_cost));
        assertEquals("有效期30天", text(row(rv, 0), R.id.tv_time));
        // The remaining stock is worked out from the server's exchange counter for item 2, so
        // earlier exchanges of that item are accounted for.
        int left = 20 - MineBook.of(server.state).exchanged.getOrDefault(2, 0);
        assertEquals("还剩" + left + "份", text(row(rv, 1), R.id.tv_restrict_type));
        // Row 3 is past its date and its button is disabled.
        assertEquals("已过期", text(row(rv, 3), R.id.tv_go));
        assertTrue(!row(rv, 3).findViewById(R.id.tv_go).isEnabled());
        row(rv, 0).findViewById(R.id.tv_go).performClick();
        confirm();
        // The exchange finishes the mall screen, and the new coupon is the last one the user
        // holds.
        waitFor(mall::isFinishing);
        assertTrue(toasted("兑换成功"));
        assertEquals(1000, u.points);
        assertEquals("1000", text(main, R.id.tv_integral));
        int coupons = server.state.coupons(u.id).size();
        assertEquals("积分兑换5元代金券", server.state.coupons(u.id).get(coupons - 1).def.name);

        click(main, R.id.tv_integral_shopping);
        IntegralShoppingActivity mall2 = follow(main, IntegralShoppingActivity.class);
        RecyclerView rv2 = mall2.findViewById(R.id.recycler_integral);
        waitFor(() -> rows(rv2) == 4);
        row(rv2, 1).performClick();
        Intent detail = nextStarted(mall2);
        // The detail page is built from the row's intent. Its confirm goes through a dialog's
        // btn_config.
        IntegralInfoActivity info = Robolectric.buildActivity(IntegralInfoActivity.class, detail).setup().get();
        waitFor(() -> text(info, R.id.tv_integral_num).length() > 0);
        assertEquals("10元代金券", text(info, R.id.tv_integral_title));
        assertEquals("1000积分", text(info, R.id.tv_integral_num));
        assertEquals("10", text(info, R.id.tv_cost));
        assertEquals("限量20份，每人限兑2次", text(info, R.id.tv_careful));
        click(info, R.id.btn_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_config).performClick();
        waitFor(info::isFinishing);
        assertEquals(0, u.points);
        assertEquals("0", text(main, R.id.tv_integral));

        // A second detail screen from the same intent, now with 0 points, is refused and stays
        // open.
        IntegralInfoActivity again = Robolectric.buildActivity(IntegralInfoActivity.class, detail).setup().get();
        waitFor(() -> text(again, R.id.tv_integral_num).length() > 0);
        click(again, R.id.btn_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_config).performClick();
        waitFor(() -> toasted("积分不足"));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void reboundRowKeepsNoOldCountdown() {
        signIn("13900050019");
        // Item 2's restrictVal is moved to a minute from now so its row runs a countdown. The
        // original value goes back in finally because this JSON is shared server data.
        JsonObject timed = server.state.mine.getAsJsonArray("integralProducts").get(2).getAsJsonObject();
        String deadline = timed.get("restrictVal").getAsString();
        timed.addProperty("restrictVal", MallState.at(TimeUtils.getNowTimeMills() + 60000));
        try {
            IntegralShoppingActivity mall = open(IntegralShoppingActivity.class);
            RecyclerView rv = mall.findViewById(R.id.recycler_integral);
            waitFor(() -> rows(rv) == 4);
            row(rv, 0);
            // Row 0's holder is bound to the timed item and then back to item 0. After two minutes
            // of looper time its button must still read 积分兑换 and be enabled, so a countdown left
            // over from the timed item would show here.
            BaseViewHolder holder = (BaseViewHolder) rv.findViewHolderForAdapterPosition(0);
            ((IntegralShoppingAdapter) rv.getAdapter()).onBindViewHolder(holder, 2);
            ((IntegralShoppingAdapter) rv.getAdapter()).onBindViewHolder(holder, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            assertEquals("积分兑换", text(holder.itemView, R.id.tv_go));
            assertTrue(holder.itemView.findViewById(R.id.tv_go).isEnabled());
        } finally {
            timed.addProperty("restrictVal", deadline);
        }
    }

    @Test
    public void pointsToWalletCash() {
        MallState.User u = signIn("13900050012");
        // With 2500 points, tapping row 2 (50元) leaves no amount chosen, so commit still asks for
        // one. Row 1 trades 2000 points for 20 yuan, leaving 500 points and a balance of 20.0.
        MineRoutes.points(server.state, u.id, 2500, "购物奖励");
        MainActivity main = mineTabLoaded();
        click(main, R.id.ll_integral);
        Activity points = follow(main, MineIntegralActivity.class);
        click(points, R.id.btn_integral_money);
        IntegralBackActivity back = follow(points, IntegralBackActivity.class);
        assertEquals("积分返现", text(back, R.id.tv_title));
        assertEquals("2500", text(back, R.id.tv_integral_num));
        click(back, R.id.btn_commit);
        assertEquals("请选择返现金额", toast());
        RecyclerView rv = back.findViewById(R.id.recycler_money);
        assertEquals("50元", text(row(rv, 2), R.id.btn_money));
        row(rv, 2).performClick();
        click(back, R.id.btn_commit);
        assertEquals("请选择返现金额", toast());
        row(rv, 1).performClick();
        click(back, R.id.btn_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_config).performClick();
        waitFor(back::isFinishing);
        assertEquals(500, u.points);
        assertEquals(20.0, u.balance, 0.001);
        assertEquals("500", text(main, R.id.tv_integral));
        assertEquals("￥20.0", text(main, R.id.tv_user_money));
    }

    @Test
    public void confirmTappedTwiceExchangesOnce() {
        MallState.User u = signIn("13900050015");
        MineRoutes.points(server.state, u.id, 2500, "购物奖励");
        mineTabLoaded();
        IntegralBackActivity back = open(IntegralBackActivity.class);
        // Row 0 trades 1000 points for 10 yuan: 2500 − 1000 = 1500 and a balance of 10.0. Those
        // figures hold only if the second tap sent no second request.
        row(back.findViewById(R.id.recycler_money), 0).performClick();
        click(back, R.id.btn_commit);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_config).performClick();
        // The second tap is made only if the dialog is still showing after the first, as a fast
        // double tap would be.
        if (ask.isShowing()) {
            ask.findViewById(R.id.btn_config).performClick();
        }
        waitFor(back::isFinishing);
        assertEquals(1500, u.points);
        assertEquals(10.0, u.balance, 0.001);
    }

    @Test
    public void pointsScreensClosedBeforeTheirReplies() {
        signIn("13900050016");
        // requests on their own threads here; the server answers only once the screens are gone
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        List<Throwable> lost = new java.util.concurrent.CopyOnWriteArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(lost::add);
        // Holding the state lock while both screens are created and destroyed keeps handlers that
        // take this lock from answering until both screens are gone.
        synchronized (server.state) {
            Robolectric.buildActivity(MineIntegralActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(IntegralIncomeActivity.class).setup().pause().stop().destroy();
        }
        // The wait gives the late replies 1500 ms to arrive, and none may end up as an
        // undeliverable error.
        waitFor(() -> false, 1500);
        assertEquals("[]", lost.toString());
    }

    @Test
    public void pointsIncomeAndInvitees() {
        MallState.User u = signIn("13900050013");
        MineRoutes.points(server.state, u.id, 99000, "购物奖励");
        // Four friends sign in as 1390005010 plus 1 to 4. Each adds a profit of 100 × i at the
        // front of the user's list, so the newest, 用户0104 with 400, comes first.
        for (int i = 1; i <= 4; i++) {
            MallState.User friend = signIn("1390005010" + i);
            List<java.util.Map<String, Object>> profits = MineBook.list(MineBook.of(server.state).invitProfits, u.id);
            profits.add(0, com.xx.mall.stub.Reply.map("userId", friend.id, "money", 100 * i, "createTime", MallState.now()));
        }
        // Signing in again makes the income screen load for the first user rather than the last
        // friend.
        signIn("13900050013");
        IntegralIncomeActivity income = open(IntegralIncomeActivity.class);
        assertEquals("积分收益", text(income, R.id.tv_title));
        RecyclerView rank = income.findViewById(R.id.recycler_user);
        RecyclerView invit = income.findViewById(R.id.recycler_user_invit);
        // The user is rank 1 on the leaderboard. The income screen lists three of the four
        // invitees, and the more page lists all four with the oldest, 用户0101, last.
        waitFor(() -> rows(rank) > 0 && rows(invit) > 0 && "99000".equals(text(income, R.id.tv_integral_num)));
        assertEquals("用户0013", text(row(rank, 0), R.id.tv_income_name));
        assertEquals("1", text(row(rank, 0), R.id.tv_income_num));
        assertEquals(3, rows(invit));
        assertEquals("用户0104", text(row(invit, 0), R.id.tv_name));
        assertEquals("+400.0", text(row(invit, 0), R.id.tv_cost));
        click(income, R.id.tv_income_more);
        Activity more = follow(income, IncomeMoreActivity.class);
        RecyclerView all = more.findViewById(R.id.recycler);
        waitFor(() -> rows(all) == 4);
        assertEquals("用户0101", text(row(all, 3), R.id.tv_title));
    }
}
