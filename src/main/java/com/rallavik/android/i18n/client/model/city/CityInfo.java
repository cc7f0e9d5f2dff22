/*
 * Holds a city identifier and its list of per-language names, and carries them between Android
 * components through Java serialization or a Parcel. The Parcel format is the id string followed
 * by a typed list of CityName entries, which are rebuilt through CityName.CREATOR.
 */
package com.rallavik.android.i18n.client.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CityInfo implements Serializable, Parcelable {
    private String cityId;

    private List<CityName> cityNames;

    public CityInfo() {
    }


    public String getCityId() {
        return this.cityId;
    }

    public List<CityName> getCityNames() {
        return this.cityNames;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityNames(List<CityName> cityNames) {
        this.cityNames = cityNames;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityId);
        // A null list is written as a marker rather than as entries, so the reading side gets null
        // back instead of an empty list.
        dest.writeTypedList(this.cityNames);
    }


    /**
     * Reads the fields in the same order writeToParcel wrote them, so a change on either side must
     * be made on both.
     */
    public CityInfo(Parcel in) {
        this.cityId = in.readString();
        this.cityNames = in.createTypedArrayList(CityName.CREATOR);
    }

    public static final Parcelable.Creator<CityInfo> CREATOR = new Parcelable.Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
