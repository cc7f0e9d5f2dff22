// The app's own helpers, merged by the minified build under this Glide name: f() tells whether the
// context lays out right to left; d() reads the traffic debug page's bundle-load switch; i() sets the
// network interceptors' monitor switch (Horn's enableInterceptorMonitor) that SharkTask sets at start;
// m() and n() load a payment icon's url or drawable into its view through Picasso.
package com.bumptech.glide.request.target;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.cipstorage.CipStorage;
import com.squareup.picasso.Picasso;

public final class f {
    private static volatile boolean interceptorMonitorEnabled;

    private f() {
    }

    public static void i(boolean enabled) {
        interceptorMonitorEnabled = enabled;
    }

    public static boolean isInterceptorMonitorEnabled() {
        return interceptorMonitorEnabled;
    }

    /** The bundle-load switch of the traffic debug page; off until that page turns it on. */
    public static boolean d(Context context) {
        return CipStorage.getStorage(context, 2, "TRAFFIC_HAVEN_DEBUG").getBoolean("TRAFFIC_HAVEN_DEBUG_BUNDLE_LOAD_OPT", false);
    }

    public static boolean f(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Shows placeholder while the image at url loads and error when it cannot be loaded. */
    public static void m(String url, ImageView view, int placeholder, int error) {
        Picasso.Z(view.getContext()).K(url).X(placeholder).r(error).D(view);
    }

    /** As m, for an image given by its drawable resource id. */
    public static void n(int resId, ImageView view, int placeholder, int error) {
        Picasso.Z(view.getContext()).load(resId).X(placeholder).r(error).D(view);
    }
}
