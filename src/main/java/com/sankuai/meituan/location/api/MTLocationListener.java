package com.sankuai.meituan.location.api;

/**
 * Gets the fixes of a location request (requestMTLocationUpdates) until it is removed.
 */
public interface MTLocationListener {
    void onLocationChanged(MTLocation location);
}
