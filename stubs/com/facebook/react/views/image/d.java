// The app's own helper merged by the minified build under this React Native name: t is how far
// the activity's screen is turned from its natural orientation, in degrees, which the compass
// adds to the device's heading.
package com.facebook.react.views.image;

import android.app.Activity;
import android.view.Surface;

public final class d {
    private d() {
    }

    /** 0, 90, 180 or 270; 0 without an activity. */
    public static int t(Activity activity) {
        if (activity == null) {
            return 0;
        }
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
