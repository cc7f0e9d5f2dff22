/*
 * Reports each component's first display, once per type and id. When enabled, it builds a
 * parameter map describing the data and hands it to the listener registered under the data's type.
 * It then queues a display-ready metric with a copy of those parameters on a background executor.
 */
package com.sankuai.sailor.flash.displayready;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.video.internal.audio.c;

import com.sankuai.sailor.base.async.BackgroundExecutor;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.LogInfo;

import java.util.HashMap;
import java.util.HashSet;

public final class DisplayReadyTracker {

    @NonNull
    public final String pageName;
    public final boolean enabled;
    /**
     * Maps each listener key to its listener; registering a second listener with the same key
     * replaces the first.
     */
    public final HashMap listeners = new HashMap();
    /**
     * Grows for the tracker's whole lifetime, since nothing removes entries.
     */
    public final HashSet<String> reportedKeys = new HashSet<>();

    public interface DisplayListener {
        @NonNull
        String getKey();

        void onDisplayReady(@NonNull FlashData flashData, @NonNull HashMap hashMap);
    }

    public DisplayReadyTracker(@NonNull String pageName, boolean enabled) {
        this.pageName = pageName;
        this.enabled = enabled;
    }

    public final void registerListener(@NonNull DisplayListener displayListener) {
        this.listeners.put(displayListener.getKey(), displayListener);
    }

    public final void reportDisplayReady(@NonNull FlashData flashData) {
        if (!this.enabled) {
            return;
        }
        String type = flashData.getType();
        // Data without a type is skipped before its key is recorded, so it is not marked as
        // reported.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Each component/data pair is reported only once
        String key = type + "|" + flashData.getId();
        // A null id still forms a key, as type|null, so all null-id data of one type share a
        // single report.
        if (this.reportedKeys.add(key)) {
            HashMap params = new HashMap(9);
            params.put("page", this.pageName);
            params.put("componentId", flashData.getType());
            params.put("dataId", flashData.getId());
            Object businessData = flashData.getBusinessData();
            // Only Component business data adds the four snake_case fields. Each falls back to an
            // empty string when missing, while the camelCase dataId keeps a null id as null.
            if (businessData instanceof Component) {
                Component component = (Component) businessData;
                String id = flashData.getId();
                if (id == null) {
                    id = "";
                }
                params.put("data_id", id);
                String builderId = component.builderId;
                if (builderId == null) {
                    builderId = "";
                }
                params.put("builder_id", builderId);
                LogInfo logInfo = component.logInfo;
                String moduleId = "";
                if (logInfo != null && !TextUtils.isEmpty(logInfo.moduleId)) {
                    moduleId = component.logInfo.moduleId;
                }
                params.put("module_id", moduleId);
                String componentCode = component.componentCode;
                params.put("component_code", componentCode != null ? componentCode : "");
            }
            // The lookup is by type, so a listener is called only when its getKey equals the data
            // type.
            DisplayListener displayListener = (DisplayListener) this.listeners.get(type);
            if (displayListener != null) {
                displayListener.onDisplayReady(flashData, params);
            }
            HashMap metrics = new HashMap(1);
            metrics.put("Sailor_c_componentDisplayReady", 1);
            // The background task gets its own copy of params, taken after the listener ran.
            BackgroundExecutor.execute(new c(metrics, new HashMap(params), 2));
        }
    }
}
