/*
 * Success branch of the attribution request chain: records a 1.0 completion metric and reports the
 * server response, or a RequestEmtpy result when the chain emitted null.
 */
package com.sankuai.sailor.market.marketing;

import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import rx.functions.Action1;

public final class AttributionSuccessAction implements Action1 {

    public final Boolean isCreated;

    public AttributionSuccessAction(final Boolean isCreated) {
        this.isCreated = isCreated;
    }

    @Override
    public void call(Object resp) {
        // Throws ClassCastException if the chain emits something other than a BaseResponse.
        BaseResponse baseResponse = (BaseResponse) resp;
        TrafficMonitor.getInstance().postEvent("requestAdjustAttributeComplete", 1.0F);

        AdjustUtil.AdAttributionResult result = AdjustUtil.AdAttributionResult.RequestEmtpy;
        int statusCode = 0;
        String message = "requestEmtpy";
        // The defaults describe the null case; a present response replaces them with its code and
        // with its msg, or with an empty string when msg is null.
        if (baseResponse != null) {
            result = AdjustUtil.AdAttributionResult.RequestSuccess;
            statusCode = baseResponse.code;
            message = baseResponse.msg != null ? baseResponse.msg : "";
        }
        AdjustUtil.reportAttribution(result, statusCode, message, isCreated);
    }
}
