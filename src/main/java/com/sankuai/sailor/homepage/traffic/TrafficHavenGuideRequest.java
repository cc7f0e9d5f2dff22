/*
 * Carries every input of a guide lookup in one object: business and QR code keys, client type,
 * first-open flag, device IDs, location and strategy type, all set by the constructor. With no
 * @SerializedName, Gson uses the field names as keys.
 */
package com.sankuai.sailor.homepage.traffic;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;

import java.io.Serializable;

@Keep
public class TrafficHavenGuideRequest implements Serializable {
    /**
     * No argument is checked; strategyType is boxed, so it may be null, while clientType always
     * holds a number.
     */
    public TrafficHavenGuideRequest(String bizCode,
                                    int clientType,
                                    String qrcodeId,
                                    boolean firstOpenFlag,
                                    TrafficHavenGuideInfo.DeviceReq deviceReq,
                                    LocationParam userPositionReq,
                                    Integer strategyType) {
        this.bizCode = bizCode;
        this.clientType = clientType;
        this.qrcodeId = qrcodeId;
        this.firstOpenFlag = firstOpenFlag;
        this.deviceReq = deviceReq;
        this.userPositionReq = userPositionReq;
        this.strategyType = strategyType;
    }

    public String bizCode;
    public int clientType;
    public String qrcodeId;
    public boolean firstOpenFlag;
    public TrafficHavenGuideInfo.DeviceReq deviceReq;
    public LocationParam userPositionReq;
    /**
     * When null, Gson leaves this key out under its default settings.
     */
    public Integer strategyType;
}
