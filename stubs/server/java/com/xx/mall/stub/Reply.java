// Stand-in for the mall's server (test/start-time replacement): the {success, message, data} envelope of every reply.
package com.xx.mall.stub;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    public static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    public static Map<String, Object> ok() {
        return ok("成功", null);
    }

    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("message", message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    public static Refusal refuse(String msg) {
        return new Refusal(msg);
    }

    /** A small ordered map builder: Reply.map("a", 1, "b", "x"). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }
}
