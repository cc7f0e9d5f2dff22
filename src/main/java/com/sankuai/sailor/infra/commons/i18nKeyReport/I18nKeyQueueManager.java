/*
 * Buffers counts of i18n key usage per namespace and hands them to I18nKeyReportClient in batches.
 * enqueue pushes each map through a single-thread executor, which either merges its keyCount into
 * the queued entry with the same namespaceId or appends a copy, up to five entries. reportData
 * walks a batch and sends one report per entry. The constructor also registers activity lifecycle
 * callbacks and schedules a repeating DispatchTask.
 */
package com.sankuai.sailor.infra.commons.i18nKeyReport;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.aurora.AuroraApplication;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class I18nKeyQueueManager {
    /**
     * Raw list of maps with keys projectId, namespaceId and keyCount, capped at five entries by
     * enqueue and guarded by synchronizing on the list itself.
     */
    public final ArrayList queue;
    public static I18nKeyQueueManager instance;
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public final ExecutorService executor;
    public final
    ScheduledExecutorService scheduler;

    /**
     * Runs once through getInstance. It creates both executors, reads the interval in seconds, and
     * registers the lifecycle callbacks. It then schedules DispatchTask with no initial delay and
     * that interval between the end of one run and the start of the next.
     */
    public I18nKeyQueueManager() {
        this.executor = Executors.newSingleThreadExecutor();
        this.queue = new ArrayList(5);
        this.scheduler = Executors.newScheduledThreadPool(1);
        int interval = HornConfigManager.getInstance().getI18nKeyReportInterval();
        AuroraApplication.getInstance().registerActivityLifecycleCallbacks(new KeyReportLifecycleCallbacks());
        scheduler.scheduleWithFixedDelay(new DispatchTask(this, 1), 0L, interval, TimeUnit.SECONDS);
    }

    // Adds the source counts into the target; the first count of an existing version is summed
    public static void mergeKeyCount(I18nKeyQueueManager manager, Map<String, Object> target, Map<String, Object> source) {
        // A null or empty source leaves target unchanged. Both maps are shaped as language code to
        // version to a list of counts.
        if (source == null || source.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> langEntry : source.entrySet()) {
            String langCode = langEntry.getKey();
            Object sourceLangObj = langEntry.getValue();
            if (!(sourceLangObj instanceof Map)) {
                continue;
            }
            Map<String, List<Integer>> sourceLangMap = (Map<String, List<Integer>>) sourceLangObj;
            // A language missing from target gets a shallow copy of the version map, so its count
            // lists are still shared with source.
            if (!target.containsKey(langCode)) {
                target.put(langCode, new HashMap<>(sourceLangMap));
                continue;
            }
            Object targetLangObj = target.get(langCode);
            // Languages or versions whose target value has the wrong type are skipped rather than
            // replaced.
            if (!(targetLangObj instanceof Map)) {
                continue;
            }
            Map<String, List<Integer>> targetLangMap = (Map<String, List<Integer>>) targetLangObj;
            for (Map.Entry<String, List<Integer>> versionEntry : sourceLangMap.entrySet()) {
                String version = versionEntry.getKey();
                Object sourceVersionList = versionEntry.getValue();
                if (!(sourceVersionList instanceof List)) {
                    continue;
                }
                List<Integer> sourceCounts = (List<Integer>) sourceVersionList;
                if (!targetLangMap.containsKey(version)) {
                    // A new version gets its own copy of the count list, so later sums do not
                    // write into source.
                    targetLangMap.put(version, new ArrayList<>(sourceCounts));
                    continue;
                }
                Object targetVersionList = targetLangMap.get(version);
                if (!(targetVersionList instanceof List)) {
                    continue;
                }
                List<Integer> targetCounts = (List<Integer>) targetVersionList;
                // Only index 0 is summed, e.g. target [3] and source [2] become [5]. Further
                // elements are ignored, and an empty list on either side leaves target as it is.
                if (!targetCounts.isEmpty() && !sourceCounts.isEmpty()) {
                    int sourceVal = sourceCounts.get(0);
                    targetCounts.set(0, targetCounts.get(0) + sourceVal);
                }
            }
        }
    }

    /**
     * Sends each entry of the batch as its own report with a fresh ReportSubscriber. Each call
     * returns at once because the work runs on the IO scheduler.
     */
    public static void reportData(I18nKeyQueueManager manager, ArrayList i18nKeyQueue) {
        TunnelLogger.logFormattedTagged("I18nKeyReporter", "I18nKeyQueueManager reportData={0}", i18nKeyQueue.toString());
        for (int i = 0; i < i18nKeyQueue.size(); i++) {
            Map<String, Object> map = (Map<String, Object>) i18nKeyQueue.get(i);
            String projectId = (String) map.get("projectId");
            String namespaceId = (String) map.get("namespaceId");
            Map<String, Object> keyCount = (Map<String, Object>) map.get("keyCount");
            // The first entry with a missing or empty keyCount ends the loop, so entries after it
            // in the same batch are not reported.
            if (keyCount == null || keyCount.isEmpty()) {
                break;
            }
            I18nKeyReportClient.report(projectId, namespaceId, keyCount, new ReportSubscriber());
        }
    }

    /**
     * Lazily creates the one shared instance. It is synchronized on the class so concurrent first
     * calls build it only once, which matters because the constructor registers callbacks and
     * starts a schedule.
     */
    public static synchronized I18nKeyQueueManager getInstance() {
        if (instance == null) {
            instance = new I18nKeyQueueManager();
        }
        return instance;
    }

    /**
     * Returns immediately; the merge runs later on the single executor thread, so calls are
     * applied in submission order. Only the outer map is copied when a new entry is added, so its
     * keyCount map stays shared with the caller's and later merges write into it.
     */
    public void enqueue(final Map<String, Object> data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (queue) {
                    // Once five namespaces are queued, data for any namespace is dropped, even one
                    // already queued that could have been merged.
                    if (queue.size() >= 5) {
                        return;
                    }
                    String namespaceId = (String) data.get("namespaceId");
                    boolean found = false;
                    Iterator arrayListIterator = queue.iterator();
                    while (arrayListIterator.hasNext()) {
                        Map<String, Object> map = (Map<String, Object>) arrayListIterator.next();
                        // The first queued entry whose namespaceId equals the new one absorbs the
                        // counts, and the search stops there.
                        if (map.get("namespaceId").equals(namespaceId)) {
                            found = true;
                            Map<String, Object> targetKeyCount = (Map<String, Object>) map.get("keyCount");
                            Map<String, Object> sourceKeyCount = (Map<String, Object>) data.get("keyCount");
                            mergeKeyCount(I18nKeyQueueManager.this, targetKeyCount, sourceKeyCount);
                            break;
                        }
                    }
                    if (!found) {
                        queue.add(new HashMap<>(data));
                    }
                }
            }
        };
        executor.submit(task);
    }
}
