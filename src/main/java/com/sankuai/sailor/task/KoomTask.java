/*
 * Starts KOOM memory monitoring once a remote Horn config enables it. execute registers one
 * callback under "koom_c_config" with the app region as a parameter, then reads the cached value
 * through the same callback. The callback parses three settings onto the task. The KoomConfigImpl
 * handed to Koom reads those task fields on every getter call.
 */
package com.sankuai.sailor.task;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.aurora.AuroraAsyncTask;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.koom.Koom;
import com.meituan.android.common.metricx.koom.KoomConfig;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * KOOM 内存监控 Task
 */
public final class KoomTask extends AuroraAsyncTask {

    /**
     * Defaults to 20 when the config omits unrestricted_upload_size_limit, and stays 0 until a
     * config is parsed.
     */
    public int unrestrictedUploadSizeLimit;
    public boolean enabled;
    public boolean memoryThresholdDumpEnable;
    /**
     * Static and shared by every instance, it holds the last accepted JSON so that an identical
     * repeat delivery is skipped.
     */
    public static volatile String cachedConfig;

    public KoomTask() {
        super("koom");
    }

    @Override
    public final void execute(Application application) {
        // A single callback serves both the registration and the cache read, so its started flag
        // guards both paths.
        final KoomTask.KoomConfigCallback c = new KoomTask.KoomConfigCallback(this);
        final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("region", BaselineState.getEnvironment().getAppRegion());
        Horn.register("koom_c_config", c, paramsMap);
        // RegionParams rewrites "region" in this same map on each request, keeping it current if
        // the app region changes.
        Horn.addToRegionRefresh("koom_c_config", new RegionParams(paramsMap));
        Horn.accessCache("koom_c_config", c);
    }

    /**
     * Holds a reference to the task instead of copying its values, so every getter returns
     * whatever parseJson set last.
     */
    public static final class KoomConfigImpl extends KoomConfig {
        public KoomTask task;

        public final void setTask(KoomTask task) {
            this.task = task;
        }

        @Override
        public final int getUnrestrictedUploadSizeLimit() {
            return task.unrestrictedUploadSizeLimit;
        }

        @Override
        public final boolean isEnable() {
            return task.enabled;
        }

        @Override
        public final boolean isMemoryThresholdDumpEnable() {
            return task.memoryThresholdDumpEnable;
        }

    }

    public static final class KoomConfigCallback implements HornCallback {
        public final KoomTask task;
        public final AtomicBoolean started = new AtomicBoolean(false);

        public KoomConfigCallback(KoomTask task) {
            this.task = task;
        }

        @Override
        public final void onChanged(boolean success, String json) {
            if (success && !TextUtils.isEmpty(json)) {
                // The first non-empty JSON always passes this check, because cachedConfig starts
                // null.
                if (!TextUtils.isEmpty(cachedConfig) && cachedConfig.equals(json)) {
                    return;
                }
                // It is stored before parsing, so JSON that fails to parse is not parsed again
                // when it is delivered unchanged.
                cachedConfig = json;

                androidx.camera.video.e0.c("onChanged parseJson: ", json, "KoomTask");
                // Parsing happens before the enabled check. For example, {"enable":true} gives
                // enabled true, a limit of 20 and dump false, and Koom starts.
                this.parseJson(json);

                // Koom is started at most once, on the first enabled config
                if (task.enabled && started.compareAndSet(false, true)) {
                    Koom instance = Koom.getInstance();
                    KoomConfigImpl config = new KoomConfigImpl();
                    config.setTask(task);
                    instance.start(config);
                }

            }
        }

        private void parseJson(String json) {
            try {
                final JSONObject object = new JSONObject(json);
                task.enabled = object.optBoolean("enable", false);
                task.unrestrictedUploadSizeLimit = object.optInt("unrestricted_upload_size_limit", 20);
                task.memoryThresholdDumpEnable = object.optBoolean("memory_threshold_dump_enable", false);
            } catch (Exception e) {
                // Malformed JSON fails in the JSONObject constructor, which leaves all three
                // fields at their previous values.
                com.android.meituan.multiprocess.i.m("KoomTask", "parseJson-error: " + e.getMessage());
            }
        }
    }
}
