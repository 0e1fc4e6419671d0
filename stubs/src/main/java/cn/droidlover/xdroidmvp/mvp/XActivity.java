// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.mvp.XActivity (not served here): the base of
// every screen; sets the layout, binds views, attaches the presenter and calls initData.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.droidlover.xstatecontroller.XStateController;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.BehaviorProcessor;
import net.steamcrafted.loadtoast.LoadToast;

public abstract class XActivity<P extends IPresent> extends AppCompatActivity implements IView<P> {
    protected Activity context;
    protected LoadToast loadToast;

    private P p;
    private Unbinder unbinder;
    private Dialog dialog;
    /** Emits once in onDestroy; a BehaviorProcessor so later subscriptions stop at once too. */
    private final BehaviorProcessor<Object> destroyed = BehaviorProcessor.create();
    private final Map<Integer, PendingPermissions> pendingPermissions = new HashMap<>();
    private int nextRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loadToast = new LoadToast(this);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
        getP();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(Boolean.TRUE);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (p != null) {
            p.detachV();
            p = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    public <T> FlowableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showContent(XStateController controller) {
        controller.showContent();
    }

    public void showEmpty(XStateController controller) {
        controller.showEmpty();
    }

    /** Shows the view in a dialog that only its own buttons close; it goes away with the screen. */
    public void showDialog(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Completes with true at once when every permission is held, else asks for the missing ones
     * (showing the rationale first when the system says so) and completes when the user answers;
     * on a refusal the denied text is shown and the result is false.
     */
    public CompletableFuture<Boolean> checkPermissions(Activity activity, List<String> permissions, String rationale, String denied) {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            result.complete(true);
            return result;
        }
        if (explain && rationale != null) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        int requestCode = nextRequestCode++;
        pendingPermissions.put(requestCode, new PendingPermissions(result, denied));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PendingPermissions pending = pendingPermissions.remove(requestCode);
        if (pending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted && pending.denied != null) {
            Toast.makeText(this, pending.denied, Toast.LENGTH_LONG).show();
        }
        pending.result.complete(granted);
    }

    private static class PendingPermissions {
        final CompletableFuture<Boolean> result;
        final String denied;

        PendingPermissions(CompletableFuture<Boolean> result, String denied) {
            this.result = result;
            this.denied = denied;
        }
    }
}
