/*
 * Turns the outcome of the vague attribution request into a log line, a vagueAttributeEnd
 * monitoring event valued 1.0 or 0.0, and a reported result. Transport failures and responses
 * without a true success flag both take the failure path.
 */
package com.sankuai.sailor.market.marketing.attribute;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.ApiCallback;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.market.marketing.lxreport.AttributeEventReporter;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.AttributeResponse;

public final class VagueAttributerCallback extends ApiCallback {
    @Override
    public void onFailure(ApiException t) {
        TunnelLogger.logRawTagged("VagueAttributer", "postTrafficHavenAttribute response onFail : " + t.toString());
        TrafficMonitor.getInstance().postEvent("vagueAttributeEnd", 0.0F);
        AttributeEventReporter.reportResult(false);
    }

    @Override
    public void onSuccess(Object result) {
        BaseResponse response = (BaseResponse) result;
        // Success needs a non-null response, non-null data and a true success flag on data, which
        // is cast to AttributeResponse; any other shape falls through to the failure branch.
        if (response != null && response.data != null && ((AttributeResponse) response.data).success) {
            TunnelLogger.logRawTagged("VagueAttributer", "postTrafficHavenAttribute response onSuccess : " + response.data);
            TrafficMonitor.getInstance().postEvent("vagueAttributeEnd", 1.0F);
            AttributeEventReporter.reportResult(true);
        } else {
            TunnelLogger.logRawTagged("VagueAttributer", "postTrafficHavenAttribute response onFail");
            TrafficMonitor.getInstance().postEvent("vagueAttributeEnd", 0.0F);
            AttributeEventReporter.reportResult(false);
        }

    }
}
