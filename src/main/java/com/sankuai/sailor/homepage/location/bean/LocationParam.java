/*
 * Carries two coordinate pairs as strings: latitude and longitude, plus a separate actual latitude
 * and longitude. The type is Serializable and marked with Keep, and toString prints all four
 * values.
 */
package com.sankuai.sailor.homepage.location.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LocationParam implements Serializable {
    public String latitude;
    public String longitude;
    /**
     * These remain null unless the four-argument constructor is used.
     */
    public String actualLatitude;
    public String actualLongitude;

    public LocationParam(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LocationParam(String latitude, String longitude,String actualLatitude,String actualLongitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.actualLatitude = actualLatitude;
        this.actualLongitude = actualLongitude;
    }

    public LocationParam() {

    }

    @Override
    public String toString() {
        // A null field is printed as the text "null".
        final StringBuilder sb = new StringBuilder("{");
        sb.append("latitude:").append(latitude);
        sb.append(", longitude:").append(longitude);
        sb.append(", actualLatitude:").append(actualLatitude);
        sb.append(", actualLongitude:").append(actualLongitude);
        sb.append('}');
        return sb.toString();
    }
}
