/*
 * Holds the user-behaviour attribution payload posted by MarketingApi.postTrafficHavenAttribute:
 * business line, device uuid, UTM parameters, tracker and ad click identifiers, redirect URL, user
 * agent, install referrer and click times. Unset fields stay null, while requestSource defaults to
 * 2 and timestamp to the wall-clock time at construction. toString renders every field in
 * declaration order, quoting only the string fields.
 */
package com.sankuai.sailor.market.marketing.service;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AttributeRequest {

    /**
     * Shared default for requestSource; callers may overwrite the instance field per request.
     */
    public static final Integer REQUEST_SOURCE_APP = 2;

    public Integer bizline;

    public String uuid;

    public String utmSource;

    public String utmMedium;

    public String utmCampaign;

    public String utmTerm;

    public String utmContent;

    public String tracker;

    public String dcpFbclid;

    public String gclid;

    public String gbraid;

    public String wbraid;

    public String dcpWbraid;

    public String dcpGbraid;

    public String dcpTtclid;

    public String redirectUrl;

    public String clientUserAgent;

    public Integer requestSource = REQUEST_SOURCE_APP;

    /**
     * Taken once when the object is constructed, in epoch milliseconds, not when the request is
     * actually sent.
     */
    public long timestamp = System.currentTimeMillis();

    /**
     * The explicit Gson name equals the field name, so the JSON key stays fixed even if the field
     * is renamed.
     */
    @SerializedName(value = "gmsInstallReferrer")
    public String gmsInstallReferrer;

    @SerializedName(value = "gmsReferrerClickTime")
    public long gmsReferrerClickTime = -9999L;

    @SerializedName(value = "ga4ClickTime")
    public long ga4ClickTime = -9999L;

    @Override
    public String toString() {
        return "AttributeRequest{" +
                "bizline=" + bizline +
                ", uuid='" + uuid + '\'' +
                ", utmSource='" + utmSource + '\'' +
                ", utmMedium='" + utmMedium + '\'' +
                ", utmCampaign='" + utmCampaign + '\'' +
                ", utmTerm='" + utmTerm + '\'' +
                ", utmContent='" + utmContent + '\'' +
                ", tracker='" + tracker + '\'' +
                ", dcpFbclid='" + dcpFbclid + '\'' +
                ", gclid='" + gclid + '\'' +
                ", gbraid='" + gbraid + '\'' +
                ", wbraid='" + wbraid + '\'' +
                ", dcpWbraid='" + dcpWbraid + '\'' +
                ", dcpGbraid='" + dcpGbraid + '\'' +
                ", dcpTtclid='" + dcpTtclid + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", clientUserAgent='" + clientUserAgent + '\'' +
                ", requestSource=" + requestSource +
                ", timestamp=" + timestamp +
                ", gmsInstallReferrer='" + gmsInstallReferrer + '\'' +
                ", gmsReferrerClickTime=" + gmsReferrerClickTime +
                ", ga4ClickTime=" + ga4ClickTime +
                '}';
    }
}
