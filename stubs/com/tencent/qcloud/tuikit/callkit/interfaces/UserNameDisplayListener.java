// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the host's name for a call's
// user, from the user data the call carries (the adapter's TxUserDataBean, or null).
package com.tencent.qcloud.tuikit.callkit.interfaces;

public interface UserNameDisplayListener {
    String getUserDisplayName(Object userData, boolean isCaller, int userType);
}
