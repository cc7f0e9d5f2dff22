// Part of the stand-in for Tencent's TUICallKit (not served by Maven): hears a call-page action
// start and end.
package com.tencent.qcloud.tuikit.callkit.interfaces;

public interface CallActionListener {
    void onCallActionStart(CallAction action);

    void onCallActionResult(CallAction action, CallActionResult result);
}
