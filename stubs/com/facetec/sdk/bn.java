// Stands in for a FaceTec session class under its minified name, for its nested result type b. The SDK
// is not rebuilt (no device is supported, see FaceTecSDK), so none is ever made.
package com.facetec.sdk;

public abstract class bn {
    public abstract static class b {
    }
}
