/*
 * Schedules the referral-code request to run on the main thread.
 */
package com.meituan.passport.process;

import android.os.Handler;
import android.os.Looper;

public final class ReferralCodeLauncher {
    public static void postReferralCodeRequest() {
        // post returns at once, and the request runs on a later pass of the main loop.
        new Handler(Looper.getMainLooper()).post(new ReferralCodeRequest());
    }
}
