// Stands in for Umeng push's com.taobao.accs.utl.ALog: only the log switch PushHelper sets.
package com.taobao.accs.utl;

public class ALog {
    public static boolean isPrintLog = false;
}
