package com.dianping.base.push.pushservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The push service's part of the compass: the region, the push hosts of the region's platform
 * config, and the city and app it was taken for. Handed to the push process in an intent and kept
 * in {@link PushStorage}.
 */
public class PushI18nCompassInfo implements Parcelable {
    public String region;
    public String commonUrl;
    public String ipFetchUrl;
    public String medusaUrl;
    public String cityId;
    public String appId;

    public PushI18nCompassInfo() {
    }

    protected PushI18nCompassInfo(Parcel in) {
        region = in.readString();
        commonUrl = in.readString();
        ipFetchUrl = in.readString();
        medusaUrl = in.readString();
        cityId = in.readString();
        appId = in.readString();
    }

    public static final Creator<PushI18nCompassInfo> CREATOR = new Creator<PushI18nCompassInfo>() {
        @Override
        public PushI18nCompassInfo createFromParcel(Parcel in) {
            return new PushI18nCompassInfo(in);
        }

        @Override
        public PushI18nCompassInfo[] newArray(int size) {
            return new PushI18nCompassInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(region);
        dest.writeString(commonUrl);
        dest.writeString(ipFetchUrl);
        dest.writeString(medusaUrl);
        dest.writeString(cityId);
        dest.writeString(appId);
    }

    @Override
    public String toString() {
        return "PushI18nCompassInfo{region='" + region + "', commonUrl='" + commonUrl + "', ipFetchUrl='" + ipFetchUrl
                + "', medusaUrl='" + medusaUrl + "', cityId='" + cityId + "', appId='" + appId + "'}";
    }
}
