// Stands in for Honor Push's token request (under its shrunk name): with no Honor push service on
// this host, it answers the callback with an error.
package com.hihonor.push.sdk;

import com.dianping.honorpush.HonorPushCallback;

public final class m implements Runnable {
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    public final HonorPushCallback callback;
    public final boolean b;

    public m(HonorPushCallback callback, boolean b) {
        this.callback = callback;
        this.b = b;
    }

    @Override
    public void run() {
        callback.onError(ERROR_SERVICE_UNAVAILABLE, "Honor push service is not available");
    }
}
