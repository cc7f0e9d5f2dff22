/*
 * A Location that also carries statusCode and from, and both survive parceling: writeToParcel
 * appends them after Location's own fields, and CREATOR reads Location's fields first and then
 * these two in the same order.
 */
package com.meituan.android.common.locate;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location fix with the locator's status code (0 success) and where it came from (gps,
 * network, cache ...).
 */
public class MtLocation extends Location {
    private int statusCode;
    private String from;

    public MtLocation(String provider) {
        super(provider);
        // statusCode stays 0 here and from takes the provider name.
        this.from = provider;
    }

    public MtLocation(Location location, int statusCode) {
        super(location);
        this.statusCode = statusCode;
        // Copies the fix from location; from becomes its provider.
        this.from = location.getProvider();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order, the int then the string, must match createFromParcel.
        dest.writeInt(statusCode);
        dest.writeString(from);
    }

    public static final Parcelable.Creator<MtLocation> CREATOR = new Parcelable.Creator<MtLocation>() {
        @Override
        public MtLocation createFromParcel(Parcel in) {
            // Reading Location's fields leaves the parcel at statusCode.
            Location base = Location.CREATOR.createFromParcel(in);
            MtLocation location = new MtLocation(base, in.readInt());
            // Replaces the provider name set by the constructor with the written from value.
            location.from = in.readString();
            return location;
        }

        @Override
        public MtLocation[] newArray(int size) {
            return new MtLocation[size];
        }
    };
}
