package com.alvotia.internal;

import android.location.Geocoder;

public final class GeocoderHelper {
    public static void requestAddress(Geocoder geocoder, double d, double d2, Geocoder.GeocodeListener taskRunner) {
        // Asks for at most one address; the result is delivered through taskRunner.
        geocoder.getFromLocation(d, d2, 1, taskRunner);
    }
}
