/*
 * Republishes each start event, while the point-info switch is on, as an "ffp_start" event in
 * scope "ffp" after a configured delay, run on a single-thread scheduler shared by all instances,
 * and also hands the event to FFPStartDelayPublisher for pages configured for on-request delivery.
 */
package com.meituan.android.common.weaver.impl.msi;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.util.MiscUtils;
import com.google.gson.JsonObject;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MSIStartPublisher implements FFPStartListener {

    /**
     * Shared by every instance and created on the first start event that passes the switch check.
     */
    private static ScheduledExecutorService publishService;

    // eventName=ffp_start scope=ffp data={"page_name":...,"start_time":...}
    @Override
    public void onStart(@NonNull FFPStartEvent startEvent) {
        Logger.getLogger().d("MSIStartPublisher.onStart ", startEvent);
        final RemoteConfig config = RemoteConfig.sConfig;
        if (!config.featurePointInfo() || startEvent == null) {
            return;
        }
        if (publishService == null) {
            publishService = JarvisExecutors.createSingleThreadScheduler("msi-publisher");
        }
        // The delay is read from config in milliseconds; with a value of 500 the event goes out
        // about 500 ms after onStart.
        publishService.schedule(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("page_name", startEvent.pageName);
                jsonObject.addProperty("start_time", startEvent.startTime);
                MiscUtils.publishEvent(jsonObject, "ffp_start", "ffp");
            }
        }, config.getMsiPublishDelay(), TimeUnit.MILLISECONDS);
        // Runs right away rather than after the scheduled publish, so the cached copy can be
        // requested before "ffp_start" fires.
        FFPStartDelayPublisher.getInstance().delayPublish(startEvent);
    }
}
