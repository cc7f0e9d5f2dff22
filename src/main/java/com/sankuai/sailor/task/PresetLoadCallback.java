/*
 * Completion callback for one preset template load on the preset path of FlexboxPrewarmTask. All
 * callbacks of a run share the counters, the result list, the start time and the task's
 * pendingCount. Each success appends a DynamicData entry, and each completion decrements
 * pendingCount. The callback that reaches zero runs the layout loader once over all gathered
 * entries and reports the totals.
 */
package com.sankuai.sailor.task;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutLoader;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.infra.commons.utils.FileUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PresetLoadCallback implements FlexboxLoadCallback {
    public final AtomicInteger successCount;
    /**
     * Shared list of DynamicData entries from successful loads, created as a synchronized list by
     * FlexboxPrewarmTask.
     */
    public final List results;
    public final long startTime;
    public final AtomicInteger failCount;
    public final FlexboxPrewarmTask task;

    public PresetLoadCallback(final FlexboxPrewarmTask task, final AtomicInteger successCount, final List results, final long startTime, final AtomicInteger failCount) {
        this.task = task;
        this.successCount = successCount;
        this.results = results;
        this.startTime = startTime;
        this.failCount = failCount;
    }

    @Override
    public final void onLoaded(@Nullable final FlexboxResources finishedResources) {
        final AtomicInteger successCount = this.successCount;
        final List results = this.results;
        // A load counts as a success only if resources are non-null and the file exists. Otherwise
        // it adds no entry and is not counted as a failure either, so success plus fail can be
        // less than the preset count.
        if (finishedResources != null && FileUtil.fileExists(finishedResources.getFilePath())) {
            successCount.getAndIncrement();
            final DynamicData.Builder builder = new DynamicData.Builder();
            builder.setTemplateName(finishedResources.getTemplateName());
            builder.setLocalPath(finishedResources.getFilePath());
            results.add(builder.build());
        }
        // Decremented on every onLoaded call, successful or not, so the run still finishes when
        // some presets produce no file.
        this.task.pendingCount.decrementAndGet();
        // Only the callback that sees zero builds the loader, so all entries run together in one
        // batch. For example, with 3 presets, the third completion hands up to 3 entries to the
        // loader.
        if (this.task.pendingCount.get() == 0) {
            final DynamicLayoutLoader.Builder builder2 = new DynamicLayoutLoader.Builder();
            builder2.setDataList(results);
            builder2.setTag("keeta_homepage");
            builder2.setVariables(new PresetTagsProvider());
            final DynamicLayoutLoader loader = builder2.build();
            loader.runAll();
            CHomepageMeter.recordStep("launch_stat_load_flexbox_preload_success");
            final long l = System.currentTimeMillis() - this.startTime;
            final int value = successCount.get();
            final int value2 = this.failCount.get();
            final FlexboxPrewarmTask task = this.task;
            // false sets isHomeOpt to "0" in the report.
            FlexboxPrewarmTask.reportPresetLoad(task, l, value, value2, false);
        }
    }

    @Override
    public final void onFail(final Exception ex) {
        // Counts the failure and decrements pendingCount so the run can still finish. At zero it
        // reports like onLoaded, but records the failed step instead.
        this.failCount.getAndIncrement();
        this.task.pendingCount.decrementAndGet();
        if (this.task.pendingCount.get() == 0) {
            CHomepageMeter.recordStep("launch_stat_load_flexbox_preload_failed");
            final long l = System.currentTimeMillis() - this.startTime;
            final int value = this.successCount.get();
            final int value2 = this.failCount.get();
            final FlexboxPrewarmTask task = this.task;
            FlexboxPrewarmTask.reportPresetLoad(task, l, value, value2, false);
        }
    }
}
