package com.alvotia.internal;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * From API 24 NetworkMonitor hears default-network changes through this callback; as with the
 * receiver below API 24, each change goes to the monitor's listener on the SDK's executor, with
 * whether a network is connected.
 */
public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkCallbackImpl(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onAvailable(Network network) {
        notifyListener(true);
    }

    @Override
    public final void onLost(Network network) {
        notifyListener(false);
    }

    public final void notifyListener(boolean connected) {
        monitor.config.execute(() -> monitor.connectivityReceiver.listener.invoke(connected));
    }
}
