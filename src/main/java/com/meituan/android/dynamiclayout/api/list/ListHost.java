/*
 * Manages the DynamicLayoutItem objects behind a list, keyed by integer position, in four stores:
 * activeItems for visible items, prefetchedItems for items built ahead of scrolling, cachedItems
 * for preload items, and logicItemCache, an LruCache whose eviction callback recycles or releases
 * the item. acquireLogicItem resolves or builds an item and its controller. Scrolling drives
 * PrefetchManager, which hands items back through addPrefetchItem. refreshItems bumps a generation
 * counter and re-keys every store by positions from templateProvider. Trimming runs on a dedicated
 * HandlerThread, while visibility checks after eviction are posted to the main thread.
 */
package com.meituan.android.dynamiclayout.api.list;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.LruCache;

import com.sankuai.sailor.flash.dynamic.DynamicDataProvider;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicLayoutParams;
import com.meituan.android.dynamiclayout.api.DynamicMemoryStrategy;
import com.meituan.android.dynamiclayout.api.RunningStateQueue;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.sailor.flash.dynamic.CapacityHolder;
import com.sankuai.sailor.flash.dynamic.HeapAllocator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理列表中动态布局逻辑项的复用、预取与回收。
 */
public final class ListHost {

    /**
     * Orders the position keys of the skip-list maps numerically; it casts both arguments, so
     * every key must be an Integer.
     */
    public static final Comparator INT_COMPARATOR = new Comparator() {
        @Override
        public final int compare(Object obj, Object obj2) {
            return ((Integer) obj).compareTo((Integer) obj2);
        }
    };


    // 可见范围的Provider
    public CapacityHolder visibleProvider;

    public HeapAllocator templateProvider;

    public DynamicDataProvider executor;

    public final Context context;

    // 可见的逻辑项
    public ConcurrentSkipListMap<Integer, DynamicLayoutItem> activeItems = new ConcurrentSkipListMap(INT_COMPARATOR);
    // 常驻（keepAlive）的逻辑项
    public final ConcurrentSkipListMap<Integer, DynamicLayoutItem> cachedItems = new ConcurrentSkipListMap(INT_COMPARATOR);
    // 预取Item缓存
    public ConcurrentSkipListMap<Integer, DynamicLayoutItem> prefetchedItems = new ConcurrentSkipListMap(INT_COMPARATOR);
    // 逻辑项 LRU 缓存
    public final LruCache<Integer, DynamicLayoutItem> logicItemCache;

    // 预取数量
    public int prefetchCount = 8;

    public int prefetchThreadCount = 2;

    public final int poolSize = DynamicLayoutConfig.getPrefetchSyncWaitTimeout();

    // 预取器
    public final PrefetchManager prefetchScheduler;

    // 回收池
    public final RunningStateQueue viewRecycler = new RunningStateQueue();

    public final boolean enabled = true;

    // 回收时缓存的骨架屏尺寸
    public final LruCache<Integer, DynamicLayoutParams> skeletonSizeCache;

    /**
     * Bound used by releaseRunnable, which trims the LRU to this value minus the number of
     * cachedItems; e.g. 32 with 5 kept-alive items trims logicItemCache to 27 entries.
     */
    public int maxCacheSize = 32;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Handed to MemoryTrimListener.setThreshold only when cacheItem first creates the listener,
     * and not when prune mode with flag 2 forces 0.
     */
    public int releaseDelayMillis = 80;

    /**
     * Created lazily in cacheItem under a lock on this host; volatile so the unlocked null check
     * reads the latest reference.
     */
    public volatile MemoryTrimListener itemLoader;
    /**
     * Bit 1 makes LRU evictions also post a ReleaseCheckTask to the main thread. Bit 2, when prune
     * mode is on, selects the aggressive memory strategy and a zero trim threshold.
     */
    public int memoryFlags = 0; // 内存标志位
    /**
     * Bumped once per refreshItems; an item whose getColumn equals the current value has already
     * been repositioned in this refresh.
     */
    public final AtomicInteger generation = new AtomicInteger();
    public final Handler releaseHandler;
    public final Runnable releaseRunnable;
    /**
     * Stamped each time releaseRunnable runs; releaseSoon skips posting within 500 ms of it.
     */
    public volatile long lastReleaseNanos;

    public ListHost(Context context) {
        // Trimming runs on its own thread, so LRU eviction and the recycle or release it triggers
        // in entryRemoved stay off the main thread.
        HandlerThread releaseThread = new HandlerThread("dynamiclayout-release-thread");
        releaseThread.start();
        releaseHandler = new Handler(releaseThread.getLooper());
        releaseRunnable =
                new Runnable() {
                    @Override
                    public final void run() {
                        lastReleaseNanos = SystemClock.elapsedRealtimeNanos();
                        final ListHost listHost = ListHost.this;
                        final int activecount = listHost.cachedItems.size();
                        // Room left for the LRU after kept-alive items; if cachedItems outgrows
                        // maxCacheSize this goes negative and trimToSize empties the cache.
                        int i = listHost.maxCacheSize - activecount;
                        final LruCache cache = listHost.logicItemCache;
                        if (cache == null || cache.size() <= i) {
                            return;
                        }

                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        cache.trimToSize(i);
                    }
                };

        this.context = context;

        prefetchScheduler = new PrefetchManager(context);
        prefetchScheduler.setListHost(this);

        logicItemCache =
                new LruCache<Integer, DynamicLayoutItem>(Integer.MAX_VALUE) {
                    @Override
                    public final void entryRemoved(
                            final boolean evicted,
                            final Integer key,
                            final DynamicLayoutItem oldValue,
                            final DynamicLayoutItem newValue) {

                        // The callback also fires when put replaces an entry; re-putting the same
                        // instance must not tear it down.
                        if (oldValue == null || oldValue == newValue) {
                            return;
                        }

                        // Visible or prefetched items are only detached from activeItems and
                        // prefetchedItems and keep their controller. Any other item goes through
                        // releaseItem, which detaches it only if its recycle succeeds.
                        if (oldValue.getState() == DynamicLayoutItemState.VISIBLE
                                || oldValue.isPrefetched()) {
                            recycleItem(oldValue);
                        } else {
                            releaseItem(oldValue);
                        }

                        // With flag 1 set, the main thread checks the item against the visible
                        // range and decides again between releasing and recycling it.
                        if ((memoryFlags & 1) == 1 && visibleProvider != null) {
                            // 在主线程判断是否仍在可见范围内，决定回收还是释放
                            mainHandler.post(
                                    new ReleaseCheckTask(ListHost.this, oldValue));
                        }
                    }
                };
        // Sizes saved by recycleItem per position and consumed once by restoreSkeleton; nothing
        // bounds it except clearExcept.
        skeletonSizeCache = new LruCache<>(Integer.MAX_VALUE);
    }

    /**
     * Keeps only keys listed in retainPositions, iterating a snapshot so removals do not disturb
     * the loop. An empty or null list leaves the cache untouched rather than clearing it. Each
     * removal from logicItemCache runs its eviction callback.
     */
    public static void removeStaleEntries(
            ArrayList<Integer> retainPositions, LruCache<Integer, ?> cache) {
        if (CollectionUtils.isEmpty(retainPositions) || cache == null || cache.size() == 0) {
            return;
        }

        Set<Integer> retainSet = new HashSet<>(retainPositions);
        for (int key : cache.snapshot().keySet()) {
            if (!retainSet.contains(key)) {
                cache.remove(key);
            }
        }
    }

    /**
     * Same rule for skip-list maps, by set difference; e.g. keys {1,2,3} with retain [2] removes 1
     * and 3. Removed items are not recycled.
     */
    public static void removeStaleMapEntries(
            ArrayList<Integer> retainPositions, ConcurrentSkipListMap<?, ?> map) {
        if (CollectionUtils.isEmpty(retainPositions) || map == null || map.isEmpty()) {
            return;
        }

        Set<Object> removeKeys = new HashSet<>();
        removeKeys.addAll(map.keySet());
        removeKeys.removeAll(retainPositions);

        for (Object key : removeKeys) {
            map.remove(key);
        }
    }

    /**
     * Carries position and data through acquireLogicItem and createLogicItemIfNull, and is
     * formatted by describe for logs.
     */
    public static final class LoadRequest {

        public DynamicData data;
        public int position;
    }

    public static String describe(LoadRequest request) {
        String dynamicData =
                request.data != null ? request.data.toString() : "dynamicData==null";
        return "pos=" + request.position + " dynamicData=" + dynamicData;
    }


    // 添加内存标志
    public final void addMemoryFlags(int flags) {
        // Flags only accumulate; nothing shown here clears a bit.
        memoryFlags |= flags;
    }

    public final void setVisibleProvider(CapacityHolder provider) {
        visibleProvider = provider;
    }

    /**
     * Prefetches the prefetchCount positions right after the last visible one; e.g. a maximum of
     * 10 and a count of 8 request 11 through 18.
     */
    public final void prefetchAfterVisible() {
        if (!enabled || visibleProvider == null) {
            return;
        }

        int visibleMaxCapacity =
                visibleProvider.getMaxCapacity();

        prefetchRange(
                visibleMaxCapacity + 1, visibleMaxCapacity + this.prefetchCount, /* forward= */ true);
    }

    public final void prefetchRange(
            final int rangeStart, final int rangeEnd, final boolean forward) {
        if (!enabled) {
            return;
        }

        if (prefetchScheduler != null) {
            prefetchScheduler.prefetch(rangeStart, rangeEnd, forward);
        }
    }

    /**
     * 通知所有可见 Item 的 Controller 销毁，释放所有预取的 Item 并清空预取列表。
     */
    public final void releaseAll() {
        // 遍历所有可见的动态 Item
        for (Map.Entry<Integer, DynamicLayoutItem> entry : activeItems.entrySet()) {
            DynamicLayoutItem item = entry.getValue();
            // 通知 Controller 销毁
            DynamicController controller = item.getLayoutHost();
            // Visible items keep their entries in activeItems; only their controllers are told to
            // destroy, and the cast requires a DynamicControllerImpl.
            if (controller != null) {
                ((DynamicControllerImpl) controller).notifyDestroy();
            }
        }

        // 遍历所有预取的动态 Item
        for (Map.Entry<Integer, DynamicLayoutItem> entry : prefetchedItems.entrySet()) {
            DynamicLayoutItem item = entry.getValue();
            // 释放 Item
            releaseItem(entry.getValue());
        }
        // 清空预取列表
        prefetchedItems.clear();
    }

    /**
     * 获取指定位置的逻辑数据。
     *
     * @param position 逻辑位置。
     * @return 逻辑数据，如果不存在则返回 null。
     */
    public final DynamicLayoutItem getItem(int position) {
        // 从缓存中获取逻辑数据
        DynamicLayoutItem logicItem = logicItemCache.get(position);
        // An LRU hit wins over a kept-alive item at the same position; LruCache.get also marks the
        // entry most recently used.
        if (logicItem != null) {
            return logicItem;
        }

        // 从常驻的 Item 列表中获取逻辑数据
        return cachedItems.get(position);
    }

    /**
     * Returns the item for the position, or null if creating it threw; the error is logged, not
     * rethrown.
     */
    public final DynamicLayoutItem acquireLogicItem(Context context, DynamicData dynamicData, int position) {
        // 构建请求对象
        LoadRequest request = new LoadRequest();
        request.data = dynamicData;
        request.position = position;

        Logger2.info("DynamicLayout#Manager", "acquireLogicItem start %s", describe(request));

        // 初始化逻辑项
        DynamicLayoutItem logicItem = null;
        try {
            // 创建或获取逻辑项
            logicItem = createLogicItemIfNull(context, request);
            // Preload items go to cachedItems, outside LRU trimming. Others enter logicItemCache,
            // which may also start a trim.
            if (logicItem.getData().isPreload()) {
                keepAlive(logicItem);
                //预加载但不可见，
                Logger2.info("DynamicLayout#Manager", "acquireLogicItem keepAlive %s acquireType=%s", describe(request), logicItem.getLoadTypeName());

            } else {
                cacheItem(logicItem);
            }
        } catch (Throwable e) {
            // 记录异常信息
            Logger2.info("DynamicLayout#Manager", "acquireLogicItem error pos=%s templateName=%s localPath=%s templateUrl=%s errMsg=%s",
                    request.position,
                    request.data != null ? request.data.getTemplateName() : "null",
                    request.data != null ? request.data.getLocalPath() : "null",
                    request.data != null ? request.data.getTemplateUrl() : "null",
                    Log.getStackTraceString(e));
        }

        // 检查逻辑项是否有效
        if (logicItem == null) {
            Logger2.info("DynamicLayout#Manager", "acquireLogicItem is null %s", describe(request));
            return null; // 逻辑项无效，返回空
        }

        // 释放重复的可见或者的预取重复的视图，
        ArrayList<DynamicLayoutItem> itemList = new ArrayList<>();
        // Other visible or prefetched items that report the same position are released, so at most
        // one item stays bound to a position.
        itemList.addAll(activeItems.values());
        itemList.addAll(prefetchedItems.values());
        if (!CollectionUtils.isEmpty(itemList)) {
            for (DynamicLayoutItem entry : itemList) {
                if (entry != null
                        && entry != logicItem
                        && entry.getPosition() == logicItem.getPosition()) {
                    releaseItem(entry);
                }
            }
        }

        // 记录日志并返回逻辑项
        Logger2.info("DynamicLayout#Manager", "acquireLogicItem end %s acquireType=%s", describe(request), logicItem.getLoadTypeName());
        return logicItem;
    }

    /**
     * Looks up the position in the LRU, then in cachedItems. The item is replaced if missing or
     * isRenderReady, and rebound when the template differs. It is then registered as active and,
     * if it has no controller, given one built from its config or the executor's. Load type is 1
     * by default, 2 on a prefetch hit, and 3 when a controller is reused without a prefetch hit.
     */
    public final DynamicLayoutItem createLogicItemIfNull(Context context, LoadRequest request) {
        final DynamicData dynamicData = request.data;
        final int position = request.position;

        // 从缓存中获取逻辑项
        DynamicLayoutItem logicItem;

        // Locks on the cache, like addPrefetchItem and refreshItems, so this lookup cannot
        // interleave with their check-and-insert or rebuild.
        synchronized (this.logicItemCache) {
            logicItem = this.logicItemCache.get(position);
        }

        if (logicItem == null) {
            logicItem = this.cachedItems.get(position);
        }

        if (DynamicLayoutConfig.getEnableSkeletonLoading() && logicItem != null) {
            // An existing item still loading its skeleton gets its size reapplied from
            // skeletonSizeCache or ItemSizeCache.
            if (!logicItem.isRenderReady() && logicItem.getState() == DynamicLayoutItemState.SKELETON_LOADING) {
                restoreSkeleton(position, logicItem);
            }
        }

        if (logicItem != null && logicItem.isRenderReady()) {
            Logger2.debug("DynamicLayout#Manager", "createLogicItemIfNull\uff0c\u8be5\u5361\u7247\u6b63\u5728\u88ab\u56de\u6536\uff0c\u9700\u8981\u91cd\u65b0\u521b\u5efa, position=%s", position);
        }

        // 如果逻辑项不存在或正在被回收，则创建新的逻辑项
        if (logicItem == null || logicItem.isRenderReady()) {
            // A missing or render-ready item is replaced by a fresh one, and any pending prefetch
            // load for this position is cancelled.
            logicItem = new DynamicLayoutItem(dynamicData);
            if (DynamicLayoutConfig.getEnableSkeletonLoading()) {
                // 恢复骨架屏状态
                restoreSkeleton(position, logicItem);
            }


            logicItem.onHostAttached(this);

            if (prefetchScheduler != null) {
                prefetchScheduler.cancelLoad(position);
            }
        }

        // 如果数据不匹配，更新逻辑项数据
        if (logicItem.getData() == null || !logicItem.getData().isSameTemplate(dynamicData)) {
            // On a template mismatch the data is rebound; an INVISIBLE item is first marked REUSE.
            if (logicItem.getState() == DynamicLayoutItemState.INVISIBLE) {
                logicItem.setState(DynamicLayoutItemState.REUSE); // 设置为复用状态
            }
            logicItem.updateData(dynamicData); // 更新数据
        }

        // 更新加载类型
        int pos = request.position;
        boolean isPrefetched = true;
        logicItem.setLoadType(1);

        // 命中预取列表
        if (this.prefetchedItems.containsKey(pos)) {
            logicItem.setLoadType(2);
            this.prefetchedItems.remove(pos);
            Logger2.info("DynamicLayout#Manager", "acquireLogicItemReally prefetch hit %s",
                    describe(request));
        } else {
            isPrefetched = false;
        }

        // 将逻辑项添加到可见列表（非预加载）
        if (!this.activeItems.containsKey(pos) && !logicItem.getData().isPreload()) {
            this.activeItems.put(pos, logicItem);
        }

        // 已有 Controller 则直接复用
        if (logicItem.getLayoutHost() != null) {
            if (!isPrefetched) {
                logicItem.setLoadType(3);
            }
            Logger2.info("DynamicLayout#Manager", "acquireLogicItemReally reuse controller %s acquireType=%s",
                    describe(request), logicItem.getLoadTypeName());
            return logicItem;
        } else {
            DynamicConfig.Builder config = logicItem.getCallback();

            if (config == null) {
                // Without a stored config, the executor supplies one for the position as the
                // second element of the returned pair; executor must be set by then.
                config = (DynamicConfig.Builder) executor.a(pos).second;
            }


            config.setPosition(pos);// 传递position
            // The aggressive strategy needs both prune mode and bit 2; e.g. memoryFlags 3
            // qualifies, while 1 does not.
            if (DynamicLayoutConfig.getEnableMemoryPruneMode() && (this.memoryFlags & 2) == 2) {
                config.setMemoryStrategy(DynamicMemoryStrategy.AGGRESSIVE);
            }
            config.prepare();
            Logger2.info("DynamicLayout#Manager", "acquireLogicItemReally create controller %s", describe(request));
            DynamicControllerImpl controller = config.build().createController(context, this.viewRecycler);
            if (!DynamicLayoutConfig.getEnableSkeletonLoading()) {
                controller.removeListener(this.prefetchScheduler.createListener(controller, pos));
            }


            // 设置视图控制器
            logicItem.setLayoutView(controller);
            // 设置位置
            logicItem.setPosition(pos);
            // 设置回调
            logicItem.setCallback(config);
        }


        // Reached only for newly built controllers, since reuse returns above; those implementing
        // Resumable are queued in viewRecycler.
        if (logicItem.getLayoutHost() instanceof RunningStateQueue.Resumable) {
            if (this.viewRecycler != null) {
                this.viewRecycler.enqueue((RunningStateQueue.Resumable) logicItem.getLayoutHost());
            }
        }
        return logicItem;
    }

    /**
     * The first item kept for a position wins; a later one for the same position is ignored.
     */
    public final void keepAlive(final DynamicLayoutItem logicItem) {
        if (this.cachedItems.containsKey(logicItem.getPosition())) {
            return;
        }

        this.cachedItems.put(logicItem.getPosition(), logicItem);
    }

    /**
     * Accepts an item from the prefetcher. It returns false for position -1, or when the LRU
     * already holds that position, leaving the existing item in place. Preload items go only to
     * cachedItems; others go to both prefetchedItems and logicItemCache.
     */
    public final boolean addPrefetchItem(final DynamicLayoutItem logicItem) {
        if (logicItem.getPosition() == -1) {
            return false;
        }

        synchronized (this.logicItemCache) {
            if (this.logicItemCache.get(logicItem.getPosition()) != null) {
                return false;
            }
            if (logicItem.getData() != null && logicItem.getData().isPreload()) {
                this.keepAlive(logicItem);
            } else {
                this.prefetchedItems.put(logicItem.getPosition(), logicItem);
                this.cacheItem(logicItem);
            }
        }

        return true;
    }

    /**
     * Putting into the LRU replaces any item at the position, and the eviction callback then
     * recycles or releases that item. Afterwards the trim listener trims if the host is over its
     * threshold.
     */
    public final void cacheItem(final DynamicLayoutItem logicItem) {
        this.logicItemCache.put(logicItem.getPosition(), logicItem);

        Context ctx = this.context;
        if (this.itemLoader == null) {
            synchronized (this) {
                if (this.itemLoader == null) {
                    this.itemLoader = new MemoryTrimListener(ctx);
                    this.itemLoader.setCache(this);
                    // Threshold is 0 under prune mode with bit 2, otherwise releaseDelayMillis, 80
                    // by default.
                    if (DynamicLayoutConfig.getEnableMemoryPruneMode() && (this.memoryFlags & 2) == 2) {
                        this.itemLoader.setThreshold(0);
                    } else {
                        this.itemLoader.setThreshold(this.releaseDelayMillis);
                    }
                }
            }
        }

        this.itemLoader.trimIfOverThreshold();
    }

    /**
     * 恢复骨架屏尺寸与状态
     */
    public final void restoreSkeleton(int position, DynamicLayoutItem logicItem) {
        if (logicItem.getData() == null) {
            return;
        }
        // Only prefetch-flagged data restores a skeleton. The per-position size is consumed, with
        // the size saved under the template name as fallback.
        if (logicItem.getData().isPrefetch()) {
            // 从skeletonSizeCache中取出缓存的尺寸信息
            DynamicLayoutParams size = skeletonSizeCache.remove(position);
            // 如果缓存中没有，则从itemSizeCache中获取
            if (size == null) {
                size = ItemSizeCache.getInstance().getItemSize(logicItem.getData().getTemplateName());
            }
            // Size and SKELETON_LOADING are applied only for a positive height; otherwise the
            // item's state is left unchanged.
            if (size != null && size.getHeight() > 0) {
                logicItem.setSize(size);
                logicItem.setState(DynamicLayoutItemState.SKELETON_LOADING);
            }

        }
    }


    /**
     * 刷新items。
     * <p>
     * 该方法用于刷新所有可见的动态 Item 和预取的动态 Item。
     * <p>
     * 主要步骤：
     * 1. 增加当前版本号（generation）。
     * 2. 清理预取器。
     * 3. 重新初始化可见和预取的 Item 列表。
     * 4. 更新缓存项的状态和位置信息。
     */
    public final void refreshItems() {
        // 增加 Generation 值，表示数据集已更新
        generation.addAndGet(1);

        if (prefetchScheduler != null) {
            // 取消正在进行的预取
            prefetchScheduler.clear();
        }
        // ===== 刷新可见的动态 Item =====
        // 创建一个新的 ConcurrentSkipListMap 用于存储刷新后的可见 Item
        ConcurrentSkipListMap newActiveItems = new ConcurrentSkipListMap(INT_COMPARATOR);
        // The first pass gives each item a new position, looked up by key in templateProvider, and
        // stamps the new generation. The second pass re-keys into a new map, so items that were
        // not updated keep their old position. If two items land on one position, only the later
        // one stays in the map.
        for (Map.Entry<Integer, DynamicLayoutItem> entry : activeItems.entrySet()) {
            DynamicLayoutItem item = entry.getValue();
            // 如果 Item 的版本号与当前版本号不同，更新其位置和版本号
            if (item.getColumn() == generation.get()) {
                continue;
            }

            // 根据 key 查找新位置
            if (templateProvider == null) {
                continue;
            }
            int templateId = templateProvider.lookupId(item.getKey());
            // 更新位置和版本号
            item.setPositionAndColumn(templateId, generation.get());

        }
        // 将刷新后的 Item 重新插入到新的列表中
        for (Map.Entry<Integer, DynamicLayoutItem> entry : activeItems.entrySet()) {
            DynamicLayoutItem item = entry.getValue();
            newActiveItems.put(item.getPosition(), item);
        }
        // 更新可见列表
        activeItems = newActiveItems;

        // ===== 刷新预取的动态 Item =====
        // 创建一个新的 ConcurrentSkipListMap 用于存储刷新后的预取 Item
        ConcurrentSkipListMap newPrefetchedItems = new ConcurrentSkipListMap(INT_COMPARATOR);
        // Same two passes for prefetched items, before the swap to the new map.
        for (Map.Entry<Integer, DynamicLayoutItem> entry : prefetchedItems.entrySet()) {
            DynamicLayoutItem item = entry.getValue();
            // 如果 Item 的版本号与当前版本号不同，更新其位置和版本号
            if (item.getColumn() == generation.get()) {
                continue;
            }
            // 根据 key 查找新位置
            if (templateProvider == null) {
                continue;
            }
            int templateId = templateProvider.lookupId(item.getKey());
            // 更新位置和版本号
            item.setPositionAndColumn(templateId, generation.get());
        }

        // 将刷新后的 Item 重新插入到新的列表中
        for (Map.Entry<Integer, DynamicLayoutItem> entry : prefetchedItems.entrySet()) {
            DynamicLayoutItem item = entry.getValue();
            newPrefetchedItems.put(item.getPosition(), item);
        }
        // 更新预取列表
        prefetchedItems = newPrefetchedItems;

        // ===== 清理缓存项 =====
        // 清理所有缓存项，并更新它们的状态和位置信息
        synchronized (logicItemCache) {
            Map<Integer, DynamicLayoutItem> snapshot = logicItemCache.snapshot();
            ArrayList<DynamicLayoutItem> allCache = new ArrayList<>(snapshot.values());
            // 从后向前遍历
            for (int i = allCache.size() - 1; i >= 0; i--) {
                DynamicLayoutItem item = allCache.get(i);
                if (item == null) {
                    continue;
                }
                // Setting the flag first makes evictAll's callback take the recycleItem path
                // instead of releaseItem, so cached controllers survive the rebuild; the flag is
                // cleared again on reinsertion.
                item.setPrefetched(true);
                // 如果 Item 的版本号与当前版本号不同，更新其位置和版本号
                if (item.getColumn() != generation.get()) {
                    // 根据 key 查找新位置
                    if (templateProvider == null) {
                        continue;
                    }
                    int templateId = templateProvider.lookupId(item.getKey());
                    // 更新位置和版本号
                    item.setPositionAndColumn(templateId, generation.get());
                }
            }
            // 清空缓存
            logicItemCache.evictAll();
            // 重新插入刷新后的 Item
            for (DynamicLayoutItem item : allCache) {
                if (item == null) {
                    continue;
                }
                item.setPrefetched(false);
                // Reinserting in snapshot order, least recent first, keeps the LRU order under the
                // new positions.
                logicItemCache.put(item.getPosition(), item);
            }
        }
    }

    /**
     * Skeleton mode passes both deltas to the prefetcher even with nothing visible. Otherwise at
     * least one active item is needed and it prefetches ahead by dy. Prefetch errors are logged
     * and swallowed.
     */
    public final void onScrolled(final int dx, final int dy) {
        if (prefetchCount <= 0 || !enabled) {
            Logger2.debug("DynamicLayout#Manager", "prefetch cancel,prefetchItemCount is 0 or disable");
            return;
        }
        if (!DynamicLayoutConfig.getEnableSkeletonLoading() && this.activeItems.size() == 0) {
            Logger2.debug("DynamicLayout#Manager", "prefetch cancel,visibleLogicItems is empty");
            return;
        }
        if (visibleProvider == null) {
            Logger2.warn("DynamicLayout#Manager", "prefetch cancel,visibleItemProvider is null");
            return;
        }

        if (this.prefetchScheduler != null) {
            try {
                if (DynamicLayoutConfig.getEnableSkeletonLoading()) {
                    prefetchScheduler.onScrolled(dx, dy);
                } else {
                    prefetchScheduler.prefetchAhead(dy, false);
                }
            } catch (Throwable e) {
                Logger2.error("DynamicLayout#Manager", "prefetch error", e);
            }

        }
    }

    public final void releaseSoon() {
        // Posts an immediate trim unless one ran within the last 500 ms; removing the pending
        // runnable first collapses repeated calls into one run.
        if (SystemClock.elapsedRealtimeNanos() - this.lastReleaseNanos < TimeUnit.MILLISECONDS.toNanos(500L)) {
            return;
        }

        Handler handler = this.releaseHandler;
        Runnable runnable = this.releaseRunnable;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0L);
    }

    /**
     * Returns whether the item's recycle succeeded; only then is it detached from activeItems and
     * prefetchedItems, so a failed recycle leaves both maps untouched.
     */
    public final boolean releaseItem(final DynamicLayoutItem logicItem) {
        if (logicItem == null) {
            return false;
        }

        boolean released = logicItem.recycle(); // 释放UI控制器
        if (released) {
            recycleItem(logicItem);
        }
        return released;
    }

    /**
     * Delays the trim by 500 ms and restarts the delay on every call, so a burst of calls leads to
     * a single trim.
     */
    public final void scheduleRelease() {
        Handler handler = this.releaseHandler;
        Runnable runnable = this.releaseRunnable;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500L);
    }


    /**
     * 回收指定的逻辑项。
     * <p>
     * 该方法用于将逻辑项从可见列表和预取列表中移除。
     *
     * @param logicItem 需要回收的逻辑项。
     */
    public final void recycleItem(DynamicLayoutItem logicItem) {
        // Detaches by the item's current position without tearing down its controller; null is
        // ignored.
        if (logicItem == null) {
            return;
        }

        // 从可见列表中移除逻辑项
        activeItems.remove(logicItem.getPosition());

        prefetchedItems.remove(logicItem.getPosition());

        // 启用骨架屏开关情况下，且有尺寸，缓存尺寸，
        // 回收时，将其缓存，方便下次恢复骨架屏
        if (DynamicLayoutConfig.getEnableSkeletonLoading() && logicItem.getSize() != null && logicItem.getSize().getHeight() > 0) {
            // Saved so restoreSkeleton can size the placeholder when this position is acquired
            // again.
            skeletonSizeCache.put(logicItem.getPosition(), logicItem.getSize());
        }

    }

    /**
     * Removal runs the LRU eviction callback, so the item is recycled or released.
     */
    public final void removeCachedItem(final int position) {
        this.logicItemCache.remove(position);
    }


    /**
     * Null makes clearExcept take its full-clear branch.
     */
    public final void clearAll() {
        this.clearExcept(null);
    }

    /**
     * 清理所有与指定位置列表不匹配的缓存项。
     * <p>
     * 该方法用于清理缓存中不需要的逻辑项，释放相关资源。
     *
     * @param positions 不需要清理的缓存项位置列表。如果为 null，则清理所有缓存项。
     */
    public final void clearExcept(ArrayList<Integer> positions) {
        // 如果 positions 不为空，则只清理不在 positions 中的缓存项
        if (positions != null && !positions.isEmpty()) {
            // With a non-empty list, only listed positions survive in every store. LRU removals
            // run the eviction callback; removals from the maps recycle nothing.
            removeStaleMapEntries(positions, this.activeItems);
            removeStaleMapEntries(positions, this.prefetchedItems);
            removeStaleMapEntries(positions, this.cachedItems);
            removeStaleEntries(positions, this.logicItemCache);
            if (DynamicLayoutConfig.getEnableSkeletonLoading()) {
                removeStaleEntries(positions, this.skeletonSizeCache);
            }
        } else {
            // 遍历所有可见的缓存项，回收每个项
            for (Map.Entry<Integer, DynamicLayoutItem> entry : activeItems.entrySet()) {
                // The full clear recycles active and prefetched items directly; evictAll then runs
                // the callback on every LRU entry, and cachedItems are dropped without recycling.
                DynamicLayoutItem logicItem = entry.getValue();
                if (logicItem != null) {
                    logicItem.recycle();
                }
            }
            activeItems.clear();

            // 遍历所有预取的缓存项，回收每个项
            for (Map.Entry<Integer, DynamicLayoutItem> entry : prefetchedItems.entrySet()) {
                DynamicLayoutItem logicItem = entry.getValue();
                if (logicItem != null) {
                    logicItem.recycle();
                }
            }
            prefetchedItems.clear();

            // 清理逻辑项缓存
            logicItemCache.evictAll();
            if (DynamicLayoutConfig.getEnableSkeletonLoading()) {
                skeletonSizeCache.evictAll();
            }
            cachedItems.clear();
        }

        // 清理回收池
        if (viewRecycler != null) {
            // Both branches end by clearing viewRecycler and the prefetcher's pending work.
            viewRecycler.clear();
        }
        if (prefetchScheduler != null) {
            // 清理预取器
            prefetchScheduler.clear();

        }
    }

    /**
     * Supplies configs in createLogicItemIfNull for items that have none.
     */
    public final void setExecutor(DynamicDataProvider executor) {
        this.executor = executor;
    }


    /**
     * 设置模板提供者。
     *
     * @param templateProvider 模版提供者
     */
    public final void setTemplateProvider(HeapAllocator templateProvider) {
        this.templateProvider = templateProvider;
    }


    /**
     * 设置最大缓存数目。
     *
     * @param maxCacheSize 最大缓存数目
     */

    public final void setMaxCacheSize(int maxCacheSize) {
        // Read when releaseRunnable runs, so a change takes effect at the next trim.
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * A value of zero or less turns off scroll prefetching in onScrolled.
     */
    public final void setPrefetchCount(int prefetchCount) {
        this.prefetchCount = prefetchCount;
    }

    public final void setPreloadCount(int preloadCount) {
        this.prefetchThreadCount = preloadCount;
    }

    public final void clearViewRecycler() {
        if (viewRecycler != null) {
            viewRecycler.enable();
        }

    }

    /**
     * Only affects a trim listener that cacheItem creates after this call.
     */
    public final void setReleaseDelay(int millis) {
        this.releaseDelayMillis = millis;
    }

}
