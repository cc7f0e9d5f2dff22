package com.sankuai.waimai.alita.core.event.autorunner;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.event.AlitaEvent;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one bundle's script by itself: each tick of its run loop (RepeatController) hands a
 * loop_timer event here, and the script is run with it. The on-device engine that runs Alita's JS
 * bundles is not part of this build, so every run answers failure.
 */
public final class AutoRunManager {

    /**
     * Told how one auto run ended: the script key and its result, or the error.
     */
    public interface AutoRunResultCallback {
        void onSuccess(@Nullable String script, @Nullable AlitaJSValue value);

        void onFailed(@Nullable Exception e);
    }

    /**
     * The handler that the run loop posts its ticks to.
     */
    public static final class TaskHandler extends Handler {
        public TaskHandler(@NonNull Looper looper) {
            super(looper);
        }
    }

    @NonNull
    public final String bundleId;

    /** The host's watch on this bundle's runs; may stay null. */
    public AlitaAutoRunManager.AutoRunCallback autoRunCallback;

    public AutoRunManager(@NonNull String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * Runs the bundle's script for one event of its run loop; the outcome is logged and then told
     * to autoRunCallback.
     */
    public void processResult(@NonNull AlitaEvent event) {
        final Map<String, Object> params = new HashMap<>();
        params.put("bundle_id", bundleId);
        params.put("event", event.toJson().toString());
        AutoRunListener listener = new AutoRunListener(this, new AutoRunResultCallback() {
            @Override
            public void onSuccess(@Nullable String script, @Nullable AlitaJSValue value) {
                params.put("value", value != null ? value.stringValue() : null);
                AlitaLogger.log("alita_ar", "run_success", params);
            }

            @Override
            public void onFailed(@Nullable Exception e) {
                params.put("error", String.valueOf(e));
                AlitaLogger.log("alita_ar", "run_failed", params);
            }
        });
        listener.onFailed(new Exception("bundle " + bundleId + " not run, the Alita engine is not in this build"));
    }
}
