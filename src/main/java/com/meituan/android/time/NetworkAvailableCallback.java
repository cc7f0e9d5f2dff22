/*
 * Starts a clock sync when the system reports a usable network, unless the shared SntpClock
 * already reports a successful sync.
 */
package com.meituan.android.time;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {
    public final Context context;

    public NetworkAvailableCallback(Context context) {
        this.context = context;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        // The synced check stops every later network change from sending another time request.
        if (SntpClock.getInstance().synced) {
            return;
        }
        SntpClock.sync(this.context);
    }
}
