// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.mvp.XFragment (not served here): inflates the
// layout, binds views, attaches the presenter and calls initData; undone when the view goes.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.droidlover.xstatecontroller.XStateController;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.BehaviorProcessor;

public abstract class XFragment<P extends IPresent> extends Fragment implements IView<P> {
    protected Activity context;

    private P p;
    private Unbinder unbinder;
    /** Emits once when the current view is destroyed; a new one is made for each view. */
    private BehaviorProcessor<Object> viewDestroyed = BehaviorProcessor.create();

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDestroyed = BehaviorProcessor.create();
        if (getLayoutId() <= 0) {
            return null;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getP();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(Boolean.TRUE);
        if (p != null) {
            p.detachV();
            p = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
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
        BehaviorProcessor<Object> until = viewDestroyed;
        return upstream -> upstream.takeUntil(until);
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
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
}
