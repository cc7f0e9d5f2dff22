package com.sankuai.waimai.mach.manager_new.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sankuai.waimai.mach.common.MachEnvironment;

/**
 * The network type that Mach reports with its bundle requests and metrics.
 */
public final class NetworkTypeManager {

    private static volatile NetworkTypeManager instance;

    public static NetworkTypeManager getInstance() {
        if (instance == null) {
            synchronized (NetworkTypeManager.class) {
                if (instance == null) {
                    instance = new NetworkTypeManager();
                }
            }
        }
        return instance;
    }

    /**
     * "wifi", the mobile subtype name (such as "LTE"), "none" when offline, or "unknown" before
     * Mach has a context.
     */
    public String getNetworkType() {
        Context context = MachEnvironment.getInstance().getContext();
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
    }
}
