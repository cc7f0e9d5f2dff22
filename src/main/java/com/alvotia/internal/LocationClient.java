package com.alvotia.internal;

import android.location.Location;
import android.os.Bundle;

/**
 * Reads from a fix what LocationInfoCollector puts beside its position.
 */
public final class LocationClient {

    /**
     * The number of satellites the fix was derived from, which a GPS fix carries in its extras;
     * null when the fix has no such extra.
     */
    public static final Integer extractValue(Location location) {
        Bundle extras = location.getExtras();
        if (extras == null || !extras.containsKey("satellites")) {
            return null;
        }
        return extras.getInt("satellites");
    }
}
