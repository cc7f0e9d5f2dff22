// Stands in for a FaceTec session step under its minified name. The SDK is not rebuilt (no device
// is supported, see FaceTecSDK), so no session and no step ever exists; b, the step that the holder
// camera.core.processing.CloseRunnable runs, says so if reached.
package com.facetec.sdk;

public abstract class cv {
    public static void b(cv step) {
        throw new IllegalStateException("no FaceTec session runs on this device");
    }
}
