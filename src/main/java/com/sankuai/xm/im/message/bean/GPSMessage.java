package com.sankuai.xm.im.message.bean;

public class GPSMessage {
    private double latitude;
    private java.util.Map<String,Object> locationExtras;
    private double longitude;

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
