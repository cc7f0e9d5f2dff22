// Stands in for the FaceTec SDK's FaceTecSessionRequestProcessor: sends the SDK's session requests to the app's server.
package com.facetec.sdk;

public interface FaceTecSessionRequestProcessor {
    void onSessionRequest(String sessionRequestBlob, Callback callback);

    interface Callback {
    }
}
