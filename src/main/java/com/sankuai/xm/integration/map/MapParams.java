/*
 * Bundles what a map screen is given: a LocationInfo, a title and snippet, and three display
 * flags. It is packed into a Parcel and rebuilt by CREATOR in the same field order.
 */
package com.sankuai.xm.integration.map;

import android.os.Parcel;
import android.os.Parcelable;

public class MapParams implements Parcelable {
    public LocationInfo location;
    public String title;
    public String snippet;
    public boolean interactive;
    public boolean readOnly;
    public boolean showCurrentLocation;

    public static final Parcelable.Creator<MapParams> CREATOR = new Parcelable.Creator<MapParams>() {
        @Override
        public final MapParams createFromParcel(Parcel parcel) {
            MapParams mapParams = new MapParams(0);
            // The nested location is read with LocationInfo's class loader so its CREATOR can be
            // found. It must be read first because writeToParcel writes it first.
            mapParams.location = (LocationInfo) parcel.readParcelable(LocationInfo.class.getClassLoader());
            mapParams.title = parcel.readString();
            mapParams.snippet = parcel.readString();
            // Each flag travels as one byte, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            mapParams.interactive = parcel.readByte() != 0;
            mapParams.readOnly = parcel.readByte() != 0;
            mapParams.showCurrentLocation = parcel.readByte() != 0;

            return mapParams;
        }

        @Override
        public final MapParams[] newArray(int size) {
            return new MapParams[size];
        }
    };

    public MapParams() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(location, flags);
        parcel.writeString(title);
        parcel.writeString(snippet);
        parcel.writeByte((byte) (interactive ? 1 : 0));
        parcel.writeByte((byte) (readOnly ? 1 : 0));
        parcel.writeByte((byte) (showCurrentLocation ? 1 : 0));
    }

    public MapParams(int i) {}
}
