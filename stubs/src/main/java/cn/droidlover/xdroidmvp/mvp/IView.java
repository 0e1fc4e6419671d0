// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.mvp.IView (not served here): what every screen
// (XActivity, XFragment) provides to the framework and to its presenter.
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

import io.reactivex.FlowableTransformer;

public interface IView<P> {
    int getLayoutId();

    void initData(Bundle savedInstanceState);

    P newP();

    /** Stops delivering items once the screen is destroyed. */
    <T> FlowableTransformer<T, T> bindToLifecycle();
}
