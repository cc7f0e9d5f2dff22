/*
 * Pairs recorded first-frame start events with later web render reports and forwards each pair as
 * an FFPLogEvent to Weaver's extension. recordStartEvent stores every accepted FFPStartEvent by
 * trace id and, the first time, registers a listener on the web FSP status source. When that
 * source reports a negative render rate, onWebFSPDataReceive derives a sample type.
 * dispatchLogEvent then runs doDispatchLogEvent on the main thread, which removes the stored start
 * and notifies. onActivityDestroy flushes starts whose activity is gone. Without exactly one
 * status source, recording, dispatching and flushing all return early.
 */
package com.meituan.android.common.weaver.impl.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IWebFSPStatusDispatcher;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IWebFSPStatusListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.sankuai.meituan.serviceloader.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("java:S6539")
public class WebLogEventDispatcher {
    private final Map<String, FFPStartEvent> startEventMap;
    private final Handler mainThreadHandler;
    @Nullable
    private final IWebFSPStatusDispatcher webFSPSource;
    /**
     * Set once by registerWebFSPListener; a non-null value means registration has already
     * happened.
     */
    private IWebFSPStatusListener listener;

    public static WebLogEventDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    private boolean isDisable() {
        return webFSPSource == null;
    }

    /**
     * Runs on the main thread, either posted or inline from dispatchLogEvent. Removing the entry
     * rather than reading it means a trace id yields at most one log event; a second report for
     * the same id finds no record.
     */
    void doDispatchLogEvent(String traceId, @RemoteConfig.SampleCategoryType int sampleType) {
        final FFPStartEvent start = startEventMap.remove(traceId);
        if (start != null) {
            FFPLogEvent logEvent = new FFPLogEvent(start, RemoteConfig.convertSampleToLogType(sampleType));
            Logger.getLogger().d("WebLogEventDispatcher dispatchLogEvent logEvent:", logEvent);
            notifyLogEvent(logEvent);
        } else {
            Logger.getLogger().d("WebLogEventDispatcher dispatchLogEvent no start record");
        }
    }

    private static void notifyLogEvent(FFPLogEvent logEvent) {
        Weaver.getExtension().ffpLog(logEvent);
    }

    /**
     * Callback from the status source. A report passes only if renderRate is a negative number, it
     * has a String traceId and triggerMetrics is numeric. For example, a renderRate of -1 goes on,
     * while 0 or a missing value returns at once.
     */
    private void onWebFSPDataReceive(@NonNull Map<String, Object> map) {
        Object value = map.get("renderRate");
        // only reports whose render rate is a negative number are handled
        if (!(value instanceof Number) || ((Number) value).doubleValue() >= 0.) {
            return;
        }
        Object traceId = map.get("traceId");
        if (!(traceId instanceof String)) {
            Logger.getLogger().d("WebLogEventDispatcher onWebFSPDataReceive no trace id");
            return;
        }
        value = map.get("triggerMetrics");
        if (value instanceof Number) {
            int sampleType = ((Number) value).intValue();
            // The raw trigger metric is remapped through remote config before it is used as the
            // sample type.
            sampleType = RemoteConfig.sConfig.webLogTypes(sampleType);
            Logger.getLogger().d("WebLogEventDispatcher onWebFSPDataReceive pagePath:", map.get("pagePath"),
                    ", tType:", map.get("tType"),
                    ", traceId:", traceId,
                    ", sampleType:", sampleType);
            // The callback's thread is not fixed here, so the event goes through the main-thread
            // hop in dispatchLogEvent.
            dispatchLogEvent((String) traceId, sampleType);
        } else {
            Logger.getLogger().d("WebLogEventDispatcher onWebFSPDataReceive no sample type");
        }
    }

    private void registerWebFSPListener() {
        // Registers at most once, and never when the dispatcher is disabled.
        if (webFSPSource == null || listener != null) {
            return;
        }
        listener = this::onWebFSPDataReceive;
        webFSPSource.setListener(listener);
        Logger.getLogger().d("WebLogEventDispatcher registerWebFSPListener");
    }

    /**
     * dispatch log event on the main thread
     *
     * @param traceId    ffp start traceId
     * @param sampleType sample type of the web report
     */
    public void dispatchLogEvent(String traceId, @RemoteConfig.SampleCategoryType int sampleType) {
        // The handler is null only in the disabled state, so either check ends the call.
        if (isDisable()) {
            return;
        }
        if (mainThreadHandler == null) {
            return;
        }
        DispatchLogEventTask task = new DispatchLogEventTask(this, traceId, sampleType);
        // When already on the main looper the task runs immediately; otherwise it is posted, so
        // the map is still touched only from the main thread.
        if (mainThreadHandler.getLooper() != Looper.myLooper()) {
            mainThreadHandler.post(task);
        } else {
            task.run();
        }
    }

    @MainThread
    public void onActivityDestroy(@NonNull Activity activity) {
        // The empty check also skips the immutable map used in the disabled state.
        if (isDisable() || startEventMap.isEmpty()) {
            return;
        }
        ArrayList<FFPStartEvent> releaseEvent = new ArrayList<>(startEventMap.size());
        for (Iterator<FFPStartEvent> it = startEventMap.values().iterator(); it.hasNext(); ) {
            FFPStartEvent event = it.next();
            // Drops null entries and any start whose activity is missing, is the one being
            // destroyed, or is already destroyed. Only non-null events are collected for
            // notifying.
            if (event == null || event.activity == null || activity == event.activity || event.activity.isDestroyed()) {
                it.remove();
                if (event != null) {
                    releaseEvent.add(event);
                }
            }
        }
        if (releaseEvent.isEmpty()) {
            return;
        }
        Logger.getLogger().i("WebLogEventDispatcher onActivityDestroy activity:", activity,
                ", releaseEvent size:", releaseEvent.size(), ", events:", releaseEvent);
        for (FFPStartEvent event : releaseEvent) {
            // An enable value of 0 makes isEnable false for every flag, so these starts are
            // released with no log type enabled.
            notifyLogEvent(new FFPLogEvent(event, 0));
        }
    }

    /**
     * record ffp start event by its trace id
     *
     * @param event ffp start event
     * @return true, record trace id, false, not required
     */
    @MainThread
    public boolean recordStartEvent(@NonNull FFPStartEvent event) {
        // Rejects a start that has no trace id or whose activity is absent or destroyed. A
        // repeated trace id replaces the earlier event, which keeps its original place in
        // iteration order.
        if (isDisable() || TextUtils.isEmpty(event.traceId) || event.activity == null || event.activity.isDestroyed()) {
            return false;
        }
        startEventMap.put(event.traceId, event);
        // lazy register
        registerWebFSPListener();
        return true;
    }

    private WebLogEventDispatcher() {
        // The feature is enabled only when this lookup returns exactly one status source; zero or
        // several leave it disabled.
        List<IWebFSPStatusDispatcher> tmp = c.load(IWebFSPStatusDispatcher.class, "fb_web_fsp_source");
        webFSPSource = (tmp.size() == 1) ? tmp.get(0) : null;
        if (webFSPSource != null) {
            startEventMap = new LinkedHashMap<>();
            mainThreadHandler = new Handler(Looper.getMainLooper());
        } else {
            startEventMap = Collections.emptyMap();
            mainThreadHandler = null;
        }
    }

    /**
     * Holds the singleton; the JVM runs the static initializer once, when this class is first
     * initialized, normally through getInstance.
     */
    public static class Holder {

        static final WebLogEventDispatcher INSTANCE;

        static {
            INSTANCE = new WebLogEventDispatcher();
        }

        private Holder() {
        }
    }
}
