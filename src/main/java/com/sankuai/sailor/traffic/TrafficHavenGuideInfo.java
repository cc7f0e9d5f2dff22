/*
 * Serializable, Gson-mapped payload of the first-open flag, user location and device identifiers
 * for the traffic guide request. @Keep preserves the classes and fields that these JSON names
 * depend on.
 */
package com.sankuai.sailor.traffic;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sankuai.sailor.baseadapter.location.LocationParam;

import java.io.Serializable;

@Keep
public class TrafficHavenGuideInfo implements Serializable {
    @SerializedName("firstOpenFlag")
    public boolean firstOpenFlag;
    @SerializedName("userPositionReq")
    public LocationParam userPositionReq;
    @SerializedName("deviceReq")
    public DeviceReq deviceReq;

    @Keep
    public static class DeviceReq implements Serializable {
        @SerializedName("adid")
        public String adid;
        @SerializedName("gaid")
        public String gaid;
        @SerializedName("frid")
        public String frid;

        public DeviceReq(String adid, String gaid, String frid) {
            this.adid = adid;
            this.gaid = gaid;
            this.frid = frid;
        }
    }

    /**
     * Plain string key names held in static fields, separate from the serialized fields.
     */
    public static String BIZ_CODE = "biz_code";
    public static String QRCODE_ID = "qrcode_id";

    public TrafficHavenGuideInfo(boolean firstOpenFlag, LocationParam userPositionReq, DeviceReq deviceReq) {
        this.firstOpenFlag = firstOpenFlag;
        this.userPositionReq = userPositionReq;
        this.deviceReq = deviceReq;
    }
}
