/*
 * Holds a shared location as two doubles, which are not checked against any range, plus an extras
 * map kept as the caller passes it.
 */
package com.sankuai.xm.im.message.bean;

/**
 * A location message (type 9): a point and what the app adds about it.
 */
public class GPSMessage extends ImMessage {
    private double latitude;
    private java.util.Map<String,Object> locationExtras;
    private double longitude;

    /**
     * Passing 9 sets msgType on ImMessage, so readers of msgType treat this message as a location.
     */
    public GPSMessage() {
        super(9);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationExtras(java.util.Map<String,Object> locationExtras) {
        this.locationExtras = locationExtras;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
