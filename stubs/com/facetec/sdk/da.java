// Stands in for a FaceTec session step under its minified name. The SDK is not rebuilt (no device is
// supported, see FaceTecSDK), so no session and no step ever exists; U, the step the app's callback
// runs, says so if reached.
package com.facetec.sdk;

public abstract class da {
    public static void U(da step) {
        throw new IllegalStateException("no FaceTec session runs on this device");
    }
}
