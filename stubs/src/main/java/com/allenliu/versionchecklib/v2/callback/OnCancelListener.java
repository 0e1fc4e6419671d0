// Replaces AllenVersionChecker v2's OnCancelListener (not served): the update was declined.
package com.allenliu.versionchecklib.v2.callback;

public interface OnCancelListener {
    void onCancel();
}
