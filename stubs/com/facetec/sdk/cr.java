// Stands in for a FaceTec session step under its minified name. The SDK is not rebuilt (no device is
// supported, see FaceTecSDK), so no session and no step ever exists; h, i and l, the steps that the
// app's posted runnables run, say so if reached.
package com.facetec.sdk;

public abstract class cr {
    public static void h(cr step) {
        throw new IllegalStateException("no FaceTec session runs on this device");
    }

    public static void i(cr step) {
        throw new IllegalStateException("no FaceTec session runs on this device");
    }

    public static void l(cr step) {
        throw new IllegalStateException("no FaceTec session runs on this device");
    }
}
