/*
 * Builds the body for the attribution report endpoint. The constructor copies tracker, campaign
 * and cost fields from the SDK's AdjustAttribution and adds the gaid and adid passed in. It also
 * fixes channel, source and requestSource to 1, leaves idfa empty, and reads a first-open flag
 * from local storage. A NaN cost amount is stored as 0 in the primitive double field.
 */
package com.sankuai.sailor.market.marketing.service;

import androidx.annotation.Keep;

import com.adjust.sdk.AdjustAttribution;
import com.dianping.codelog.Constants;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseline.BaselineState;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.io.Serializable;

@Keep
public class AdjustApiRequest implements Serializable {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public double costAmount;
    public String costCurrency;
    public String gaid;
    public String idfa;
    // 写死1
    public int channel;
    // 写死1
    public int source;
    // 写死1
    public int requestSource;
    // 是否为首次启动
    public boolean firstOpen;

    public AdjustApiRequest(String gaid, AdjustAttribution attribution, String adid) {
        this.trackerToken =  attribution.trackerToken;
        this.trackerName =  attribution.trackerName;
        this.network =  attribution.network;
        this.campaign =  attribution.campaign;
        this.adgroup =  attribution.adgroup;
        this.creative =  attribution.creative;
        this.clickLabel =  attribution.clickLabel;
        this.adid =  adid;
        this.costType =  attribution.costType;
        // The attribution's Double cost is reduced to a primitive here, so a NaN never reaches the
        // request body.
        this.costAmount = getConvertCostAmount(attribution.costAmount);
        this.costCurrency =  attribution.costCurrency;
        this.gaid =  gaid;
        this.idfa =  "";
        this.channel = 1;
        this.source = 1;
        this.requestSource = 1;
        this.firstOpen = AdjustApiRequest.firstOpen();
    }

    /**
     * Reads the boolean under _kFirstOpenFlagKey in the waimai_sl_market storage of
     * SecurityHelper's context, defaulting to true when the key has never been written.
     */
    public static boolean firstOpen() {
        boolean isInit = BaselineState.initialized;
        BaselineState.getBuild();
        return CipStorage.getStorage(SecurityHelper.getContext(), "waimai_sl_market").getBoolean("_kFirstOpenFlagKey", true);
    }

    /**
     * 判断Double类型cost是否是NaN，是则返回0，否则返回转换后的值
     */
    private double getConvertCostAmount(Double origin) {
        if (origin == null || (origin != null && !origin.isNaN())) {
            return Constants.NumberUtils.toDouble(origin);
        }
        return 0;
    }
}
