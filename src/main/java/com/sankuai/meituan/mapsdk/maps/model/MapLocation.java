package com.sankuai.meituan.mapsdk.maps.model;

public class MapLocation {
    private Object accuracy;
    private Object altitude;
    private Object bearing;
    private Object latitude;
    private Object longitude;
    private Object speed;

    public Object getAccuracy() {
        return accuracy;
    }

    public Object getAltitude() {
        return altitude;
    }

    public Object getBearing() {
        return bearing;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public Object getSpeed() {
        return speed;
    }
}
