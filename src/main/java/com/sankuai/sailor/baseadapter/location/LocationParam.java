/*
 * Carries a location as two pairs of coordinate text, one for the location in use and one for the
 * device's actual position, and checks that all four are present.
 */
package com.sankuai.sailor.baseadapter.location;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LocationParam implements Serializable {
    public String actualLatitude;
    public String actualLongitude;
    public String latitude;
    public String longitude;

    public LocationParam() {
    }

    /**
     * Returns false for a null object or when any of the four coordinates is null or empty; a
     * param from the two-argument constructor always fails, since its actual pair stays null.
     */
    public static boolean isValid(LocationParam locationParam) {
        return !(locationParam == null
                || TextUtils.isEmpty(locationParam.latitude)
                || TextUtils.isEmpty(locationParam.longitude)
                || TextUtils.isEmpty(locationParam.actualLatitude)
                || TextUtils.isEmpty(locationParam.actualLongitude));
    }

    @Override
    public String toString() {
        return "{latitude:" + this.latitude +
                ", longitude:" + this.longitude +
                ", actualLatitude:" + this.actualLatitude +
                ", actualLongitude:" + this.actualLongitude +
                '}';
    }

    public LocationParam(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LocationParam(String latitude, String longitude, String actualLatitude, String actualLongitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.actualLatitude = actualLatitude;
        this.actualLongitude = actualLongitude;
    }
}
