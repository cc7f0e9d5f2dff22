package com.alvotia.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Below API 24 NetworkMonitor hears connectivity changes through this receiver; each change goes
 * to the listener on the SDK's executor, with whether a network is connected.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final EventFilter filter;
    public final Function1<Boolean, Unit> listener;

    public ConnectivityReceiver(EventFilter filter, Function1<Boolean, Unit> listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        this.filter.execute(() -> this.listener.invoke(connected));
    }
}
