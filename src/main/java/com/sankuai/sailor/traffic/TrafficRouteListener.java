/*
 * Reports the outcome of a router navigation for the traffic guide jump. Both callbacks build
 * tracking params from the callback's uri and guide info and the manager's bizCode, and add the
 * callback's type. Each then sends a manual event for the current activity with the jump URL and a
 * result flag, and dispatches "marketStartUrlComplete" to TrafficMonitor.
 */
package com.sankuai.sailor.traffic;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.router.core.i;

import java.util.HashMap;

public final class TrafficRouteListener implements com.sankuai.waimai.router.core.d {

    /**
     * Source of uri, guideInfo, type and, through its manager, bizCode for both reports.
     */
    public final GuideResponseCallback holder;
    /**
     * URL recorded in both outcome events.
     */
    public final String jumpUrl;

    public TrafficRouteListener(GuideResponseCallback guideResponseCallback, String jumpUrl) {
        holder = guideResponseCallback;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public final void a(@NonNull i iVar) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        String bizCode = holder.manager.bizCode;
        GuideResponseCallback guideResponseCallback = holder;
        HashMap<String, Object> params = TrafficHavenManager.buildTrackingParams(guideResponseCallback.uri, guideResponseCallback.guideInfo, bizCode);
        params.put("type", holder.type);
        // Both outcomes use this same event id and differ only in "result" and the dispatched
        // value.
        JudasManualManager.MPTBuilder putCustomParam = JudasManualManager.createMPTBuilder(currentActivity, "c_sailor_c_mzo3fzhj");
        putCustomParam.putCustomParam("jump_url", jumpUrl);
        putCustomParam.putCustomParam("result", "1");
        putCustomParam.commit();
        TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 1.0f, params);
    }

    @Override
    public final void b(@NonNull i iVar, int i) {
        Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
        String type = holder.manager.bizCode;
        GuideResponseCallback callback = holder;
        HashMap<String, Object> params = TrafficHavenManager.buildTrackingParams(callback.uri, callback.guideInfo, type);
        params.put("type", holder.type);
        JudasManualManager.MPTBuilder putCustomParam = JudasManualManager.createMPTBuilder(currentActivity, "c_sailor_c_mzo3fzhj");
        putCustomParam.putCustomParam("jump_url", jumpUrl);
        putCustomParam.putCustomParam("result", "0");
        putCustomParam.commit();
        TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 0.0f, params);
    }
}
