/*
 * Listens for recorded activity starts and turns each usable record into two Weaver reports: a
 * router page-step event built from matched begin/end step pairs, and a custom-tags event carrying
 * the record's tags. A record is usable only if its cost is positive and it has a positive
 * "InstrumentationProxy.execStartActivity_e" tag, whose value serves as the creation time for both
 * reports. Any exception thrown while handling a record is caught and only logged.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.ffp.CustomTagsEvent;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.ffp.ContainerEvent;
import com.sankuai.meituan.arbiter.hook.StartActivityRecord;

import java.util.HashMap;
import java.util.Map;

public class NativeRouterListener implements StartActivityRecord.StartActivityRecordListener {
    /**
     * Maps a step key to its partner by swapping a trailing _b and _e, so "load_b" gives "load_e".
     * Keys that are empty or have neither suffix have no partner and give null.
     */
    @Nullable
    private String pairKey(@NonNull String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (key.endsWith("_b")) {
            return key.substring(0, key.length() - 2) + "_e";
        }
        if (key.endsWith("_e")) {
            return key.substring(0, key.length() - 2) + "_b";
        }
        return null;
    }

    private void processRecord(StartActivityRecord record) {
        Map<String, Object> tags = record.getTags();
        Logger.getLogger().d("processRecord tags: ", tags);
        if (tags == null || tags.isEmpty()) {
            return;
        }
        Object value = tags.get("InstrumentationProxy.execStartActivity_e");
        // Records lacking this tag as a positive Long are dropped, because its value is the
        // creation time both reports are keyed to.
        if (!(value instanceof Long) || ((Long) value) <= 0) {
            return;
        }
        long createMs = (Long) value;
        processSteps(createMs, record);
        processTags(createMs, record);
    }

    private void processSteps(long createMs, StartActivityRecord record) {
        Map<String, Long> steps = record.getSteps();
        Logger.getLogger().d("processSteps: ", steps);
        if (steps == null || steps.isEmpty()) {
            return;
        }
        Map<String, Object> filterSteps = new HashMap<>();
        for (Map.Entry<String, Long> entry : steps.entrySet()) {
            String key = entry.getKey();
            Long value = entry.getValue();
            // Each pair is kept only once: once both halves are stored, reaching the second half
            // later is skipped by these containsKey checks.
            if (TextUtils.isEmpty(key) || value == null || filterSteps.containsKey(key)) {
                continue;
            }
            String pairKey = pairKey(key);
            if (TextUtils.isEmpty(pairKey) || filterSteps.containsKey(pairKey)) {
                continue;
            }
            Long pairValue = steps.get(pairKey);
            if (pairValue == null) {
                continue;
            }
            // Start and end come from the _b and _e halves, whichever key the loop met first. For
            // example, x_b=100 and x_e=130 give a length of 30, and the pair is kept only if that
            // is not below routerStepMinLength.
            long start = key.endsWith("_b") ? value : pairValue;
            long end = key.endsWith("_b") ? pairValue : value;
            if (end - start < RemoteConfig.sConfig.routerStepMinLength) {
                //小于阈值的过滤掉
                continue;
            }
            filterSteps.put(key, value);
            filterSteps.put(pairKey, pairValue);
        }
        Logger.getLogger().d(createMs, " filterSteps: ", filterSteps);
        if (filterSteps.isEmpty()) {
            return;
        }
        Weaver.getWeaver().weave(PageStepEvent.create(PageStepLayer.ROUTER, null, null, createMs, filterSteps));
    }

    private void processTags(long createMs, StartActivityRecord record) {
        Map<String, Object> tags = record.getTags();
        if (tags == null || tags.isEmpty()) {
            //没有数据，不需要上报
            return;
        }
        CustomTagsEvent tagsEvent = new CustomTagsEvent(null);
        // Copies the tags, so adding the creation time and router cost does not change the
        // record's own map.
        Map<String, Object> extra = new HashMap<>(tags);
        extra.put(ContainerEvent.EXTRA_CREATE_MS, createMs);
        extra.put("ffp_native_router_cost", record.getCostMillis());
        tagsEvent.withExtra(extra);
        Weaver.getWeaver().weave(tagsEvent);
    }

    @Override
    public void onStartActivityRecord(StartActivityRecord record) {
        try {
            Logger.getLogger().d("onStartActivityRecord ", record);
            if (record == null) {
                return;
            }
            long nativeRouterCost = record.getCostMillis();
            Logger.getLogger().d("nativeRouterCost: ", nativeRouterCost);
            // Records with zero or negative cost are ignored before any tag or step work.
            if (nativeRouterCost <= 0) {
                return;
            }
            processRecord(record);
        } catch (Throwable throwable) {
            Logger.getLogger().d("!!!", "NativeRouterListener.onStartActivityRecord");
        }
    }
}
