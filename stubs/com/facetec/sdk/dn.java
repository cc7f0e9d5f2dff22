// Stands in for a FaceTec session step under its minified name. The SDK is not rebuilt (no device is
// supported, see FaceTecSDK), so no session and no step ever exists; h, the step that a posted
// runnable (androidx.camera.video.j0) runs with the session's result, says so if reached.
package com.facetec.sdk;

public abstract class dn {
    public static void h(dn step, bn.b result) {
        throw new IllegalStateException("no FaceTec session runs on this device");
    }
}
