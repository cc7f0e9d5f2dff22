/*
 * Runs on the main thread with the gaid value and builds an LX report from it. It measures and
 * logs the user-agent lookup, takes the local oneId, and falls back to the environment uuid when
 * the params carry none. With an adid in the params it posts the AdjustLxReport metric and calls
 * AdjustUtil.reportAdjustLx at once. Otherwise it calls AdidReader.fetchAdid, and
 * LxReportAdidCallback sends the same report once an adid arrives or the five-second timeout
 * fires.
 */
package com.sankuai.sailor.market.marketing;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.utils.DeviceUserAgent;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public final class GaidCompleteAction implements Action1 {
    public final LxReportParams params;

    public GaidCompleteAction(final LxReportParams lxReportParams) {
        this.params = lxReportParams;
    }

    @Override
    public void call(Object gaid) {
        String p_gaid = (String) gaid;
        // 监控仅统计有效gaid
        if (!TextUtils.isEmpty(p_gaid)) {
            TrafficMonitor.getInstance().postEvent("gaidComplete");
        }

        // The logged elapsed time is in nanoseconds, as System.nanoTime returns.
        long userAgentStart = System.nanoTime();
        String userAgent = DeviceUserAgent.getUserAgent(SecurityHelper.getContext());
        TunnelLogger.logRawTagged("AdjustUtil",
                "lx userAgent:" + userAgent + " end:" + (System.nanoTime() - userAgentStart));

        Object extra = params.extra;
        int retryCount = AdjustUtil.retryCount;
        String oneId = null;
        // oneId starts as null, so this branch always runs and the local oneId is the value
        // reported.
        if (TextUtils.isEmpty(oneId)) {
            oneId = OneIdHandler.getInstance(SecurityHelper.getContext()).getLocalOneId();
        }

        String uuid = params.uuid;
        String tmpUUid = TextUtils.isEmpty(uuid)
                ? BaselineState.getEnvironment().getUuid()
                : uuid;
        String adid = params.adid;
        if (TextUtils.isEmpty(adid)) {
            // adid 为空时重新获取 adid 后再上报
            AdidReader.getInstance().fetchAdid(new LxReportAdidCallback(oneId, tmpUUid, p_gaid, extra, userAgent));
        } else {
            Map<String, String> adjustLxData = new HashMap<>();
            adjustLxData.put("oneId", oneId);
            adjustLxData.put("uuid", tmpUUid);
            adjustLxData.put("adid", adid);
            adjustLxData.put("firebaseId", "");
            adjustLxData.put("gaid", p_gaid);
            TrafficMonitor.getInstance().postEvent("AdjustLxReport", adjustLxData);
            AdjustUtil.reportAdjustLx(extra, oneId, tmpUUid, adid, userAgent, p_gaid);
        }
    }
}
