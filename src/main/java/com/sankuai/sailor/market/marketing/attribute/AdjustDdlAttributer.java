/*
 * Turns a deferred deeplink from the Adjust path into an attribution request. It parses the
 * redirect URL, copies its campaign and click-id query parameters into an AttributeRequest, adds
 * the cached install-referrer fields and posts the request through MarketingApi. A start event and
 * an end event bracket the call; the end event and the result report carry 1 for a successful
 * response and 0 otherwise. Nothing is sent when redirectUrl is null or empty.
 */
package com.sankuai.sailor.market.marketing.attribute;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.infra.base.network.retrofit.ApiCallback;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;
import com.sankuai.sailor.market.marketing.lxreport.AttributeEventReporter;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.AttributeRequest;
import com.sankuai.sailor.market.marketing.service.AttributeResponse;
import com.sankuai.sailor.market.marketing.service.MarketingApi;

public final class AdjustDdlAttributer extends Attributer {

    /**
     * Returns the value for key, or null when the uri is null or the lookup throws, as
     * Uri.getQueryParameter does for a URI that is not hierarchical.
     */
    public static String getQueryParam(Uri uri, String key) {
        if (uri == null) return null;
        try {
            return uri.getQueryParameter(key);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final void attribute(AttributionParams params) {
        // A null or empty redirect URL ends the call after one log line, with no events, reports
        // or request.
        if (TextUtils.isEmpty(params.redirectUrl)) {
            com.android.meituan.multiprocess.TunnelLogger.logRawTagged("AdjustDDLAttributer", "adjust deferred deeplink attribute is disabled, reason: redirectUrl missing");
            return;
        }
        AttributeRequest request = new AttributeRequest();
        Uri parsedUri = null;
        if (params.redirectUrl != null) {
            // If parsing throws, the uri stays null; every query-derived field below is then null,
            // but the request is still sent.
            try {
                parsedUri = Uri.parse(params.redirectUrl);
            } catch (Exception ignored) {
                parsedUri = null;
            }
        }
        // Copied into a final local so the callbacks can read bizline from it again once the
        // response arrives.
        final Uri attributionUri = parsedUri;
        Integer bizlineValue = null;
        if (attributionUri != null) {
            // bizline must parse as an integer: "12" becomes 12, while "abc" throws
            // NumberFormatException, which is swallowed and leaves request.bizline null.
            try {
                String bizlineStr = attributionUri.getQueryParameter("bizline");
                if (bizlineStr != null) {
                    bizlineValue = Integer.valueOf(bizlineStr);
                }
            } catch (Exception ignored) {}
        }
        request.bizline = bizlineValue;
        request.uuid = params.uuid;

        request.utmSource = getQueryParam(attributionUri, "utmSource");
        request.utmMedium = getQueryParam(attributionUri, "utmMedium");
        request.utmCampaign = getQueryParam(attributionUri, "utmCampaign");
        request.utmTerm = getQueryParam(attributionUri, "utmTerm");
        request.utmContent = getQueryParam(attributionUri, "utmContent");
        request.tracker = getQueryParam(attributionUri, "tracker");
        request.dcpFbclid = getQueryParam(attributionUri, "dcpFbclid");
        request.gclid = getQueryParam(attributionUri, "gclid");
        request.gbraid = getQueryParam(attributionUri, "gbraid");
        request.wbraid = getQueryParam(attributionUri, "wbraid");
        request.dcpWbraid = getQueryParam(attributionUri, "dcpWbraid");
        request.dcpGbraid = getQueryParam(attributionUri, "dcpGbraid");
        request.dcpTtclid = getQueryParam(attributionUri, "dcpTtclid");
        request.redirectUrl = params.redirectUrl;
        AttributeType adjustDdlType = AttributeType.ADJUST_DDL;
        // The ADJUST_DDL code marks which attributer built this request.
        request.requestSource = adjustDdlType.getCode();
        AttributionCache.ReferrerCacheData cacheData = AttributionCache.getInstance()
                .snapshot(params.context);
        // The referrer string, the referrer click time and the GA4 click time come from the cache
        // data, not from the deeplink.
        request.gmsInstallReferrer = cacheData.gmsInstallReferrer;
        request.gmsReferrerClickTime = cacheData.gmsClickTime;
        request.ga4ClickTime = cacheData.ga4ClickTime;

        AttributeEventReporter.reportAttributeOpen(adjustDdlType);
        // The start value is always 1 here, because the empty check above has already returned for
        // a null URL.
        TrafficMonitor.getInstance().postEvent("AdjustDDLAttributeStart", params.redirectUrl != null ? 1f : 0f);
        // The last argument is the context's simple class name followed by the current time in
        // milliseconds, from Attributer.buildUniqueId.
        RequestManager.subscribe(RequestManager.createApi(MarketingApi.class).postTrafficHavenAttribute(request),
                new ApiCallback() {
                    @Override
                    public final void onFailure(ApiException e) {
                        com.android.meituan.multiprocess.TunnelLogger.logRawTagged("AdjustDDLAttributer", "attribute response onFail: " + e.toString());
                        TrafficMonitor.getInstance().postEvent("AdjustDDLAttributeEnd", 0f);
                        // The report uses the raw bizline query string rather than the parsed
                        // Integer, so a non-numeric bizline still appears here.
                        AttributeEventReporter.reportAttributeResult(false, getQueryParam(attributionUri, "bizline"), AttributeType.ADJUST_DDL);
                    }

                    @Override
                    public final void onSuccess(Object result) {
                        BaseResponse response = (BaseResponse) result;
                        // Success needs a non-null response, non-null data and a true success
                        // flag; any other response takes the failure path.
                        if (response != null && response.data != null && ((AttributeResponse) response.data).success) {
                            com.android.meituan.multiprocess.TunnelLogger.logRawTagged("AdjustDDLAttributer", "attribute response onSuccess: " + response.data);
                            TrafficMonitor.getInstance().postEvent("AdjustDDLAttributeEnd", 1f);
                            AttributeEventReporter.reportAttributeResult(true, getQueryParam(attributionUri, "bizline"), AttributeType.ADJUST_DDL);
                        } else {
                            com.android.meituan.multiprocess.TunnelLogger.logRawTagged("AdjustDDLAttributer", "attribute response onFail" + response);
                            TrafficMonitor.getInstance().postEvent("AdjustDDLAttributeEnd", 0f);
                            AttributeEventReporter.reportAttributeResult(false, getQueryParam(attributionUri, "bizline"), AttributeType.ADJUST_DDL);
                        }
                    }
                }, buildUniqueId(params.context));
    }
}
