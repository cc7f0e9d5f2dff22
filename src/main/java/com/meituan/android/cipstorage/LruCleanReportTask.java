/*
 * Sends one "cipsm.lruclean" stat for the entries of a CIPSStrategy.CleanParams whitelist, then
 * records the summed total through CIPSStrategy.recordCleanSize with the current date. Nothing is
 * reported or recorded when the whitelist is null or empty.
 */
package com.meituan.android.cipstorage;

import com.meituan.metrics.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LRU清理上报Task
 */

public final class LruCleanReportTask implements Runnable {

    public final CIPSStrategy.CleanParams strategy;
    public final String framework;

    public LruCleanReportTask(CIPSStrategy.CleanParams cleanParams, String framework) {
        this.strategy = cleanParams;
        this.framework = framework;
    }

    @Override
    public final void run() {
        ArrayList<CIPSStrategy.CacheEntry> whitelist = strategy.whitelist;
        if (whitelist == null || whitelist.isEmpty()) {
            return;
        }

        JSONObject value = new JSONObject();
        long totalSize = 0;

        for (CIPSStrategy.CacheEntry entry : whitelist) {
            // Only entries with a positive timestamp count, and each adds its timestamp to
            // totalSize under the key from buildKey(key, value). Two entries that share a key both
            // add to the total, but JSONObject.put keeps only the last one's number.
            if (entry.timestamp > 0) {
                totalSize += entry.timestamp;
                try {
                    value.put(CIPSStrategy.buildKey(entry.key, entry.value), entry.timestamp);
                } catch (JSONException ignored) {
                }
            }
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("framework", framework);
        params.put("clean_strategy", 4);
        boolean enabled = CIPSStrategy.enabled;
        params.put("autoCleanABTestKey", "default");
        if (strategy.extras != null) {
            params.put("extra", strategy.extras);
        }
        CipsGlobals.reportStat("cipsm.lruclean", "", totalSize, params, value.toString());
        CIPSStrategy.recordCleanSize(totalSize, TimeUtil.currentSysDate());
    }
}
