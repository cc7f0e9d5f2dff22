/*
 * Keeps the application context from the first init call and uses it to check whether the active
 * network is available. isNetworkAvailable returns false when there is no active network or when
 * any step throws, including when init was never called.
 */
package com.meituan.mquic.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.uimanager.events.g;

public final class NetworkUtils2 {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static void init(Context context) {
        // Only the first context is kept, stored as the application context so no activity is
        // held.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager ex = null;
            try {
                ex = (ConnectivityManager)appContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                g.l(e);
            }
            NetworkInfo networkInfo2 = ex.getActiveNetworkInfo();
            if (networkInfo2 != null) {
                return networkInfo2.isAvailable();
            }
        } catch (Exception e) {
            g.l(e);
        }
        return false;
    }

}
