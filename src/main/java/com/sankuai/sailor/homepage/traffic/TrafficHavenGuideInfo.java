/*
 * Bundles a first-open flag, a location and device identifiers for Gson, each under its own JSON
 * key. The nested DeviceReq carries the three IDs, and the constructor sets all three outer fields
 * in one step.
 */
package com.sankuai.sailor.homepage.traffic;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sankuai.sailor.baseadapter.location.LocationParam;

import java.io.Serializable;

@Keep
public class TrafficHavenGuideInfo implements Serializable {
    /**
     * These hold key names, not request data; Gson skips static fields, so neither constant ever
     * appears in the JSON.
     */
    public static String BIZ_CODE = "biz_code";
    public static String QRCODE_ID = "qrcode_id";

    @Keep
    public static class DeviceReq implements Serializable {
        /**
         * Stores the IDs as given with no checks; a null ID is left out of the output under Gson's
         * default settings.
         */
        public DeviceReq(String adid, String gaid, String frid) {
            this.adid = adid;
            this.gaid = gaid;
            this.frid = frid;
        }

        @SerializedName("adid")
        public String adid;

        @SerializedName("gaid")
        public String gaid;

        @SerializedName("frid")
        public String frid;
    }

    /**
     * There is no no-argument constructor, so Gson builds instances while parsing without running
     * this one.
     */
    public TrafficHavenGuideInfo(boolean firstOpenFlag, LocationParam userPositionReq, DeviceReq deviceReq) {
        this.firstOpenFlag = firstOpenFlag;
        this.userPositionReq = userPositionReq;
        this.deviceReq = deviceReq;
    }

    @SerializedName("firstOpenFlag")
    public boolean firstOpenFlag;

    @SerializedName("userPositionReq")
    public LocationParam userPositionReq;

    @SerializedName("deviceReq")
    public DeviceReq deviceReq;

}
