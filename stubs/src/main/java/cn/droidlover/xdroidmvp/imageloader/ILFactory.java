// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.imageloader.ILFactory (not served here): the one
// image loader of the app.
package cn.droidlover.xdroidmvp.imageloader;

public class ILFactory {
    private static final ILoader LOADER = new GlideLoader();

    public static ILoader getLoader() {
        return LOADER;
    }
}
