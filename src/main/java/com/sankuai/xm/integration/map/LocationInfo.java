/*
 * Carries a named place with its address and coordinates so it can cross Android component or
 * process boundaries in a Parcel; writeToParcel and CREATOR mirror each other field for field.
 */
package com.sankuai.xm.integration.map;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable {
    public String name;
    public String address;
    public double latitude;
    public double longitude;

    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public final LocationInfo createFromParcel(Parcel parcel) {
            LocationInfo locationInfo = new LocationInfo(0);
            locationInfo.name = parcel.readString();
            locationInfo.address = parcel.readString();
            locationInfo.latitude = parcel.readDouble();
            locationInfo.longitude = parcel.readDouble();

            return locationInfo;
        }

        @Override
        public final LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    public LocationInfo() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    public LocationInfo(int i) {}
}
