// Stands in for Google Play services' ResolvableApiException: a failure that a screen of Play
// services could resolve. Here no such screen exists, so starting the resolution does nothing.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No resolution for status " + getStatusCode());
    }
}
