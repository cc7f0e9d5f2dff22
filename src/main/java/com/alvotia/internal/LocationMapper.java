package com.alvotia.internal;

import android.location.Location;

import kotlin.Pair;

public final class LocationMapper implements ConverterContract {
    public final PermissionChecker2 locationSource;

    public LocationMapper(PermissionChecker2 locationSource) {
        this.locationSource = locationSource;
    }

    @Override
    public final Object convert(Object o) {
        return map((Pair) o);
    }

    /**
     * Fields the Location does not have become null rather than zero, and null extras leave source
     * and extra null.
     */
    public final PrimaryResult map(Pair<? extends Location, LocationInfo> pair) {
        Location location = pair.a();
        LocationInfo extras = pair.b();
        SdkVersion current;
        PrimaryResult record;
        // Mock detection uses isMock from level 31 and isFromMockProvider below it. The three
        // accuracy fields need both the level 26 check and their has-check, as those getters exist
        // only from API 26.
        record = new PrimaryResult(location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                location.getTime(),
                SdkVersion.isAtLeast(current = SdkVersion.CURRENT, 31, 0, 2)
                ? location.isMock() : location.isFromMockProvider(),
                location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null,
                location.hasBearing() ? Float.valueOf(location.getBearing()) : null,
                location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null,
                SdkVersion.isAtLeast(current, 26, 0, 2) && location.hasVerticalAccuracy()
                ? Float.valueOf(location.getVerticalAccuracyMeters()) : null,
                SdkVersion.isAtLeast(current, 26, 0, 2) && location.hasBearingAccuracy()
                ? Float.valueOf(location.getBearingAccuracyDegrees()) : null,
                SdkVersion.isAtLeast(current, 26, 0, 2) && location.hasSpeedAccuracy()
                ? Float.valueOf(location.getSpeedAccuracyMetersPerSecond()) : null, location.getProvider(),
                this.locationSource.getPermissionStatus(), extras != null ? extras.source : null,
                extras != null ? extras.extra : null);
        return record;
    }
}
