/*
 * Answers whether the device is online and describes the active network, treating a missing
 * context, a missing connectivity service or a denied permission alike as no network.
 */
package com.dianping.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network as the monitor describes it.
 */
public final class NetworkInfoHelper {
    private final Context context;

    public NetworkInfoHelper(Context context) {
        // Keeps the application context, so the helper does not hold on to an activity passed in.
        this.context = context == null ? null : context.getApplicationContext();
    }

    private NetworkInfo activeNetwork() {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // Reading the active network needs the network-state permission; without it the helper
            // reports no network.
            return null;
        }
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * "type/subtype/state" of the active network, or "none".
     */
    public String getNetworkInfo() {
        NetworkInfo info = activeNetwork();
        if (info == null) {
            return "none";
        }
        // For example "MOBILE/LTE/CONNECTED".
        return info.getTypeName() + "/" + info.getSubtypeName() + "/" + info.getState();
    }
}
