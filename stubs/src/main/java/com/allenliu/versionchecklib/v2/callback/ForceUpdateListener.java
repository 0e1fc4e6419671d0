// Replaces AllenVersionChecker v2's ForceUpdateListener (not served): a forced update was declined.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
