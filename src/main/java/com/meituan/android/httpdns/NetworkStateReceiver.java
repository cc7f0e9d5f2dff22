package com.meituan.android.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's connectivity and tells the DNS cores when the kind of network changes;
 * answers cached on the old network are dropped then, as they may not hold on the new one.
 */
public final class NetworkStateReceiver extends BroadcastReceiver {
    public static final CopyOnWriteArrayList<NetStateListener> listeners = new CopyOnWriteArrayList<>();
    public static volatile NetworkStateReceiver receiver;
    public static volatile NetState lastState;

    public static synchronized void initNetworkStateReceiver(Context context) {
        if (receiver != null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        lastState = HttpDnsUtils2.getNetState(appContext);
        receiver = new NetworkStateReceiver();
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void addListener(NetStateListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetState state = HttpDnsUtils2.getNetState(context);
        NetState previous = lastState;
        if (state == previous) {
            return;
        }
        lastState = state;
        for (NetStateListener listener : listeners) {
            listener.onNetStateChanged(state, true);
        }
    }
}
