/*
 * Pairs a language code with the city's name in that language, and can be serialized or parceled.
 * The Parcel format is two strings, language then name, and the Parcel constructor reads them back
 * in that order.
 */
package com.rallavik.android.i18n.client.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CityName implements Serializable, Parcelable {
    /**
     * These are package-private, so code in this package can read and set them without going
     * through the accessors.
     */
    String lang;
    String name;

    public CityName() {

    }

    public String getLang() {
        return this.lang;
    }

    public String getName() {
        return this.name;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lang);
        dest.writeString(this.name);
    }

    public CityName(Parcel in) {
        this.lang = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CityName> CREATOR = new Parcelable.Creator<CityName>() {
        @Override
        public CityName createFromParcel(Parcel source) {
            return new CityName(source);
        }

        @Override
        public CityName[] newArray(int size) {
            return new CityName[size];
        }
    };
}
