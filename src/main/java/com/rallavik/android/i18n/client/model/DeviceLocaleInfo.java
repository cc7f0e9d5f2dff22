/*
 * Carries the device's region, time zone, locale, city and district as plain strings, plus two
 * Gson-mapped region and city records, one selected and one actual. The four getters read those
 * records and turn a missing or zero-status record into null. Only the five plain strings travel
 * through a Parcel; the two records are left out.
 */
package com.rallavik.android.i18n.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceLocaleInfo implements Parcelable {
    public String region;
    public String timeZone;
    public String locale;
    public String cityId;
    public String districtId;

    @SerializedName("leafCityInfo")
    private RegionCityInfo selectedRCInfo;

    @SerializedName("actualLeafCityInfo")
    private RegionCityInfo actualRCInfo;

    public DeviceLocaleInfo() {

    }

    /**
     * Null means no usable record (absent or status 0), while an empty string means the record is
     * valid but has no city id; for example, status 1 with cityId null yields "".
     */
    public String getActualLeafCityId() {
        if (actualRCInfo == null || actualRCInfo.status == 0) {
            return null;
        }
        return actualRCInfo.cityId == null ? "" : actualRCInfo.cityId;
    }

    public String getActualRegion() {
        if (actualRCInfo == null || actualRCInfo.status == 0) {
            return null;
        }
        return actualRCInfo.region == null ? "" : actualRCInfo.region;
    }

    /**
     * Uses the same null and empty-string rules as the actual getters, applied to the selected
     * record.
     */
    public String getSelectedLeafCityId() {
        if (selectedRCInfo == null || selectedRCInfo.status == 0) {
            return null;
        }
        return selectedRCInfo.cityId == null ? "" : selectedRCInfo.cityId;
    }

    public String getSelectedRegion() {
        if (selectedRCInfo == null || selectedRCInfo.status == 0) {
            return null;
        }
        return selectedRCInfo.region == null ? "" : selectedRCInfo.region;
    }

    public void setActualRCInfo(RegionCityInfo actualRCInfo) {
        this.actualRCInfo = actualRCInfo;
    }

    public void setSelectedRCInfo(RegionCityInfo selectedRCInfo) {
        this.selectedRCInfo = selectedRCInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The five strings are written in a fixed order that the Parcel constructor and readFromParcel
     * read back identically, so reordering one side shifts every later field. The records are not
     * written, so on a copy rebuilt from a Parcel all four getters return null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(region);
        dest.writeString(timeZone);
        dest.writeString(locale);
        dest.writeString(cityId);
        dest.writeString(districtId);
    }

    public DeviceLocaleInfo(Parcel in) {
        region = in.readString();
        timeZone = in.readString();
        locale = in.readString();
        cityId = in.readString();
        districtId = in.readString();
    }

    public static final Creator<DeviceLocaleInfo> CREATOR = new Creator<DeviceLocaleInfo>() {
        @Override
        public DeviceLocaleInfo createFromParcel(Parcel in) {
            return new DeviceLocaleInfo(in);
        }

        @Override
        public DeviceLocaleInfo[] newArray(int size) {
            return new DeviceLocaleInfo[size];
        }
    };

    public void readFromParcel(Parcel in) {
        region = in.readString();
        timeZone = in.readString();
        locale = in.readString();
        cityId = in.readString();
        districtId = in.readString();
    }

    /**
     * Declared as an inner, non-static class, so creating one from Java code needs an enclosing
     * DeviceLocaleInfo instance.
     */
    public class RegionCityInfo {

        public String region;
        public String cityId;
        public Integer status;

        public RegionCityInfo(String region, String cityId, Integer status) {
            this.region = region;
            this.cityId = cityId;
            this.status = status;
        }
    }
}
