package com.sankuai.meituan.location.api;

import android.location.Location;

/**
 * A location fix of the location API, with the locator's status code (0 success).
 */
public class MTLocation extends Location {
    private final int statusCode;

    public MTLocation(Location location, int statusCode) {
        super(location);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
