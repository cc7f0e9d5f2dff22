// The app's own helper merged by the minified build under this React Native name: t is how far
// the activity's screen is turned from its natural orientation, in degrees, which the compass
// adds to the device's heading (NvUtils.getScreenRotationDegrees, where its caller belongs).
package com.facebook.react.views.image;

import android.app.Activity;

import com.dianping.nvnetwork.NvUtils;

public final class d {
    private d() {
    }

    /** 0, 90, 180 or 270; 0 without an activity. */
    public static int t(Activity activity) {
        return activity == null ? 0 : NvUtils.getScreenRotationDegrees(activity);
    }
}
