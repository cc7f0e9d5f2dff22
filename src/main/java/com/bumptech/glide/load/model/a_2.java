// The app's own helper that the minified build merged under this Glide name: d() tells whether the
// named debug kit (VideoSdkUtils.isMrnDebugEnabled asks for "mrn_debug_kit") is switched on. No file
// shows where that switch is kept, so d() reads nothing and throws; its caller takes any exception
// as not enabled.
package com.bumptech.glide.load.model;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** The named debug kit's switch: no file shows where it is kept, so this throws rather than guess. */
    public static boolean d(Context context, String kit) {
        throw new IllegalStateException("no ground for the debug kit switch " + kit);
    }
}
