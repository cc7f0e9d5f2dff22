/*
 * Reacts to connectivity broadcasts registered by ProbeStatusProvider.init. It drops the one
 * delivery that init flags to skip and refreshes the local IPv4 address that keys cached results.
 * When a network is available, it asks the shared provider to queue a new probe round.
 */
package com.meituan.mquic.base.probe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.uimanager.events.g;
import com.meituan.mquic.base.util.NetworkUtils2;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final ProbeStatusProvider statusProvider;

    public NetworkChangeReceiver(ProbeStatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // init sets this flag right before registering, so the delivery that arrives on
        // registration is consumed here without probing.
        if (statusProvider.ignoreNextChange) {
            statusProvider.ignoreNextChange = false;
            return;
        }
        statusProvider.localIp = ProbeStatusProvider.getLocalIp();
        boolean isConnected = NetworkUtils2.isNetworkAvailable();
        g.m("ProbeStatusProvider", "connectivity state changed! isConnected: " + isConnected);
        if (!isConnected) {
            return;
        }
        final ProbeStatusProvider statusProvider = ProbeStatusProvider.getInstance(context);
        statusProvider.scheduleProbe();
    }
}
