/*
 * Holds one address: coordinates as strings, a display name and location, a save time, a type
 * code, a raw detail map and a flag for choices made on the region page. An instance is built from
 * the constructors, from a map through toSimpleAddressInfo, or from a Parcel. writeToParcel, the
 * Parcel constructor and readFromParcel must keep the same field order. Helper methods derive the
 * address id from detail, the display text from the name fields, and validity from the
 * coordinates.
 */
package com.sankuai.sailor.homepage.location.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.sankuai.common.utils.NumberUtils;
import com.rallavik.android.i18n.I18nFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public class SimpleAddressInfo implements Serializable, Parcelable {
    /**
     * The four is*Address predicates test only codes 0 to 3, so -1 and -2 match none of them.
     */
    public static final int TYPE_FIRST_LOGIN = -1;
    public static final int TYPE_GUIDE_DEFAULT_CITY_DATA = -2;
    public static final int TYPE_DEFAULT_ADDRESS = 0;
    public static final int TYPE_LOCATE_ADDRESS = 1;
    public static final int TYPE_MAP_ADDRESS = 2;
    public static final int TYPE_USER_ADDRESS = 3;

    public String latitude;
    public String longitude;
    public String addressName;
    public String addressLocation;
    public long savedTime;
    public int addressType;            // 0=默认 1=定位 2=地图  3=常用地址
    public Map<String, Object> detail;
    public boolean isFromRegionPage;

    /**
     * A null map yields an empty object with type 0 and save time 0, not the requested type.
     * Otherwise the map is kept as detail and each present key is copied with String.valueOf. A
     * key that is present but holds null therefore becomes the text "null", while an absent key
     * leaves the field null. For example, {latitude: 22.5} gives latitude "22.5" and a null
     * longitude.
     */
    public static SimpleAddressInfo toSimpleAddressInfo(int addressType, Map<String, Object> addressInfoMap) {
        SimpleAddressInfo simpleAddressInfo = new SimpleAddressInfo();
        if (addressInfoMap == null) {
            return simpleAddressInfo;
        }
        simpleAddressInfo.addressType = addressType;
        simpleAddressInfo.savedTime = System.currentTimeMillis();
        simpleAddressInfo.detail = addressInfoMap;
        if (addressInfoMap.containsKey("latitude")) {
            simpleAddressInfo.latitude = String.valueOf(addressInfoMap.get("latitude"));
        }
        if (addressInfoMap.containsKey("longitude")) {
            simpleAddressInfo.longitude = String.valueOf(addressInfoMap.get("longitude"));
        }
        if (addressInfoMap.containsKey("addressName")) {
            simpleAddressInfo.addressName = String.valueOf(addressInfoMap.get("addressName"));
        }
        if (addressInfoMap.containsKey("addressLocation")) {
            simpleAddressInfo.addressLocation = String.valueOf(addressInfoMap.get("addressLocation"));
        }
        return simpleAddressInfo;
    }

    public int getAddressId() {
        if (detail == null || detail.isEmpty()) {
            return 0;
        }
        // A missing key concatenates to "null", which the parse turns into 0. For example,
        // {addressId: 42} gives 42 and {addressId: "x"} gives 0.
        return NumberUtils.parseInt(detail.get("addressId") + "", 0);
    }

    public String getAddressInfo() {
        // The name is preferred and the location is the fallback. Only when both are empty and the
        // coordinates are valid is a localized current-location string looked up. With invalid
        // coordinates the location value is returned even if it is empty or null.
        String addressInfo = TextUtils.isEmpty(addressName) ? addressLocation : addressName;
        if (TextUtils.isEmpty(addressInfo) && isValidAddress()) {
            addressInfo = I18nFacade.getClientByKey("3", "bmd8psktiz").getString("address_mainpage_address_poinull_currentlocation");
        }
        return addressInfo;
    }

    public boolean isValidAddress() {
        // Missing or unparseable text counts as 0, so an address is invalid when either coordinate
        // is 0. For example, "0" and "116.4" is invalid.
        double Lat = NumberUtils.parseDouble(latitude, 0);
        double Lng = NumberUtils.parseDouble(longitude, 0);
        return Lat != 0 && Lng != 0;
    }

    /**
     * Fields not passed here stay null or 0; detail is null and savedTime is 0.
     */
    public SimpleAddressInfo(String latitude, String longitude, int addressType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressType = addressType;
    }

    public SimpleAddressInfo(String latitude, String longitude, String addressName, int addressType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressName = addressName;
        this.addressType = addressType;
    }

    public SimpleAddressInfo(String latitude, String longitude, String addressName, String addressLocation, int addressType, long savedTime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressName = addressName;
        this.addressType = addressType;
        this.addressLocation = addressLocation;
        this.savedTime = savedTime;
    }

    public SimpleAddressInfo() {

    }

    @Override
    public String toString() {
        return "SimpleAddressInfo{" +
                "latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", addressName='" + addressName + '\'' +
                ", addressLocation='" + addressLocation + '\'' +
                ", savedTime=" + savedTime +
                ", addressType=" + addressType +
                ", detail=" + detail +
                '}';
    }

    /**
     * Reads the fields in the order writeToParcel writes them. detail is always a new HashMap, so
     * a map written as null comes back empty.
     */
    public SimpleAddressInfo(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        addressName = in.readString();
        addressLocation = in.readString();
        savedTime = in.readLong();
        addressType = in.readInt();
        detail = new HashMap<>();
        in.readMap(detail, getClass().getClassLoader());
        // The boolean travels as one byte, 1 or 0.
        isFromRegionPage = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(addressName);
        dest.writeString(addressLocation);
        dest.writeLong(savedTime);
        dest.writeInt(addressType);
        // Every value in detail must be a type that Parcel can write, or writing throws a
        // RuntimeException.
        dest.writeMap(detail);
        dest.writeByte((byte) (isFromRegionPage ? 1 : 0));
    }

    /**
     * Fills an existing instance from the same field order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        addressName = in.readString();
        addressLocation = in.readString();
        savedTime = in.readLong();
        addressType = in.readInt();
        detail = new HashMap<>();
        in.readMap(detail, getClass().getClassLoader());
        isFromRegionPage = in.readByte() != 0;
    }

    /**
     * Parcelable requires this factory to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SimpleAddressInfo> CREATOR = new Creator<SimpleAddressInfo>() {
        @Override
        public SimpleAddressInfo createFromParcel(Parcel in) {
            return new SimpleAddressInfo(in);
        }

        @Override
        public SimpleAddressInfo[] newArray(int size) {
            return new SimpleAddressInfo[size];
        }
    };

    public boolean isDefaultAddress() {
        return addressType == TYPE_DEFAULT_ADDRESS;
    }

    public boolean isLocateAddress() {
        return addressType == TYPE_LOCATE_ADDRESS;
    }

    public boolean isMapAddress() {
        return addressType == TYPE_MAP_ADDRESS;
    }

    public boolean isUserAddress() {
        return addressType == TYPE_USER_ADDRESS;
    }
}
