// Stands in for Honor Push's client (HonorPushClient, under its shrunk name): Honor's push service
// does not reach this host, so the device never counts as supported (d) and a token request is
// answered with an error (c).
package com.hihonor.push.sdk;

import android.content.Context;

import com.dianping.honorpush.HonorPushCallback;

public final class r {
    public static final r e_3 = new r();

    private r() {
    }

    /** Whether Honor push can run on this device. */
    public static boolean d(Context context) {
        return false;
    }

    /** Asks for the push token: the request answers its callback. */
    public void c(m request, HonorPushCallback callback) {
        request.run();
    }
}
