/*
 * Serializable body of the traffic guide request. It carries client type, business code, QR code
 * id, first-open flag, device and location data, strategy type and remarketing deep links, plus
 * optional URL parameters, referrer data and a wake-up link. Three constructors serve different
 * callers; a field a constructor does not set stays null, false or zero, apart from the two click
 * times.
 */
package com.sankuai.sailor.traffic;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.market.marketing.attribute.model.DeeplinkCacheItem;

import java.io.Serializable;
import java.util.List;

@Keep
public class TrafficHavenGuideRequest implements Serializable {
    // 客户端类型
    public int clientType;
    // 业务标识
    public String bizCode;
    // 二维码ID
    public String qrcodeId;
    // 是否首次打开
    public boolean firstOpenFlag;
    // 设备标识信息
    public TrafficHavenGuideInfo.DeviceReq deviceReq;
    // 用户位置信息
    public LocationParam userPositionReq;
    // 场域
    public Integer strategyType;
    // 再营销
    public List<DeeplinkCacheItem> deeplinkList;

    public String urlParam;

    public String gmsInstallReferrer;
    /**
     * Both click times stay -9999 unless set after construction, since no constructor takes them.
     */
    public long gmsReferrerClickTime = -9999;
    public long ga4ClickTime = -9999;

    public String wakeupDeepLink;

    /**
     * Leaves urlParam and wakeupDeepLink null.
     */
    public TrafficHavenGuideRequest(String bizCode, int clientType, String qrcodeId, boolean firstOpenFlag, TrafficHavenGuideInfo.DeviceReq deviceReq, LocationParam userPositionReq, Integer strategyType, List<DeeplinkCacheItem> deeplinkList) {
        this.bizCode = bizCode;
        this.clientType = clientType;
        this.qrcodeId = qrcodeId;
        this.firstOpenFlag = firstOpenFlag;
        this.deviceReq = deviceReq;
        this.userPositionReq = userPositionReq;
        this.strategyType = strategyType;
        this.deeplinkList = deeplinkList;
    }

    /**
     * Form without bizCode, device data or deep links: dataValue is stored as qrcodeId and
     * urlParam is kept.
     */
    public TrafficHavenGuideRequest(int clientType, String dataValue, boolean firstOpenFlag, LocationParam userPositionReq, Integer strategyType, String urlParam) {
        this.clientType = clientType;
        this.qrcodeId = dataValue;
        this.firstOpenFlag = firstOpenFlag;
        this.urlParam = urlParam;
        this.userPositionReq = userPositionReq;
        this.strategyType = strategyType;
    }

    /**
     * Fullest form: dataValue is also stored as qrcodeId, and urlParam and wakeupDeepLink are
     * added.
     */
    public TrafficHavenGuideRequest(String bizCode, int clientType, String dataValue, boolean firstOpenFlag, TrafficHavenGuideInfo.DeviceReq deviceReq, LocationParam userPositionReq, Integer strategyType, List<DeeplinkCacheItem> deeplinkList, String urlParam, String wakeupDeepLink) {
        this.bizCode = bizCode;
        this.clientType = clientType;
        this.qrcodeId = dataValue;
        this.firstOpenFlag = firstOpenFlag;
        this.deviceReq = deviceReq;
        this.userPositionReq = userPositionReq;
        this.strategyType = strategyType;
        this.deeplinkList = deeplinkList;
        this.urlParam = urlParam;
        this.wakeupDeepLink = wakeupDeepLink;
    }
}
