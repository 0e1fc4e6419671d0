// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.net.NetError (not served here): a failed
// request, with a message a user can read and the kind of failure.
package cn.droidlover.xdroidmvp.net;

public class NetError extends Exception {
    public static final int NO_CONNECT = 1;
    public static final int PARSE = 2;
    public static final int HTTP = 3;
    public static final int NO_DATA = 4;
    public static final int OTHER = 5;

    private final int type;

    public NetError(String message, int type, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    public NetError(String message, int type) {
        this(message, type, null);
    }

    public int getType() {
        return type;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
