/*
 * Holds one fix as immutable fields. The coordinates, accuracy, time, mock flag and permission
 * status are primitives and always have a value, while the optional measurements, provider, source
 * and extra are boxed or references and may be null.
 */
package com.alvotia.internal;

/**
 * One location fix as the SDK keeps it: LocationMapper builds it from a platform Location and the
 * LocationInfo read beside it. Fields the fix does not have are null.
 */
public final class PrimaryResult {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final long time;
    public final boolean isMock;
    /**
     * These readings are boxed so that one the fix lacks is null, not a zero that would look like
     * a real altitude, bearing, speed or accuracy.
     */
    public final Double altitude;
    public final Float bearing;
    public final Float speed;
    public final Float verticalAccuracy;
    public final Float bearingAccuracy;
    public final Float speedAccuracy;
    public final String provider;
    public final int permissionStatus;
    public final String source;
    public final Integer extra;

    /**
     * Takes the fifteen values in field order and stores them without checks. Several Float
     * parameters sit next to each other, so a swapped pair still compiles, and callers must keep
     * this order.
     */
    public PrimaryResult(double latitude, double longitude, float accuracy, long time, boolean isMock,
            Double altitude, Float bearing, Float speed, Float verticalAccuracy, Float bearingAccuracy,
            Float speedAccuracy, String provider, int permissionStatus, String source, Integer extra) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
        this.isMock = isMock;
        this.altitude = altitude;
        this.bearing = bearing;
        this.speed = speed;
        this.verticalAccuracy = verticalAccuracy;
        this.bearingAccuracy = bearingAccuracy;
        this.speedAccuracy = speedAccuracy;
        this.provider = provider;
        this.permissionStatus = permissionStatus;
        this.source = source;
        this.extra = extra;
    }
}
