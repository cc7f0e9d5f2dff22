/*
 * Receives the outcome of an asynchronous clear-all-cookies call, logs it, and then tells the held
 * SailorKnbInitialization that the user has logged out.
 */
package com.sankuai.sailor.knb.adapter;

import android.webkit.ValueCallback;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.passport.pojo.UserChangeEvent;

public final class CookieClearCallback implements ValueCallback<Boolean> {

    public final SailorKnbInitialization knbInitialization;

    public CookieClearCallback(SailorKnbInitialization knbInitialization) {
        this.knbInitialization = knbInitialization;
    }

    @Override
    public final void onReceiveValue(Boolean result) {
        KnbLog.i("ExampleKnbAdapter",
                "SailorKnbInitialization",
                "clearCookies:end clearAllCookiesAsync: " + result);
        // The logout notice is sent whatever the result is, including false or null.
        knbInitialization.onUserChanged(UserChangeEvent.Type.logout.name());
    }
}
