/*
 * Completion callback for homepage flexbox loads that the resource manager starts when the opt
 * flag is on. Callbacks of a run share the counters, the start time and the task's pendingCount.
 * Unlike PresetLoadCallback, it runs the layout loader per resource, and only for the one the
 * manager reports as the last homepage resource. Whichever callback drives pendingCount to zero
 * reports the totals with isHomeOpt set.
 */
package com.sankuai.sailor.task;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutLoader;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.infra.commons.utils.FileUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrewarmBundleCallback implements FlexboxLoadCallback {
    public final AtomicInteger successCount;
    public final long startTime;
    public final AtomicInteger failCount;
    public final FlexboxPrewarmTask task;

    public PrewarmBundleCallback(final FlexboxPrewarmTask task, final AtomicInteger successCount, final long startTime, final AtomicInteger failCount) {
        this.task = task;
        this.successCount = successCount;
        this.startTime = startTime;
        this.failCount = failCount;
    }

    @Override
    public final void onLoaded(@Nullable final FlexboxResources finishedResources) {
        final AtomicInteger successCount = this.successCount;
        // A success requires non-null resources whose file exists; anything else is neither a
        // success nor a failure.
        if (finishedResources != null && FileUtil.fileExists(finishedResources.getFilePath())) {
            successCount.getAndIncrement();
            final FlexboxResourceManager instance = FlexboxResourceManager.getInstance();
            final String templateName = finishedResources.getTemplateName();
            // Only the resource for which isLastHomePageResource returns true goes to the layout
            // loader, as a one-entry list; other successes are just counted.
            if (instance.isLastHomePageResource(templateName)) {
                final ArrayList list = new ArrayList();
                final DynamicData.Builder builder = new DynamicData.Builder();
                builder.setTemplateName(finishedResources.getTemplateName());
                builder.setLocalPath(finishedResources.getFilePath());
                list.add(builder.build());
                final DynamicLayoutLoader.Builder builder2 = new DynamicLayoutLoader.Builder();
                builder2.setDataList(list);
                builder2.setTag("keeta_homepage");
                builder2.setVariables(new PrewarmTagsProvider());
                final DynamicLayoutLoader loader = builder2.build();
                loader.runAll();
            }
        }
        // Every onLoaded decrements pendingCount, successful or not; its start value came from
        // updateHomePageFlexbox.
        this.task.pendingCount.decrementAndGet();
        if (this.task.pendingCount.get() == 0) {
            CHomepageMeter.recordStep("launch_stat_load_flexbox_preload_success");
            final long l = System.currentTimeMillis() - this.startTime;
            final int value = successCount.get();
            final int value2 = this.failCount.get();
            final FlexboxPrewarmTask task = this.task;
            // true sets isHomeOpt to "1" in the report.
            FlexboxPrewarmTask.reportPresetLoad(task, l, value, value2, true);
        }
    }

    @Override
    public final void onFail(final Exception ex) {
        // Failures are counted and decrement pendingCount too, so the run completes; when a
        // failure is the last completion, the failed step is recorded.
        this.failCount.getAndIncrement();
        this.task.pendingCount.decrementAndGet();
        if (this.task.pendingCount.get() == 0) {
            CHomepageMeter.recordStep("launch_stat_load_flexbox_preload_failed");
            final long l = System.currentTimeMillis() - this.startTime;
            final int value = this.successCount.get();
            final int value2 = this.failCount.get();
            final FlexboxPrewarmTask task = this.task;
            FlexboxPrewarmTask.reportPresetLoad(task, l, value, value2, true);
        }
    }
}
