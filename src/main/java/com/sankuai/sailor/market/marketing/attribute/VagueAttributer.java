/*
 * Builds and sends the server attribution request for the vague type from the link text in
 * AttributionParams.extra. It parses that text as a Uri and copies the tracking query parameters,
 * bizline and the uuid into an AttributeRequest. It also records how the app's user agent compares
 * with the system WebView default, then subscribes VagueAttributerCallback to the resulting call.
 * Monitoring events bracket the request: a start event here and an end event in the callback.
 */
package com.sankuai.sailor.market.marketing.attribute;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.video.e0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;
import com.sankuai.sailor.market.marketing.lxreport.AttributeEventReporter;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.AttributeRequest;
import com.sankuai.sailor.market.marketing.service.MarketingApi;
import com.sankuai.sailor.market.marketing.utils.DeviceUserAgent;

import java.util.HashMap;

import rx.Observable;

public final class VagueAttributer extends Attributer {

    @Nullable
    public static String getQueryParam(@Nullable Uri uri, @NonNull String key) {
        if (uri == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void attribute(AttributionParams attributionParams) {
        AttributeEventReporter.reportDismiss();

        Context context = attributionParams.context;

        AttributeRequest request = new AttributeRequest();
        // extra carries the link to parse; a null or unparsable value leaves uri null, so every
        // query field below becomes null.
        String deeplink = attributionParams.extra;
        Uri uri = null;
        if (deeplink != null) {
            try {
                uri = Uri.parse(deeplink);
            } catch (Exception ignored) {
            }
        }
        e0.c("attribute uri :", deeplink, "VagueAttributer");
        // bizline stays null when absent or non-numeric: for ?bizline=12 it is 12, while for
        // ?bizline=abc Integer.valueOf throws and the value is dropped.
        Integer bizline = null;
        if (uri != null) {
            try {
                String bizlineValue = uri.getQueryParameter("bizline");
                if (bizlineValue != null) {
                    bizline = Integer.valueOf(bizlineValue);
                }
            } catch (Exception ignored) {
            }
        }
        request.bizline = bizline;
        request.uuid = attributionParams.uuid;
        request.utmSource = getQueryParam(uri, "utmSource");
        request.utmMedium = getQueryParam(uri, "utmMedium");
        request.utmCampaign = getQueryParam(uri, "utmCampaign");
        request.utmTerm = getQueryParam(uri, "utmTerm");
        request.utmContent = getQueryParam(uri, "utmContent");
        request.tracker = getQueryParam(uri, "tracker");
        request.dcpFbclid = getQueryParam(uri, "dcpFbclid");
        request.gclid = getQueryParam(uri, "gclid");
        request.gbraid = getQueryParam(uri, "gbraid");
        request.wbraid = getQueryParam(uri, "wbraid");
        request.dcpWbraid = getQueryParam(uri, "dcpWbraid");
        request.dcpGbraid = getQueryParam(uri, "dcpGbraid");
        request.dcpTtclid = getQueryParam(uri, "dcpTtclid");
        // Taken from the link's own query string, not from attributionParams.redirectUrl.
        request.redirectUrl = getQueryParam(uri, "redirectUrl");
        request.clientUserAgent = DeviceUserAgent.getUserAgent(context);
        if (context != null && context.getApplicationContext() != null) {
            String systemUserAgent = WebSettings.getDefaultUserAgent(context.getApplicationContext());
            HashMap<String, String> params = new HashMap<>();
            // The params map is posted even when the system value is empty, and in that case it
            // carries no entries.
            if (!TextUtils.isEmpty(systemUserAgent)) {
                params.put("defaultUserAgent", systemUserAgent);
                params.put("requestUserAgent", request.clientUserAgent);
                params.put("isSameValue", systemUserAgent.equals(request.clientUserAgent) ? "1" : "0");
            }
            TrafficMonitor.getInstance().postEvent("getUserAgent", params);
        }
        request.requestSource = AttributeType.VAGUE.getCode();

        // Yields vagueAttribute, so the event below is vagueAttributeStart, matching
        // vagueAttributeEnd in the callback.
        String attributeType = "vague" + "Attribute";

        TrafficMonitor.getInstance().postEvent(attributeType + "Start");
        Observable observable = RequestManager.createApi(MarketingApi.class).postTrafficHavenAttribute(request);
        TunnelLogger.logRawTagged("VagueAttributer", "postTrafficHavenAttribute request : " + request);

        RequestManager.subscribe(observable, new VagueAttributerCallback(), Attributer.buildUniqueId(context));
    }
}
