/*
 * Builds list items ahead of the visible window, on executor threads or on the calling thread.
 * schedulePrefetch turns a position range into PrefetchTask entries in pendingTasks, newest first.
 * Those entries are started through the executor, through executor threads the caller waits on
 * with a latch, or inline by runPendingSync. Each task gets data and config for its position,
 * builds a DynamicLayoutItem, records it in runningLoads while it works, and hands it to listHost
 * through submitPrefetch. Scroll events keep lastRange current and schedule work once the scroll
 * speed turns slow. LoadStateListener tracks rendering controllers so that waiting tasks hold off
 * while isRendering is set.
 */
package com.meituan.android.dynamiclayout.api.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.view.ViewConfiguration;

import com.sankuai.sailor.flash.dynamic.DynamicDataProvider;
import androidx.core.util.Pools;

import com.facetec.sdk.c7;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;
import com.meituan.android.dynamiclayout.api.DynamicMemoryStrategy;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.sailor.flash.dynamic.CapacityHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrefetchManager {

    public final Context context;
    /**
     * Maps each queued task to its position. Ordering comes from PrefetchTask.compareTo, so the
     * most recently submitted task is first and is what pollFirstEntry returns.
     */
    public final ConcurrentSkipListMap<PrefetchTask, Integer> pendingTasks = new ConcurrentSkipListMap<>();
    /**
     * Positions whose item a running task is building. run() skips a position already here and
     * removes it in its finally block, and RangeCancelTask checks this map before re-adding an
     * item.
     */
    public final ConcurrentHashMap<Integer, DynamicLayoutItem> runningLoads = new ConcurrentHashMap<>();

    public FastScrollSpeedDetector scrollSpeedDetector;

    public ListHost listHost;
    public ExecutorService executor;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Controllers currently in RUNNING state, added and removed by LoadStateListener;
     * renderDoneCallback clears isRendering only once this map is empty.
     */
    public final ConcurrentHashMap<DynamicController, Boolean> loadingStates = new ConcurrentHashMap<>();
    /**
     * Volatile because worker threads in PrefetchTask.run poll it while they wait for rendering to
     * finish.
     */
    public volatile boolean isRendering = false;

    /**
     * Last normalized range requested by schedulePrefetch or updateRange; a waiting task drops its
     * work once its position has left this range.
     */
    public volatile Range<Integer> lastRange;

    /**
     * Set once runnables have been submitted in async mode so later calls submit no more; clear()
     * resets it.
     */
    public volatile boolean started = false;

    /**
     * Keeps up to 25 tasks for reuse; acquire returns null when the pool is empty, and a new task
     * is built instead.
     */
    public final Pools.SynchronizedPool<PrefetchTask> taskPool = new Pools.SynchronizedPool<>(25);

    public PrefetchManager(Context context) {
        this.context = context;
        ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    /**
     * Acts only when the wait-prefetch improvement is enabled. Removing the position from
     * runningLoads also stops RangeCancelTask.refreshItem from re-adding that item.
     */
    public void cancelLoad(int position) {
        if (!DynamicLayoutConfig.getWaitPrefetchImprove()) {
            return;
        }
        if (runningLoads.containsKey(position)) {
            DynamicLayoutItem waitingItem = runningLoads.get(position);
            if (waitingItem != null) {
                waitingItem.setControllerLoading(true);
                runningLoads.remove(position);
            }
        }
    }

    /**
     * Cancels a pending render-done check and drops the queued and running bookkeeping. The
     * executor is kept, and resetting started lets the next async schedule submit runnables again.
     */
    public void clear() {
        mainHandler.removeCallbacks(renderDoneCallback);
        isRendering = false;
        pendingTasks.clear();
        runningLoads.clear();
        started = false;
    }

    public LoadStateListener createListener(DynamicControllerImpl item, int position) {
        return new LoadStateListener(item, position);
    }

    /**
     * The detector is created lazily on the first scroll. Plain scroll callbacks only record the
     * range ahead; real prefetch work is scheduled when the detector reports SLOW speed.
     */
    public void onScrolled(int dx, int dy) {
        if (scrollSpeedDetector == null) {
            scrollSpeedDetector = new FastScrollSpeedDetector();
            scrollSpeedDetector.setListener(new ScrollSpeedTypeListener() {
                @Override
                public void onScroll(int dx, int dy) {
                    prefetchAhead(dy, true);
                }

                @Override
                public void onSpeedChanged(FastScrollSpeedDetector.ScrollSpeedType type, int dx,
                                           int dy) {
                    if (FastScrollSpeedDetector.ScrollSpeedType.SLOW == type) {
                        prefetchAhead(dy, false);
                    }
                }
            });
        }

        scrollSpeedDetector.onScrolled(dx, dy);
    }

    public void schedulePrefetch(final int start, final int end, final boolean async,
                                 final boolean waitForVisible, final boolean fromUserScroll) {
        // Negative bounds are clamped to 0, and the range is normalized so its lower bound comes
        // first: start 9 and end 7 give Range(7, 9) with step -1.
        final int startPos = Math.max(start, 0);
        final int endPos = Math.max(end, 0);
        final int step = startPos < endPos ? 1 : -1;

        final Range<Integer> newRange = startPos < endPos
                ? new Range<>(startPos, endPos)
                : new Range<>(endPos, startPos);

        try {
            // Repeated visible-wait requests for the same range are dropped. The finally block
            // still stores the range on every path, so waiting tasks always see the latest
            // request.
            if (waitForVisible && newRange.equals(lastRange)) {
                return;
            }
        } finally {
            lastRange = newRange;
        }

        boolean isSame = DynamicLayoutConfig.getPrefetchSyncThreadImprove();
        if (!isSame) {
            // Without the sync-thread improvement, earlier queued work is discarded. With it, only
            // tasks for positions that are requested again get replaced, in the loop below.
            pendingTasks.clear();
        }

        AtomicInteger completedCounter = new AtomicInteger(0);
        SystemClock.elapsedRealtime();

        // 1. 先创建所有任务并添加到 pendingTasks（从 end 向 start 遍历）
        for (int i = endPos; (step > 0 && i >= startPos) || (step < 0 && i <= startPos); i -= step) {
            // Walks from endPos back toward startPos, so start 11 and end 13 visit 13, 12, 11.
            // Tasks created later get a larger submit time and sort first, so position 11, nearest
            // the visible edge, runs first. A position whose item already has a layout host gets
            // no task.
            DynamicLayoutItem item = listHost.getItem(i);
            if (item == null || item.getLayoutHost() == null) {
                // Every field of a pooled task is overwritten, including a fresh submit time, so
                // it orders as a new task.
                PrefetchTask task = taskPool.acquire();
                if (task != null) {
                    task.position = i;
                    task.completedCounter = completedCounter;
                    task.submitTimeNanos = System.nanoTime();
                    task.waitForVisible = waitForVisible;
                    task.fromUserScroll = fromUserScroll;
                } else {
                    task = new PrefetchTask(i, completedCounter, waitForVisible, fromUserScroll);
                }

                // Removes every queued task for the same position and returns it to the pool, so
                // that position is queued only once, with the newest settings.
                if (DynamicLayoutConfig.getPrefetchSyncThreadImprove() && pendingTasks.containsValue(i)) {
                    Iterator<Map.Entry<PrefetchTask, Integer>> iterator = pendingTasks.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<PrefetchTask, Integer> entry = iterator.next();
                        if (entry.getValue().equals(i)) {
                            iterator.remove();
                            taskPool.release(entry.getKey());
                        }
                    }

                    Logger2.debug("DynamicLayout#PrefetchManager", "prefetch-submit-remove, 任务已存在, position=%s", i);
                }

                pendingTasks.put(task, i);
            }
        }

        // 2. 根据模式启动任务
        if (async) {
            // 异步模式：直接使用线程池消费已添加的任务
            if(executor==null){
                // Created lazily with prefetchThreadCount threads and shared by the async mode and
                // the thread-pool sync mode.
                executor = JarvisExecutors.createHighPriorityExecutor(listHost.prefetchThreadCount, "dynamic-layout-prefetch");
            }
            if(!this.started){
                this.started=true;
                // One runnable is submitted per configured thread.
                for(int i=0;i<listHost.prefetchThreadCount;i++){
                    executor.execute(new androidx.activity.b(this, 1));
                }
            }
        } else if (DynamicLayoutConfig.getPrefetchSyncThreadImprove() && listHost.prefetchThreadCount > 1) {
            // 同步模式：线程池并发消费
            if (!pendingTasks.isEmpty()) {
                // 使用指定大小的线程池启动消费者任务
                if(executor==null){
                    executor = JarvisExecutors.createHighPriorityExecutor(listHost.prefetchThreadCount, "dynamic-layout-prefetch");
                }

                try {
                    // No more runnables are started than there are queued tasks: 4 threads and 2
                    // tasks give a latch of 2. The caller then blocks on the latch for at most
                    // listHost.poolSize milliseconds, so a timeout returns while tasks may still
                    // be running.
                    int threadCount = Math.min(listHost.prefetchThreadCount, pendingTasks.size());
                    CountDownLatch latch = new CountDownLatch(threadCount);

                    // 提交消费者任务给线程池
                    for (int i = 0; i < threadCount; i++) {
                        executor.execute(new c7(this, latch, 1));
                    }

                    // 等待所有消费者任务完成（有超时）
                    latch.await(listHost.poolSize, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    Logger2.error("DynamicLayout#PrefetchManager", "schedulePrefetchSyncByThreadPool error", e);
                }
            }
        } else {
            // 同步模式：单线程消费
            try {
                // Runs every queued task on the calling thread before returning; an exception
                // stops the loop and is logged here.
                runPendingSync();
            } catch (Throwable e) {
                Logger2.error("DynamicLayout#PrefetchManager", "schedulePrefetchSync error", e);
            }
        }
    }

    /**
     * Posted after each SUCCESS. It clears isRendering only if no controller is still RUNNING, so
     * a load that started in the meantime keeps waiting tasks paused.
     */
    public final Runnable renderDoneCallback = new Runnable() {
        @Override
        public void run() {
            if (loadingStates.isEmpty()) {
                isRendering = false;
                Logger2.debug("DynamicLayout#PrefetchManager", "onLoadStateChanged->全部渲染完成!!!!!!!!!!");
            }
        }
    };

    /**
     * With the wait-prefetch improvement, the item is always prefetched with a RangeCancelTask and
     * true is returned. Otherwise it is prefetched only if listHost.addPrefetchItem accepts it,
     * which also increments the shared counter. A rejection returns false without prefetching.
     */
    public boolean submitPrefetch(DynamicLayoutItem item, int pos, AtomicInteger completedCounter) {
        if(DynamicLayoutConfig.getWaitPrefetchImprove()){
            item.prefetch(new RangeCancelTask(this,item,pos));
            return true;
        } else {
            boolean isRealSubmit = listHost.addPrefetchItem(item);
            if (isRealSubmit) {
                completedCounter.incrementAndGet();
                item.prefetch(null);
                return true;
            }
            return false;
        }
    }

    /**
     * Takes the newest task each time, so a task queued meanwhile by another call jumps ahead.
     * Each task goes back to the pool after it runs.
     */
    public void runPendingSync() throws Exception {
        // 同步模式：不使用线程池，直接在调用线程执行消费逻辑
        while (!pendingTasks.isEmpty()) {
            Map.Entry<PrefetchTask, Integer> taskEntry = pendingTasks.pollFirstEntry();
            if (taskEntry != null) {
                PrefetchTask task = taskEntry.getKey();
                if (task != null) {
                    task.run();
                    taskPool.release(task);
                }
            }
        }
    }

    /**
     * Created for one controller and position; only RUNNING and SUCCESS change shared state, and
     * other states are ignored.
     */
    public final class LoadStateListener implements DynamicController.StateListener {
        public final DynamicControllerImpl item;
        public final int position;

        public LoadStateListener(DynamicControllerImpl item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onStateChanged(DynamicLayoutState state) {
            if (state == DynamicLayoutState.RUNNING) {
                // 开始加载，标记渲染状态
                isRendering = true;
                if (!loadingStates.containsKey(item)) {
                    loadingStates.computeIfAbsent(item, controller -> {
                        Logger2.debug("DynamicLayout#PrefetchManager", "onLoadStateChanged->position=%s, state=%s, %s", position, state, "正在渲染");
                        return Boolean.TRUE;
                    });
                }
            } else if (state == DynamicLayoutState.SUCCESS) {
                // 加载完成，移除状态
                loadingStates.remove(item);
                Logger2.debug("DynamicLayout#PrefetchManager", "onLoadStateChanged->position=%s, state=%s, 渲染完成", position, state);

                // 延迟检查是否全部完成（约一帧）
                mainHandler.removeCallbacks(renderDoneCallback);
                mainHandler.postDelayed(renderDoneCallback, TimeUnit.NANOSECONDS.toMillis(16670000L));
            }
        }
    }

    public final class PrefetchTask implements Runnable, Comparable<PrefetchTask> {
        public int position;
        public AtomicInteger completedCounter;
        public long submitTimeNanos;
        public boolean waitForVisible;
        public boolean fromUserScroll;

        public PrefetchTask(int position, AtomicInteger completedCounter, boolean waitForVisible, boolean fromUserScroll) {
            this.position = position;
            this.completedCounter = completedCounter;
            this.submitTimeNanos = System.nanoTime();
            this.waitForVisible = waitForVisible;
            this.fromUserScroll = fromUserScroll;
        }

        /**
         * Orders by submit time, descending: a task submitted at 2000 ns sorts before one
         * submitted at 1000 ns.
         */
        @Override
        public int compareTo(PrefetchTask o) {
            // 最新的任务在树的最左侧
            return Long.compare(o.submitTimeNanos, this.submitTimeNanos);
        }

        /**
         * Equality and the hash use only the position, unlike compareTo, which uses the submit
         * time.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PrefetchTask)) return false;
            return this.position == ((PrefetchTask) o).position;
        }

        @Override
        public int hashCode() {
            return this.position;
        }

        @Override
        public void run() {
            final Context context = PrefetchManager.this.context;
            final int pos = this.position;
            final AtomicInteger counter = this.completedCounter;
            final boolean waitForVisible = this.waitForVisible;

            final boolean fromUserScroll = this.fromUserScroll;

            final ListHost listHost = PrefetchManager.this.listHost;
            DynamicDataProvider dataProvider = listHost.executor;
            DynamicLayoutItem item = listHost.getItem(pos);
            // An item that already has a layout host needs no work. A cached item without one is
            // removed so that it gets rebuilt.
            if (item != null && item.getLayoutHost() != null) {
                return;
            } else if(item!=null){
                listHost.removeCachedItem(pos);
            }

            if (dataProvider == null) {
                Logger2.warn("DynamicLayout#PrefetchManager", "%s卡片预渲染【取消】,dataProvider is null", fromUserScroll ? "【用户滑动触发】" : "【业务主动触发】");
                return;
            }

            // Another thread is already building this position.
            if (runningLoads.containsKey(pos)) {
                return;
            }

            Pair<DynamicData, DynamicConfig.Builder> callback = dataProvider.a(pos);
            if (callback != null) {
                DynamicData data = callback.first;
                // Only null or cacheable data is prefetched; any other data ends the task without
                // building anything.
                if (data == null || data.isCacheable()) {
                    DynamicConfig.Builder config = callback.second;

                    DynamicLayoutItem prefixTask = new DynamicLayoutItem(data);
                    prefixTask.onHostAttached(listHost);

                    config.prepareForPrefetch();

                    if(DynamicLayoutConfig.getEnableMemoryPruneMode()){
                        // Bit 1 of memoryFlags (value 2) turns on aggressive memory handling:
                        // flags 3 set it, flags 1 do not.
                        boolean memoryTrimFlag=(listHost.memoryFlags & (1 << 1))==(1 << 1);
                        if(memoryTrimFlag){
                            config.setMemoryStrategy(DynamicMemoryStrategy.AGGRESSIVE);
                        }
                    }

                    prefixTask.setLayoutView(config.build().createController(context));
                    prefixTask.setPosition(pos);
                    prefixTask.setCallback(config);

                    // Registered before any waiting, so other tasks and RangeCancelTask see the
                    // position as in progress. The finally block removes it on every exit,
                    // including the early returns.
                    runningLoads.put(pos, prefixTask);
                    try {
                        // Polls isRendering about once a frame and abandons the item if rendering
                        // is still busy after 500 ms. Interrupts are ignored, and polling
                        // continues.
                        if (waitForVisible) {
                            long beginWait = SystemClock.elapsedRealtime();
                            while (true) {
                                if (!isRendering) {
                                    break;
                                }

                                if (SystemClock.elapsedRealtime() - beginWait > 500) {
                                    return;
                                }

                                try {
                                    TimeUnit.NANOSECONDS.sleep(16670000L);
                                } catch (InterruptedException e) {
                                    // 忽略中断，继续等待
                                }
                            }

                            boolean fixedCheck = false;
                            // After the wait, the item is submitted only if its position is still
                            // inside lastRange, which scrolling may have moved: a task for
                            // position 12 is dropped once lastRange is [20, 22].
                            synchronized (PrefetchManager.this) {
                                if (lastRange.contains(pos)) {
                                    fixedCheck = true;
                                }
                            }

                            if (!fixedCheck) {
                                return;
                            }
                            submitPrefetch(prefixTask, pos, counter);
                        } else {
                            submitPrefetch(prefixTask, pos, counter);
                        }
                    } catch (Throwable e) {
                        // Records which thread failed, for the error log; the exception is not
                        // rethrown to the caller.
                        String threadName = Looper.getMainLooper().getThread() == Thread.currentThread() ? "主线程" : "子线程-" + Thread.currentThread().getId();
                        Logger2.logError("DynamicLayout#PrefetchManager", "%s卡片预渲染【异常】 position=%s templateName=%s localPath=%s templateUrl=%s %s errMsg=%s", fromUserScroll ? "【用户滑动触发】" : "【业务主动触发】", pos, data.getTemplateName(), data.getLocalPath(), data.getTemplateUrl(), threadName, Log.getStackTraceString(e));
                    } finally {
                        runningLoads.remove(pos);
                    }
                }
            }
        }
    }

    public void setListHost(ListHost listHost) {
        this.listHost = listHost;
    }

    /**
     * Prefetches on request without the visible-wait path, so an identical range is scheduled
     * again rather than skipped.
     */
    public void prefetch(int start, int end, boolean isAsync) {
        schedulePrefetch(start, end, isAsync, false, false);
    }

    /**
     * Uses getMaxCapacity when scrolling down and getCapacity when scrolling up. A value of 10
     * with count 3 and dy > 0 gives positions 11 to 13; a value of 5 with dy < 0 gives 4 down to
     * 2. A dy of 0, a missing provider or a count of 0 or less does nothing.
     */
    public void prefetchAhead(int dy, boolean fromUserScroll) {
        CapacityHolder runtimeArray = listHost.visibleProvider;
        int prefetchCount = listHost.prefetchCount;
        if (runtimeArray == null) {
            return;
        }

        if (prefetchCount <= 0) {
            return;
        }

        int lastVisible = runtimeArray.getCapacity();
        int firstVisible = runtimeArray.getMaxCapacity();
        if (dy > 0) {
            if (fromUserScroll) {
                updateRange(firstVisible + 1, firstVisible + prefetchCount);
            } else {
                schedulePrefetch(firstVisible + 1, firstVisible + prefetchCount, true, true, true);
            }
        } else if (dy < 0) {
            if (fromUserScroll) {
                updateRange(lastVisible - 1, lastVisible - prefetchCount);
            } else {
                schedulePrefetch(lastVisible - 1, lastVisible - prefetchCount, true, true, true);
            }
        }
    }

    /**
     * Only records the range, clamped and normalized as in schedulePrefetch, so waiting tasks can
     * check against it; no tasks are created.
     */
    public void updateRange(final int start, final int end) {
        final int startPos = Math.max(start, 0);
        final int endPos = Math.max(end, 0);

        final Range<Integer> newRange = startPos < endPos
                ? new Range<>(startPos, endPos)
                : new Range<>(endPos, startPos);
        try {
            if (newRange.equals(lastRange)) {
                return;
            }
        } finally {
            lastRange = newRange;
        }
    }
}
