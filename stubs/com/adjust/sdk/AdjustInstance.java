// Stands in for Adjust's AdjustInstance; only its background step, under the short name the
// minified callers use, is called: it opens the SDK's preferences off the main thread.
package com.adjust.sdk;

import android.content.Context;

public class AdjustInstance {
    private AdjustInstance() {
    }

    public static void c(Context context) {
        SharedPreferencesManager.getDefaultInstance(context);
    }
}
