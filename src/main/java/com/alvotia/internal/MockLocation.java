/*
 * Marks a given Location as a mock location through Location.setMock.
 */
package com.alvotia.internal;

import android.location.Location;

public final class MockLocation {

    public static void markAsMock(Location location) {
        location.setMock(true);
    }
}
