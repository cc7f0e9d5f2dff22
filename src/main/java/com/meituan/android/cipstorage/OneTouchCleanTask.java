/*
 * Runs a one-touch storage clean and reports how much it freed. Each business callable registered
 * in CIPSStrategy.pendingTasks is called in turn, and the timestamp fields of the whitelist
 * entries it returns are summed into a size for that business. After that loop, the map clean and
 * the full cache clear run. The card, map and cache totals are then added, reported under
 * "cipsm.onetouchclean" with the per-business values as a JSON string, and finally passed to the
 * callback.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.msi.api.storage.ClearAllStorageCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneTouchCleanTask implements Runnable {
    private static final String TAG = "CIPSStrategy";

    public final int cleanStrategy;
    public final ClearAllStorageCallback callback;

    public OneTouchCleanTask(int cleanStrategy, ClearAllStorageCallback msiCallback) {
        this.cleanStrategy = cleanStrategy;
        this.callback = msiCallback;
    }

    @Override
    public void run() {
        HashMap<String, Object> statTags = new HashMap<>();
        statTags.put("clean_strategy", this.cleanStrategy);
        JSONObject statValues = new JSONObject();

        // The shared registry is read directly rather than copied, and every callable is called on
        // this thread in the map's iteration order.
        final Map<Integer, Callable<CIPSStrategy.CleanParams>> currentTasks = CIPSStrategy.pendingTasks;
        long cardTotalSize = 0;
        for (Map.Entry<Integer, Callable<CIPSStrategy.CleanParams>> entry : currentTasks.entrySet()) {
            final int businessId = entry.getKey();
            long businessSize = 0;
            String.valueOf(businessId);
            statTags.put("autoCleanABTestKey", "default");

            final Callable<CIPSStrategy.CleanParams> callable = entry.getValue();
            if (callable != null) {
                try {
                    // If a callable throws or returns null, businessSize stays 0 for that
                    // business, but the loop still goes on to the next entry.
                    final CIPSStrategy.CleanParams data = callable.call();
                    if (data != null && data.whitelist != null) {
                        for (CIPSStrategy.CacheEntry value : data.whitelist) {
                            // Adds each entry's timestamp field. For example, entries holding 10
                            // and 20 give businessSize 30, which is stored as
                            // "5_cleanSuccessSize": 30 for business 5.
                            businessSize += value.timestamp;
                        }
                        statValues.put(businessId + "_cleanSuccessSize", businessSize);
                        statValues.put(businessId + "_cleanFailedSize", 0L);
                    } else {
                        XLog.i(TAG, "onCleanTriggered 业务:", businessId, "", data == null ? "" : "data.removedFiles为空");
                    }
                } catch (Throwable e) {
                    XLog.i(TAG, "onCleanTriggered 业务:", businessId, "Error in callable call:", e);
                }
            } else {
                XLog.i(TAG, "onCleanTriggered 业务:", businessId, "清理失败: callable为空");
            }
            cardTotalSize += businessSize;
            XLog.i(TAG, "onCleanTriggered 业务:", businessId, "totalSize:", businessSize);
        }
        // mapTotalSize stays 0 after the map clean, so only the card and cache totals add to the
        // reported sum.
        MapCleanTask.oneTouchClean();
        long mapTotalSize = 0L;
        long cacheTotalSize = CIPSStrategy.clearAllCache();
        try {
            // A JSONException here is swallowed, and the report and callback still run with
            // whatever statValues already holds.
            statValues.put("map_cleanSuccessSize", 0L);
            statValues.put("cache", cacheTotalSize);

            XLog.i(TAG, "onCleanTriggered 业务: map totalSize:", mapTotalSize, "，cache totalSize:", cacheTotalSize);

        } catch (JSONException e) {
        }
        // For example, cards 30, map 0 and cache 100 give 130, which is both the reported value
        // and the amount passed to onCleared.
        long totalSize = cardTotalSize + mapTotalSize + cacheTotalSize;
        CIPSReporter.report("cipsm.onetouchclean", "", totalSize, statTags, statValues.toString());
        callback.onCleared(totalSize);
    }


}
