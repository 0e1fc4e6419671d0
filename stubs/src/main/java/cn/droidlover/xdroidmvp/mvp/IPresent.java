// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.mvp.IPresent (not served here): a presenter
// that is attached to and detached from its view.
package cn.droidlover.xdroidmvp.mvp;

public interface IPresent<V> {
    void attachV(V view);

    void detachV();
}
