// Stands in for a FaceTec session step under its minified name. The SDK is not rebuilt (no device
// is supported, see FaceTecSDK), so no session and no step ever exists; t, the step that the holder
// camera.core.futures.ActionRunnable runs, says so if reached.
package com.facetec.sdk;

import android.content.Context;

public abstract class dq {
    public static void t(Context context) {
        throw new IllegalStateException("no FaceTec session runs on this device");
    }
}
