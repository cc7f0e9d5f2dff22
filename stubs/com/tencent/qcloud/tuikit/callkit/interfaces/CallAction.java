// Part of the stand-in for Tencent's TUICallKit (the call kit; not served by Maven): the actions a
// person takes on a call page.
package com.tencent.qcloud.tuikit.callkit.interfaces;

public enum CallAction {
    ACCEPT, REJECT, HANGUP
}
