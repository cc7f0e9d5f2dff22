/*
 * Holds one address (coordinate text, name, location text, type, save time, detail map and region
 * fields) and moves it through Java serialization, Android parcels and caller maps. Maps come in
 * through toSimpleAddressInfo or setDetail, which copy them into a ConcurrentHashMap without null
 * keys or values. writeToParcel and both parcel readers must keep the same field order. The type
 * predicates compare addressType with the literal values of the TYPE constants.
 */
package com.sankuai.sailor.baseadapter.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.sailor.baseline.BaselineState;
import com.rallavik.android.i18n.I18nFacade;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SimpleAddressInfo implements Serializable, Parcelable {
    /**
     * Codes kept in addressType; only 0 to 3 have predicates below.
     */
    public static final int TYPE_DEFAULT_ADDRESS = 0;
    public static final int TYPE_FIRST_LOGIN = -1;
    public static final int TYPE_GUIDE_DEFAULT_CITY_DATA = -2;
    public static final int TYPE_LOCATE_ADDRESS = 1;
    public static final int TYPE_MAP_ADDRESS = 2;
    public static final int TYPE_USER_ADDRESS = 3;
    public String addressLocation;
    public String addressName;
    public int addressType;
    /**
     * Left null by the constructors that take no map; setDetail and the parcel readers replace it
     * with a ConcurrentHashMap.
     */
    public Map<String, Object> detail;
    public boolean isFromRegionPage;
    public String latitude;
    public String longitude;
    /**
     * Set to the current epoch milliseconds by toSimpleAddressInfo; part of equals and hashCode.
     */
    public long savedTime;
    public boolean outsideRegionSelectAddress = false;
    public String toRegion = "";
    public String toRegionName = "";

    /**
     * Rebuilds instances through the parcel constructor, whose read order must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<SimpleAddressInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new SimpleAddressInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new SimpleAddressInfo[i];
        }
    };

    public SimpleAddressInfo() {
    }

    /**
     * A null map gives a blank instance with type 0 and time 0, ignoring the type argument. A key
     * present with a null value becomes the text "null" in its field, while the detail copy drops
     * that entry.
     */
    public static SimpleAddressInfo toSimpleAddressInfo(int i, Map<String, Object> map) {
        SimpleAddressInfo simpleAddressInfo = new SimpleAddressInfo();
        if (map == null) {
            return simpleAddressInfo;
        }
        simpleAddressInfo.addressType = i;
        simpleAddressInfo.savedTime = System.currentTimeMillis();
        simpleAddressInfo.setDetail(map);
        if (map.containsKey("latitude")) {
            simpleAddressInfo.latitude = String.valueOf(map.get("latitude"));
        }
        if (map.containsKey("longitude")) {
            simpleAddressInfo.longitude = String.valueOf(map.get("longitude"));
        }
        if (map.containsKey("addressName")) {
            simpleAddressInfo.addressName = String.valueOf(map.get("addressName"));
        }
        if (map.containsKey("addressLocation")) {
            simpleAddressInfo.addressLocation = String.valueOf(map.get("addressLocation"));
        }
        if (map.containsKey("outsideRegionSelectAddress")) {
            simpleAddressInfo.outsideRegionSelectAddress = "".equals(String.valueOf(map.get("outsideRegionSelectAddress")));
        }
        if (map.containsKey("region")) {
            simpleAddressInfo.toRegion = String.valueOf(map.get("region"));
        }
        if (map.containsKey("regionName")) {
            simpleAddressInfo.toRegionName = String.valueOf(map.get("regionName"));
        }
        return simpleAddressInfo;
    }

    /**
     * For a detail assigned directly; setDetail copies it and drops null keys and values, which
     * ConcurrentHashMap cannot hold. A null detail stays null.
     */
    public void convertDetailToConcurrentHashMap() {
        Map<String, Object> map = this.detail;
        if (map != null && !(map instanceof ConcurrentHashMap)) {
            setDetail(map);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all eleven instance fields, savedTime included, so the same place saved at two
     * times is unequal; hashCode uses the same fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SimpleAddressInfo simpleAddressInfo = (SimpleAddressInfo) obj;
        return this.savedTime == simpleAddressInfo.savedTime && this.addressType == simpleAddressInfo.addressType && this.isFromRegionPage == simpleAddressInfo.isFromRegionPage && this.outsideRegionSelectAddress == simpleAddressInfo.outsideRegionSelectAddress && Objects.equals(this.latitude, simpleAddressInfo.latitude) && Objects.equals(this.longitude, simpleAddressInfo.longitude) && Objects.equals(this.addressName, simpleAddressInfo.addressName) && Objects.equals(this.addressLocation, simpleAddressInfo.addressLocation) && Objects.equals(this.detail, simpleAddressInfo.detail) && Objects.equals(this.toRegion, simpleAddressInfo.toRegion) && Objects.equals(this.toRegionName, simpleAddressInfo.toRegionName);
    }

    /**
     * Returns 0 for a null or empty detail; otherwise the value turns into text, "null" when the
     * key is missing, and goes to e0.m with 0.
     */
    public int getAddressId() {
        Map<String, Object> map = this.detail;
        if (map != null && !map.isEmpty()) {
            return e0.m(this.detail.get("addressId") + "", 0);
        }
        return 0;
    }

    /**
     * Prefers addressName, then addressLocation; only when both are empty and the coordinates are
     * valid does it return the localized current-location string, else the empty or null text.
     */
    public String getAddressInfo() {
        String text;
        if (TextUtils.isEmpty(this.addressName)) {
            text = this.addressLocation;
        } else {
            text = this.addressName;
        }
        return (TextUtils.isEmpty(text) && isValidAddress()) ? I18nFacade.getClientByKey(((SailorProps) BaselineState.getProps()).i18nProps().projectId(), ((SailorProps) BaselineState.getProps()).i18nProps().namespaceId()).getString("address_mainpage_address_poinull_currentlocation") : text;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.latitude, this.longitude, this.addressName, this.addressLocation, Long.valueOf(this.savedTime), Integer.valueOf(this.addressType), this.detail, Boolean.valueOf(this.isFromRegionPage), Boolean.valueOf(this.outsideRegionSelectAddress), this.toRegion, this.toRegionName);
    }

    public boolean isDefaultAddress() {
        return this.addressType == 0;
    }

    public boolean isLocateAddress() {
        return this.addressType == 1;
    }

    public boolean isMapAddress() {
        return this.addressType == 2;
    }

    public boolean isUserAddress() {
        return this.addressType == 3;
    }

    /**
     * False when either coordinate, after e0.k, equals 0.0.
     */
    public boolean isValidAddress() {
        return (e0.k(this.latitude) == 0.0d || e0.k(this.longitude) == 0.0d) ? false : true;
    }

    /**
     * Reads in writeToParcel's order; detail goes into a fresh ConcurrentHashMap and any nonzero
     * flag byte reads as true.
     */
    public void readFromParcel(Parcel parcel) {
        this.latitude = parcel.readString();
        this.longitude = parcel.readString();
        this.addressName = parcel.readString();
        this.addressLocation = parcel.readString();
        this.savedTime = parcel.readLong();
        this.addressType = parcel.readInt();
        this.detail = new ConcurrentHashMap();
        parcel.readMap(this.detail, getClass().getClassLoader());
        this.isFromRegionPage = parcel.readByte() != 0;
        this.outsideRegionSelectAddress = parcel.readByte() != 0;
        this.toRegion = parcel.readString();
        this.toRegionName = parcel.readString();
    }

    /**
     * Installs a new map even for null input, so detail is non-null afterwards.
     */
    public void setDetail(Map<String, Object> map) {
        Map concurrentHashMap = new ConcurrentHashMap();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (!(entry.getKey() == null || entry.getValue() == null)) {
                    concurrentHashMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        this.detail = concurrentHashMap;
    }

    /**
     * Same text as toString without the detail map.
     */
    public String toLogString() {
        return "SimpleAddressInfo{latitude='" + this.latitude + "', longitude='" + this.longitude + "', addressName='" + this.addressName + "', addressLocation='" + this.addressLocation + "', savedTime=" + this.savedTime + ", addressType=" + this.addressType + ", isFromRegionPage=" + this.isFromRegionPage + ", outsideRegionSelectAddress=" + this.outsideRegionSelectAddress + ", toRegion='" + this.toRegion + "', toRegionName='" + this.toRegionName + "";
    }

    @Override
    public String toString() {
        return "SimpleAddressInfo{latitude='" + this.latitude + "', longitude='" + this.longitude + "', addressName='" + this.addressName + "', addressLocation='" + this.addressLocation + "', savedTime=" + this.savedTime + ", addressType=" + this.addressType + ", detail=" + this.detail + ", isFromRegionPage=" + this.isFromRegionPage + ", outsideRegionSelectAddress=" + this.outsideRegionSelectAddress + ", toRegion='" + this.toRegion + "', toRegionName='" + this.toRegionName + "";
    }

    /**
     * The wire order: four strings, time, type, map, two flag bytes of 1 or 0, two region strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.latitude);
        parcel.writeString(this.longitude);
        parcel.writeString(this.addressName);
        parcel.writeString(this.addressLocation);
        parcel.writeLong(this.savedTime);
        parcel.writeInt(this.addressType);
        parcel.writeMap(this.detail);
        parcel.writeByte(this.isFromRegionPage ? (byte) 1 : 0);
        parcel.writeByte(this.outsideRegionSelectAddress ? (byte) 1 : 0);
        parcel.writeString(this.toRegion);
        parcel.writeString(this.toRegionName);
    }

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

    /**
     * Same reads as readFromParcel; a change to writeToParcel must be mirrored in both.
     */
    public SimpleAddressInfo(Parcel parcel) {
        this.latitude = parcel.readString();
        this.longitude = parcel.readString();
        this.addressName = parcel.readString();
        this.addressLocation = parcel.readString();
        this.savedTime = parcel.readLong();
        this.addressType = parcel.readInt();
        this.detail = new ConcurrentHashMap();
        parcel.readMap(this.detail, getClass().getClassLoader());
        this.isFromRegionPage = parcel.readByte() != 0;
        this.outsideRegionSelectAddress = parcel.readByte() != 0;
        this.toRegion = parcel.readString();
        this.toRegionName = parcel.readString();
    }
}
