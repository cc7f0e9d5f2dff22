package com.sankuai.litho.snapshot;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One page snapshot under its key: the template and data it is built from, the saved image
 * (path and size), the click and exposure regions collected on it, and the timings of its last
 * build. SnapshotCacheManager writes it as JSON; the context, the build inputs, the bitmap and
 * the task are not written.
 */
public final class SnapshotCache {

    public transient Context context;
    public transient DynamicConfig dynamicOptions;
    public transient DynamicData dynamicData;
    public transient Bitmap bitmap;
    public transient SnapshotTask task;

    public String snapshotKey;
    public String cachePath;
    public int width;
    public int height;
    public String templateName;
    public String templateUrl;
    /** Whether the business JSON of the template data is kept in bizJSONContent. */
    public boolean saveBizData;
    public String bizJSONContent;
    public String extraInfoString;
    public final List<SnapshotClickEvent> clickCacheEvents = new CopyOnWriteArrayList<>();
    public final List<SnapshotExposureEvent> exposureCacheEvents = new CopyOnWriteArrayList<>();
    public transient SnapshotRecord snapshotRecord = new SnapshotRecord();

    public SnapshotCache(Context context, String snapshotKey, DynamicConfig dynamicOptions, DynamicData dynamicData) {
        this.context = context;
        this.snapshotKey = snapshotKey;
        this.dynamicOptions = dynamicOptions;
        this.dynamicData = dynamicData;
        this.task = new SnapshotTask(this);
    }

    public Context getContext() {
        return context;
    }

    public String getSnapshotKey() {
        return snapshotKey;
    }

    public DynamicConfig getDynamicOptions() {
        return dynamicOptions;
    }

    public DynamicData getDynamicData() {
        return dynamicData;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    /**
     * True once the build task was cancelled.
     */
    public boolean isCancel() {
        return task != null && task.cancelled;
    }

    /**
     * Timings of one build, in milliseconds of thread CPU time and of elapsed time per phase.
     */
    public static final class SnapshotRecord {
        public long componentCpuTime;
        public long componentElapsedTime;
        public long measureCpuTime;
        public long measureElapsedTime;
        public long layoutCpuTime;
        public long layoutElapsedTime;
        public long renderCpuTime;
        public long renderElapsedTime;
        public long drawCpuTime;
        public long drawElapsedTime;
        public long collectCpuTime;
        public long collectElapsedTime;
        public long saveCpuTime;
        public long saveElapsedTime;
        public long totalCpuTime;
        public long totalElapsedTime;
        public long bitmapSize;
        public long fileSize;
        public boolean success;

        public String toReportString() {
            JSONObject json = new JSONObject();
            try {
                json.put("componentCpuTime", componentCpuTime);
                json.put("componentElapsedTime", componentElapsedTime);
                json.put("measureCpuTime", measureCpuTime);
                json.put("measureElapsedTime", measureElapsedTime);
                json.put("layoutCpuTime", layoutCpuTime);
                json.put("layoutElapsedTime", layoutElapsedTime);
                json.put("renderCpuTime", renderCpuTime);
                json.put("renderElapsedTime", renderElapsedTime);
                json.put("drawCpuTime", drawCpuTime);
                json.put("drawElapsedTime", drawElapsedTime);
                json.put("collectCpuTime", collectCpuTime);
                json.put("collectElapsedTime", collectElapsedTime);
                json.put("saveCpuTime", saveCpuTime);
                json.put("saveElapsedTime", saveElapsedTime);
                json.put("totalCpuTime", totalCpuTime);
                json.put("totalElapsedTime", totalElapsedTime);
                json.put("bitmapSize", bitmapSize);
                json.put("fileSize", fileSize);
                json.put("success", success);
            } catch (JSONException e) {
                return "";
            }
            return json.toString();
        }
    }
}
