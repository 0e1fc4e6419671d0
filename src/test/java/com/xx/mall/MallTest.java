package com.xx.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xx.mall.data.PreManager;
import com.xx.mall.stub.MallServer;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.stub.MallState;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the job tests: one mall server replacement per JVM, fresh app singletons per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTest {
    protected static MallServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = MallServer.start();
            System.setProperty("mall.api.base", server.baseUrl());
        }
    }

    @Before
    public void freshAppState() throws Exception {
        // Both keep the previous test's application otherwise.
        setStatic(PreManager.class, "preManager", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife's tap guard and the goods-tab jump fields are static too.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        MainActivity.CLASSID = -1;
        MainActivity.TYPE = -1;
        MainActivity.ISBUYCARD = 0;
        // Requests run on the test's thread, so no reply of an earlier test lands in this one;
        // replies still reach the screens through the main looper, as in the app.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void restoreSchedulers() {
        RxJavaPlugins.reset();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A new account, signed in as the login screen leaves it (id and token stored). */
    protected static MallState.User signIn(String phone) {
        MallState.User user = server.state.userByPhone(phone);
        if (user == null) {
            user = server.state.createUser(phone);
        }
        PreManager pre = PreManager.instance(RuntimeEnvironment.getApplication());
        pre.saveUserId(user.id + "");
        pre.saveToken(user.token);
        pre.savecompleted(1);
        return user;
    }

    /** Runs the main looper until the condition holds: replies come on background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                if (millis >= 10000) {
                    throw new AssertionError("timed out waiting");
                }
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
