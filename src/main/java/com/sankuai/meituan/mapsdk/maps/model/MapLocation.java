/*
 * Carries a fixed snapshot of one position fix, set once through the constructor and read back
 * through getters; a new fix needs a new instance.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** The user's location as the map's location source last gave it. */
public class MapLocation {
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final double altitude;
    private final float bearing;
    private final float speed;

    /**
     * The arguments run latitude, longitude, accuracy, altitude, bearing, speed. Accuracy, bearing
     * and speed are all floats, so swapping any two of them still compiles.
     */
    public MapLocation(double latitude, double longitude, float accuracy, double altitude, float bearing, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.bearing = bearing;
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }
}
