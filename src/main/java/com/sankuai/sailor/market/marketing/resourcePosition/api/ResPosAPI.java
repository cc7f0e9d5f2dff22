/*
 * Holds one pending HomePop frame and hands it to the resource position SDK once two things have
 * happened, in either order: markReady sets the ready flag, and processHomePopData parses, tags
 * and caches the frame. Both entry points end in tryDispatch, so whichever call arrives second
 * performs the dispatch. tryDispatch takes the cached frame and clears it under the lock. It then
 * compares the session id in the frame's first launch task with the app's current session, and
 * drops the frame only when both ids exist and differ. Every session check is reported as a metric
 * before the outcome is acted on.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.d;
import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.statistics.session.SessionManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.market.marketing.resourcePosition.bussiness.homepop.HomePopBundlePreloader;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModelManager;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;
import com.sankuai.waimai.mach.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches incoming HomePop data and gates dispatch so it only runs while a cached
 * frame is present and the ready condition is met.
 */
public enum ResPosAPI {
    instance;

    /**
     * Guards the read-and-clear of cachedData in tryDispatch, so two concurrent tryDispatch calls
     * cannot both take the same frame.
     */
    public final Object lock = new Object();

    public volatile boolean ready = false;
    /**
     * Latest parsed frame waiting for dispatch. A newer processHomePopData call replaces it, and
     * tryDispatch sets it to null once it takes it.
     */
    public volatile ResourcePositionBaseData cachedData;
    public volatile String dataId;
    /**
     * Event of the most recently cached frame; tryDispatch copies it into its logs and the session
     * metric.
     */
    public volatile int requestEvent = 0;

    /**
     * Marks the HomePop gate as ready and tries to dispatch the cached data.
     */
    public void markReady() {
        ready = true;
        TunnelLogger.logRawTagged("ResPosAPI", "canHomePop ready=true");
        // Once the flag is set, any frame cached later is dispatched by processHomePopData's own
        // tryDispatch call.
        tryDispatch();
    }

    /**
     * Processes a HomePop event: parses and caches the data, then tries to dispatch it.
     *
     * @param componentJsonData JsonObject of the ResourcePositionBaseData
     * @param event             the HomePop request event
     * @param dataId            message data id
     */
    public void processHomePopData(JsonElement componentJsonData, int event, String dataId) {
        if (componentJsonData == null) {
            TunnelLogger.logFormattedWithTag("ResPosAPI", "processHomePopData: componentJsonData is null");
            return;
        }
        try {
            ResourcePositionBaseData launchData = GsonUtil.getGson().fromJson(componentJsonData, ResourcePositionBaseData.class);
            if (launchData == null) {
                TunnelLogger.logFormattedWithTag("ResPosAPI", "processHomePopData: parsed launchData is null");
                return;
            }
            // Inject requestEvent into the launch task scene context
            if (launchData.extInfo == null) {
                // The JSON may carry no extInfo, so one is created to hold the scene value.
                launchData.extInfo = new HashMap<>();
            }
            launchData.extInfo.put("scene", event);

            // Preloading starts before the ready and session checks, so it runs even for a frame
            // that is later replaced or dropped.
            HomePopBundlePreloader.preload(launchData, event);

            // All three fields are overwritten, so only the latest frame is kept and an earlier
            // frame that was never dispatched is discarded.
            this.requestEvent = event;
            this.dataId = dataId;
            this.cachedData = launchData;
            TunnelLogger.logRawTagged("ResPosAPI", "processHomePopData cached dataId=" + dataId + " requestEvent=" + event);
            tryDispatch();
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("ResPosAPI", e, "processHomePopData error");
        }
    }

    /**
     * Dispatch the cached HomePop data through the resource position SDK only when:
     * - ready has been marked
     * - a cached frame is present
     * - the task session does not conflict with the current app session
     */
    public boolean tryDispatch() {
        final ResourcePositionBaseData launchData;
        final String dataId;
        final int requestEvent;
        // The values are copied into locals under the lock; the session check and dispatch below
        // then run outside the lock on these copies, even if a new frame is cached meanwhile.
        synchronized (lock) {
            if (!ready) {
                TunnelLogger.logRawTagged("ResPosAPI", "tryDispatch: not ready yet");
                return false;
            }
            launchData = cachedData;
            dataId = this.dataId;
            requestEvent = this.requestEvent;
            if (launchData == null) {
                TunnelLogger.logRawTagged("ResPosAPI", "tryDispatch: no cached data yet");
                return false;
            }
            // consume cached frame atomically to avoid duplicate dispatch on repeated ready callbacks
            cachedData = null;
        }

        final String taskSession = getTaskAppSession(launchData);
        final String currentSession = getCurrentAppSession();
        final boolean hasTaskSession = !TextUtils.isEmpty(taskSession);
        final boolean hasCurrentSession = !TextUtils.isEmpty(currentSession);
        // A frame is dropped only when both ids are present and differ. Task "A" with current "B"
        // gives false, while task "A" with no current session gives true and the frame is
        // dispatched.
        final boolean sessionMatched = !hasTaskSession
                || !hasCurrentSession
                || TextUtils.equals(taskSession, currentSession);
        final String sessionAction;
        if (!hasTaskSession) {
            sessionAction = "session_missing";
        } else if (!hasCurrentSession) {
            sessionAction = "current_session_missing";
        } else if (!sessionMatched) {
            sessionAction = "session_mismatch";
        } else {
            sessionAction = "session_match";
        }
        // The tag is "unknown" whenever either id is missing, because sessionMatched is then true
        // by default rather than by comparison.
        final String sessionMatchedTag = (!hasTaskSession || !hasCurrentSession)
                ? "unknown"
                : String.valueOf(sessionMatched);
        reportSessionCheck(sessionAction, hasTaskSession, hasCurrentSession,
                sessionMatchedTag, dataId, requestEvent);

        // The frame was already cleared under the lock, so a dropped frame is gone and only a new
        // processHomePopData call can supply another.
        if (!sessionMatched) {
            TunnelLogger.logFormattedWithTag("ResPosAPI",
                    "tryDispatch: drop mismatched session dataId=" + dataId
                            + " requestEvent=" + requestEvent);
            return false;
        }

        try {
            TunnelLogger.logRawTagged("ResPosAPI",
                    "tryDispatch processLaunchBaseData dataId=" + dataId + " requestEvent=" + requestEvent);
            // A new manager is created for each dispatch and receives the frame under a fixed page
            // identifier.
            ResourcePositionViewModelManager launchManager = new ResourcePositionViewModelManager();
            launchManager.processLaunchBaseData(launchData, "mach_pro_sailor_c_home_page_pop");
            return true;
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("ResPosAPI", e, "tryDispatch error");
            return false;
        }
    }

    @Nullable
    private String getTaskAppSession(@NonNull ResourcePositionBaseData launchData) {
        List<JsonElement> taskList = launchData.launchTaskList;
        if (taskList == null || taskList.isEmpty()) {
            return null;
        }
        try {
            JsonElement taskEl = launchData.launchTaskList.get(0);
            if (taskEl == null || !taskEl.isJsonObject()) {
                return null;
            }
            JsonObject taskJson = taskEl.getAsJsonObject();
            JsonElement sessionEl = taskJson.get("AppSession");
            if (sessionEl == null || !sessionEl.isJsonPrimitive() || !sessionEl.getAsJsonPrimitive().isString()) {
                return null;
            }
            String session = sessionEl.getAsString().trim();
            if (TextUtils.isEmpty(session)) {
                return null;
            }
            return session;
        } catch (Exception e) {
            TunnelLogger.logFormattedWithTag("ResPosAPI", n0.a(e, new StringBuilder("getTaskAppSession failed: ")));
            return null;
        }
    }

    @Nullable
    private String getCurrentAppSession() {
        try {
            String session = SessionManager.getAppSessionIdOrEmpty();
            if (TextUtils.isEmpty(session)) {
                return null;
            }
            return session;
        } catch (Throwable t) {
            TunnelLogger.logFormattedWithTag("ResPosAPI", d.c(t, new StringBuilder("getCurrentAppSession failed: ")));
            return null;
        }
    }

    /**
     * Sends a single count of 1 under HomePop_SLMDSessionCheck with six tags, and a null dataId
     * becomes an empty string. A reporting failure is only logged, so dispatch continues.
     */
    private void reportSessionCheck(@NonNull String action,
                                    boolean hasTaskSession,
                                    boolean hasCurrentSession,
                                    @NonNull String sessionMatched,
                                    String dataId,
                                    int requestEvent) {
        try {
            Map<String, String> tags = new HashMap<>(6);
            tags.put("action", action);
            tags.put("taskSessionPresent", String.valueOf(hasTaskSession));
            tags.put("currentSessionPresent", String.valueOf(hasCurrentSession));
            tags.put("sessionMatched", sessionMatched);
            tags.put("dataId", dataId == null ? "" : dataId);
            tags.put("requestEvent", String.valueOf(requestEvent));
            MonitorReporter.getInstance().reportMetric("HomePop_SLMDSessionCheck", 1f, tags);
        } catch (Throwable t) {
            TunnelLogger.logFormattedWithTag("ResPosAPI", d.c(t, new StringBuilder("reportSessionCheck failed: ")));
        }
    }
}
