package com.meituan.android.common.fingerprint.info;

/**
 * A position the fingerprint carries: latitude and longitude in degrees.
 */
public class LocationInfo {
    public final double latitude;
    public final double longitude;

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
