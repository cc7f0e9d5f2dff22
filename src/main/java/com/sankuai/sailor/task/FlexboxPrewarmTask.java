/*
 * Startup UI task that loads flexbox templates inside a posted runnable. It first hands the
 * config-driven prewarm bundle list to the resource manager and reports an experiment-key metric.
 * When the flexbox opt flag is on, the resource manager updates homepage resources and returns how
 * many loads to wait for. Otherwise every preset name is loaded through the DDD loader. In both
 * cases pendingCount holds the outstanding loads and is shared with the callbacks, which decrement
 * it and send one summary report when it reaches zero.
 */
package com.sankuai.sailor.task;

import android.app.Application;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.mrn.component.video.PlayerEventListener;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.ability.base.MeasurableUITask;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxDDDLoader;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flexbox 预热任务
 */
public final class FlexboxPrewarmTask extends MeasurableUITask {

    /**
     * Outstanding template loads for the current run. It is set in onExecute and decremented by
     * PresetLoadCallback or PrewarmBundleCallback, depending on which path ran; the callback that
     * brings it to zero emits the summary.
     */
    public final AtomicInteger pendingCount = new AtomicInteger();

    public FlexboxPrewarmTask() {
        super("DDDCTask");
    }

    /**
     * Reports one prewarm outcome with a count metric of 1. An empty or null reason, template name
     * or error type is sent as "unknown".
     */
    public static void reportPrewarmResult(final FlexboxPrewarmTask task,
                                           final String result,
                                           final String reason,
                                           final String templateName,
                                           final String errorType) {
        final HashMap<String, Number> numbers = new HashMap<>();
        numbers.put("FlexboxBundlePrewarm", 1);
        final HashMap strings = new HashMap();
        strings.put("stage", "prewarm");
        strings.put("result", result);
        strings.put("reason", TextUtils.isEmpty(reason) ? "unknown" : reason);
        strings.put("templateName", TextUtils.isEmpty(templateName) ? "unknown" : templateName);
        strings.put("errorType", TextUtils.isEmpty(errorType) ? "unknown" : errorType);
        MonitorReporter.getInstance().report(numbers, strings);
    }

    /**
     * Records the preset-load step, then logs and reports the total cost in milliseconds. The
     * report also carries the success and fail counts, the device level, the experiment key, and
     * isHomeOpt, which is "1" for the opt-flag path and "0" for the preset path.
     */
    public static void reportPresetLoad(final FlexboxPrewarmTask task,
                                        final long cost,
                                        final int successCount,
                                        final int failCount,
                                        final boolean isPreloadEntry) {
        CHomepageMeter.recordStep("launch_stat_load_flexbox_preset");

        TunnelLogger.logRawTagged("DDDCTask", "load all preset Resource onSuccess cost:" + cost + ", successCount:" + successCount + ", failCount:" + failCount);

        final HashMap<String, Number> numbers = new HashMap<>();
        numbers.put("DDDPresetLoad", cost);
        final HashMap<String, String> strings = new HashMap<>();
        strings.put("success", String.valueOf(successCount));
        strings.put("fail", String.valueOf(failCount));
        strings.put("deviceLevel", String.valueOf(DeviceUtil.getDeviceLevel(SecurityHelper.getContext())));
        strings.put("isHomeOpt", isPreloadEntry ? "1" : "0");
        strings.put("expKey", HomePageOptFlags.getExp5Key(SecurityHelper.getContext()));

        MonitorReporter.getInstance().report(numbers, strings);
    }

    @Override
    public final void onExecute(Application application) {
        super.onExecute(application);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Prewarm bundles are passed first. The list is empty unless the config block
                // enables it; see parseBundlePrewarmConfig.
                FlexboxResourceManager.getInstance().prewarmFlexboxResources(parseBundlePrewarmConfig(HornConfigManager.getInstance().getHornAllConfig()), new PlayerEventListener(FlexboxPrewarmTask.this, 2));
                CHomepageMeter.recordStep("launch_stat_load_flexbox_preload_start");
                // Start time shared with every callback, so the final report measures from here to
                // the last completed load.
                final long startTime = System.currentTimeMillis();
                // Counters shared by all callbacks of this run; they are atomic so that concurrent
                // callbacks can increment them without losing counts.
                final AtomicInteger successCount = new AtomicInteger();
                final AtomicInteger failCount = new AtomicInteger();
                final boolean isPreloadEntry = HomePageOptFlags.isFlexboxOptEnabled(application);
                HashMap<String, Number> numbers = new HashMap<>();
                HashMap strings = androidx.compose.animation.k.b(1, "DDDExpKey", numbers);
                strings.put("expKey", HomePageOptFlags.getExp5Key(SecurityHelper.getContext()));
                strings.put("isHomeOpt", isPreloadEntry ? "1" : "0");
                strings.put("deviceLevel", String.valueOf(DeviceUtil.getDeviceLevel(SecurityHelper.getContext())));
                MonitorReporter.getInstance().report(numbers, strings);
                if (isPreloadEntry) {
                    CHomepageMeter.recordStep("open_flexbox_opt_key");
                    // The resource manager's return value becomes the number of completions to
                    // wait for; each PrewarmBundleCallback decrements it once.
                    pendingCount.set(FlexboxResourceManager.getInstance().updateHomePageFlexbox(new PrewarmBundleCallback(FlexboxPrewarmTask.this, successCount, startTime, failCount)));
                } else {
                    List<String> preloadList = FlexboxResourceManager.getAllPresetNames();
                    // Synchronized because each PresetLoadCallback appends on its own completion,
                    // and the last one hands the whole list to the layout loader.
                    List dataList = Collections.synchronizedList(new ArrayList<>(preloadList.size()));
                    // One pending load per preset name, so zero means every preset has either
                    // loaded or failed.
                    pendingCount.set(preloadList.size());
                    TunnelLogger.logRawTagged("DDDCTask", "preloadList.size=" + pendingCount.get());
                    for (String presetName : preloadList) {
                        FlexboxDDDLoader.instance.load(presetName, new PresetLoadCallback(FlexboxPrewarmTask.this, successCount, dataList, startTime, failCount));
                    }
                }
            }
        });
    }

    /**
     * Returns the bundle names from the key_flexbox_bundle_prewarm block: trimmed, non-empty,
     * de-duplicated in first-seen order and capped at 30. A null config, a missing or disabled
     * block, or a missing or empty bundles array yields an empty list. Example: [" a ", "", "b",
     * "a"] gives ["a", "b"].
     */
    private static List<String> parseBundlePrewarmConfig(JSONObject hornConfig) {
        JSONObject config = hornConfig == null ? null : hornConfig.optJSONObject("key_flexbox_bundle_prewarm");
        if (config == null || !config.optBoolean("enable", false)) {
            return Collections.emptyList();
        }

        JSONArray bundlesArray = config.optJSONArray("bundles");
        if (bundlesArray == null || bundlesArray.length() == 0) {
            return Collections.emptyList();
        }

        ArrayList<String> bundles = new ArrayList<>();
        Set<String> dedupBundles = new HashSet<>();
        int maxBundles = 30;
        // The cap counts kept bundles, not raw indices, so skipped blanks and duplicates don't use
        // up any of the 30 slots.
        for (int i = 0; i < bundlesArray.length() && bundles.size() < maxBundles; i++) {
            String bundle = bundlesArray.optString(i, "").trim();
            if (TextUtils.isEmpty(bundle)) {
                continue;
            }
            // HashSet.add returns false for a repeat, so only the first occurrence enters the
            // list, in its original order.
            if (dedupBundles.add(bundle)) {
                bundles.add(bundle);
            }
        }
        return bundles;
    }
}
