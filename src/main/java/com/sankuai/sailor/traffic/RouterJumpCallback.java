/*
 * Reports the outcome of routing to the brand-store target URL that GuideRequestCallback.onSuccess
 * starts. Success and error run the same steps. They differ only in the result tag ("1" or "0")
 * sent with the jump URL in the page event, and in the value (1.0 or 0.0) sent for
 * marketStartUrlComplete. Tracking tags come from the request's uri but use the manager's
 * guideInfo and bizCode as they stand when routing completes. Type is fixed to "2", matching the
 * brand-store flow.
 */
package com.sankuai.sailor.traffic;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.market.marketing.monitor.MarketMonitor;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;

public final class RouterJumpCallback implements OnCompleteListener {
    public final TrafficHavenManager.GuideRequestCallback callback;
    public final String jumpUrl;

    public RouterJumpCallback(TrafficHavenManager.GuideRequestCallback callback, String jumpUrl) {
        this.callback = callback;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public void onSuccess(@NonNull UriRequest request) {
        // The event is tied to whichever activity is current when the router reports back, which
        // need not be the one that started the request.
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        TrafficHavenManager.GuideRequestCallback guideRequestCallback = callback;
        TrafficHavenGuideInfo cGuideInfo = guideRequestCallback.manager.guideInfo;
        String cBizCode = guideRequestCallback.manager.bizCode;
        HashMap params = TrafficHavenManager.buildTrackingParams(guideRequestCallback.uri, cGuideInfo, cBizCode);
        params.put("type", "2");
        JudasManualManager.MPTBuilder mptBuilder = JudasManualManager.createMPTBuilder(currentActivity, "c_sailor_c_mzo3fzhj");
        mptBuilder.putCustomParam("jump_url", jumpUrl);
        mptBuilder.putCustomParam("result", "1");
        mptBuilder.commit();
        MarketMonitor.getInstance().reportValue("marketStartUrlComplete", 1.0F, params);
    }

    @Override
    public void onError(@NonNull UriRequest request, int code) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        TrafficHavenManager.GuideRequestCallback guideRequestCallback = callback;
        TrafficHavenGuideInfo cGuideInfo = guideRequestCallback.manager.guideInfo;
        String cBizCode = guideRequestCallback.manager.bizCode;
        HashMap params = TrafficHavenManager.buildTrackingParams(guideRequestCallback.uri, cGuideInfo, cBizCode);
        params.put("type", "2");
        JudasManualManager.MPTBuilder mptBuilder = JudasManualManager.createMPTBuilder(currentActivity, "c_sailor_c_mzo3fzhj");
        mptBuilder.putCustomParam("jump_url", jumpUrl);
        mptBuilder.putCustomParam("result", "0");
        mptBuilder.commit();
        MarketMonitor.getInstance().reportValue("marketStartUrlComplete", 0.0F, params);
    }
}
