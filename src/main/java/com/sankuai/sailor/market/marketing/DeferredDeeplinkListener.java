/*
 * Handles the deferred deeplink returned by the Adjust SDK. On the first open, and only for a
 * non-null link, it dispatches a monitoring event, reports the business-line attribute and starts
 * ADJUST_DDL attribution with the link as the redirect URL. Both the normal and the exception path
 * return false to the SDK.
 */
package com.sankuai.sailor.market.marketing;

import android.content.Context;
import android.net.Uri;

import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.sankuai.sailor.market.marketing.attribute.AttributionManager;
import com.sankuai.sailor.market.marketing.attribute.AttributionParams;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;
import com.sankuai.sailor.market.marketing.lxreport.AttributeReporter;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.AdjustApiRequest;

import java.util.HashMap;

public final class DeferredDeeplinkListener implements OnDeferredDeeplinkResponseListener {
    public final Context context;
    public final String appToken;

    public DeferredDeeplinkListener(Context context, String appToken) {
        this.context = context;
        this.appToken = appToken;
    }

    @Override
    public final boolean launchReceivedDeeplink(Uri uri) {
        try {
            HashMap<String, String> dimensions = new HashMap<>();
            // String.valueOf turns a null uri into the text "null" instead of throwing, so the
            // dimensions can be filled before the null check below.
            dimensions.put("deferredDeeplink", String.valueOf(uri));
            dimensions.put("isFirstOpen", AdjustApiRequest.firstOpen() ? "1" : "0");
            // firstOpen is called again here rather than read from the map; on later opens, or
            // with a null uri, nothing is dispatched or attributed.
            if (AdjustApiRequest.firstOpen() && uri != null) {
                TrafficMonitor.getInstance().dispatchEvent("AdjustDDLResult", 1.0f, dimensions);
                AttributeType adjustDdlType = AttributeType.ADJUST_DDL;
                AttributeReporter.reportBizLineAttribute(uri, adjustDdlType);
                // appToken fills the uuid argument of AttributionParams, so it becomes
                // request.uuid in the attributer; extra is null.
                AttributionParams params = new AttributionParams(context, appToken, null);
                params.redirectUrl = uri.toString();
                AttributionManager.getInstance().attribute(adjustDdlType, params);
            }
            // Returning false leaves the link unopened by the SDK itself.
            return false;
        } catch (Exception e) {
            com.android.meituan.multiprocess.TunnelLogger.logFormattedThrowable("AdjustUtil", "onDeferredDeeplinkResponse error", e);
            return false;
        }
    }
}
