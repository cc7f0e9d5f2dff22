/*
 * Holds monitoring reports until they are flushed. While the app is in the foreground, reports sit
 * in an in-memory set; while it is in the background, they are written to a CipStorage store.
 * cacheReport builds a ReportData and posts it to SkyeyeExecutor, where the paused flag chooses
 * memory or disk. onBackground sets that flag and moves the memory set to disk. flushCachedReports
 * drains both, checks each report against RuleManager, merges provider data when flagged,
 * dispatches it, and then clears both. lock guards the set and the store across these executor
 * tasks.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.app.Application;

import com.google.gson.Gson;
import com.meituan.android.aurora.ActivitySwitchMonitor;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReportCacheManager extends ActivitySwitchMonitor {
    /**
     * Counts reports handed to ReportDispatcher across all flushes. This class only increments it
     * and logs it.
     */
    public static final AtomicInteger sendCount = new AtomicInteger();
    /**
     * Disk store named skyeye_cached_data; saveToDisk keys each entry by the report's hashCode as
     * a string.
     */
    public final CipStorage cacheStore;
    /**
     * Reports collected while in the foreground, guarded by lock.
     */
    public final HashSet cachedReports = new HashSet();
    public final Object lock = new Object();
    /**
     * True while in the background. It is set by onBackground, cleared by onForeground, and read
     * by the cacheReport task to choose disk over memory.
     */
    public volatile boolean paused = false;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, under the
     * JVM's class-initialisation locking.
     */
    public static final class ReportCacheManagerHolder {
        public static final ReportCacheManager instance = new ReportCacheManager();
    }

    public ReportCacheManager() {
        Application application = com.facebook.react.modules.storage.b.i();
        this.cacheStore = CipStorage.getInstance(application, 2, "skyeye_cached_data");
        // Registers itself for the whole application's activity lifecycle callbacks, so the
        // superclass receives activity events.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Returns false, meaning the report is sent, when either the other_business rule or the
     * report's own module rule allows reporting at its normal level. It returns true only when
     * both refuse. For example, if other_business is refused but skyeye_pay is allowed, a
     * skyeye_pay report is sent. Before SkyeyeManager is initialized, shouldReport returns true,
     * so nothing is skipped.
     */
    public static boolean shouldSkipCache(ReportCacheManager manager, ReportDataParse.ReportData data) {
        String pageName = data.pageName;
        if (RuleManager.getInstance().shouldReport("other_business", data.normal)) {
            return false;
        }
        String module = data.module;
        if (RuleManager.getInstance().shouldReport(module, data.normal)) {
            return false;
        }
        if (SkyeyeManager.isEnabled()) {
            System.out.println("Bussiness-Monitor:notReportCache:module:" + data.module);
        }
        return true;
    }

    public static ReportCacheManager getInstance() {
        return ReportCacheManagerHolder.instance;
    }

    /**
     * The report is built on the caller's thread. A null result means the other_business rule
     * blocked it, and nothing is queued. Storing runs on the executor, so callers never take lock.
     */
    public final void cacheReport(String business, String module, String reportType, String describe, Map businessInfo, boolean normal, SkyeyeMonitorImpl.ProviderDataSource provider) {
        ReportDataParse.ReportData buildReportData = ReportDataParse.buildReportData(business, module, reportType, describe, businessInfo, normal, ReportDataParse.extractBelong(business, businessInfo), provider);
        if (buildReportData == null) {
            return;
        }
        SkyeyeExecutor.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ReportCacheManager manager = ReportCacheManager.this;
                ReportDataParse.ReportData data = buildReportData;
                // Memory or disk is chosen by paused at the moment this task runs, not when
                // cacheReport was called.
                synchronized (manager.lock) {
                    if (!manager.paused) {
                        if (SkyeyeManager.enabled) {
                            System.out.println("Bussiness-Monitor:在前台，保存到内存");
                        }
                        manager.cachedReports.add(data);
                    } else {
                        if (SkyeyeManager.enabled) {
                            System.out.println("Bussiness-Monitor:在后台，直接保存到磁盘");
                        }
                        manager.saveToDisk(data);
                    }
                }
            }
        });
    }

    /**
     * Provider data is created once per flush and shared by every memory and disk report. The
     * finally block empties both stores even when a report throws, so this method sends each
     * cached report at most once.
     */
    public final void flushCachedReports() {
        final SkyeyeMonitorImpl.ProviderDataSource provider = new SkyeyeMonitorImpl.ProviderDataSource(SkyeyeManager.getAppInfo());
        SkyeyeExecutor.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Map all;
                // Priority 10 is Android's THREAD_PRIORITY_BACKGROUND. The executor thread keeps
                // that priority for the tasks it runs later.
                android.os.Process.setThreadPriority(10);
                try {
                    try {
                        synchronized (ReportCacheManager.this.lock) {
                            if (!ReportCacheManager.this.cachedReports.isEmpty()) {
                                Iterator it = ReportCacheManager.this.cachedReports.iterator();
                                while (it.hasNext()) {
                                    ReportDataParse.ReportData data = (ReportDataParse.ReportData) it.next();
                                    // Rules are applied as they stand at flush time, not as they
                                    // stood when the report was cached.
                                    if (!ReportCacheManager.shouldSkipCache(ReportCacheManager.this, data)) {
                                        // The flag means provider data was missing at build time.
                                        // Merging adds what this flush's provider returns for the
                                        // report's pageName.
                                        if (data.needReportProviderData) {
                                            ReportDataParse.mergeProviderData(data, provider);
                                        }
                                        ReportCacheManager.sendCount.addAndGet(1);
                                        // normal true goes to the scheduled path. False, which
                                        // includes toJsonError reports, goes to reportSmell.
                                        if (data.normal) {
                                            ReportDispatcher.reportScheduled(data);
                                        } else {
                                            ReportDispatcher.reportSmell(data);
                                        }
                                    }
                                }
                            }
                        }
                        if (SkyeyeManager.enabled) {
                            System.out.println("Bussiness-Monitor:=========== " + ReportCacheManager.sendCount.get());
                        }
                        // Only the read of the store holds lock; parsing and dispatch below run
                        // without it.
                        synchronized (ReportCacheManager.this.lock) {
                            all = (Map) ReportCacheManager.this.cacheStore.getAll();
                        }
                        if (all != null && all.size() > 0) {
                            Iterator it2 = all.values().iterator();
                            while (it2.hasNext()) {
                                // Stored values are cast to String and parsed with a plain Gson. A
                                // cast or parse failure jumps to the catch and ends this flush.
                                ReportDataParse.ReportData stored = (ReportDataParse.ReportData) new Gson().fromJson((String) it2.next(), ReportDataParse.ReportData.class);
                                if (!ReportCacheManager.shouldSkipCache(ReportCacheManager.this, stored)) {
                                    if (stored.needReportProviderData) {
                                        ReportDataParse.mergeProviderData(stored, provider);
                                    }
                                    ReportCacheManager.sendCount.addAndGet(1);
                                    if (stored.normal) {
                                        ReportDispatcher.reportScheduled(stored);
                                    } else {
                                        ReportDispatcher.reportSmell(stored);
                                    }
                                }
                            }
                            if (SkyeyeManager.enabled) {
                                System.out.println("Bussiness-Monitor:=========== " + ReportCacheManager.sendCount.get());
                            }
                        }
                    } catch (Throwable e) {
                        // pending reports are dropped below either way
                    }
                } finally {
                    // Both stores are emptied under lock whatever happened above.
                    synchronized (ReportCacheManager.this.lock) {
                        ReportCacheManager.this.cachedReports.clear();
                        ReportCacheManager.this.cacheStore.clear();
                    }
                }
            }
        });
    }

    /**
     * The key is the decimal hashCode. ReportData defines no hashCode, so the key follows object
     * identity, and saving the same object again replaces its entry. ReportCacheSerializer turns
     * the report into stored text.
     */
    public final void saveToDisk(ReportDataParse.ReportData data) {
        this.cacheStore.setObject("" + data.hashCode(), data, new ReportCacheSerializer(), StorageScope.DEFAULT);
    }

    @Override // com.meituan.android.aurora.ActivitySwitchMonitor
    public final void onBackground() {
        // paused is set before the move is posted, so cacheReport tasks that see it write straight
        // to disk.
        super.onBackground();
        this.paused = true;
        if (SkyeyeManager.enabled) {
            System.out.println("Bussiness-Monitor: onBackground 退到后台");
        }
        // Moves every in-memory report into the disk store under lock and empties the set, so
        // nothing stays only in memory while in the background.
        SkyeyeExecutor.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (SkyeyeManager.enabled) {
                    System.out.println("Bussiness-Monitor: onBackground CacheWorkHandler");
                }
                synchronized (ReportCacheManager.this.lock) {
                    Iterator it = ReportCacheManager.this.cachedReports.iterator();
                    while (it.hasNext()) {
                        ReportDataParse.ReportData data = (ReportDataParse.ReportData) it.next();
                        ReportCacheManager.this.saveToDisk(data);
                    }
                    ReportCacheManager.this.cachedReports.clear();
                }
            }
        });
    }

    @Override // com.meituan.android.aurora.ActivitySwitchMonitor
    public final void onForeground() {
        super.onForeground();
        // Clearing paused only sends new reports to memory. Reports already on disk stay there
        // until flushCachedReports.
        this.paused = false;
        if (SkyeyeManager.enabled) {
            // size() is read here without lock and is used only for logging.
            System.out.println("Bussiness-Monitor: onForeground 前台 " + this.cachedReports.size());
        }
    }
}
