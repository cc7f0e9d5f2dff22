/*
 * Enforces one business's storage quota on a worker thread and reports how many bytes the pass
 * freed. run resolves the config, data and cache path groups through IdleTaskDelegate and then
 * works in three phases: the config size check, cache trimming, and the combined cache-plus-data
 * limit. Each phase first lets the optional CIPSBusinessCleaner callback act, then measures again.
 * Between phases, storageHelper.checkCancel gives a cancellation a chance to stop the pass.
 * However run ends, it marks the business in the shared resultMap and counts down doneLatch, so a
 * thread waiting on several of these tasks can go on.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class BusinessLimitTask implements Runnable {
    public final StrategyConfig.CacheRule businessConfig;
    public final StrategyConfig.DefaultStrategyConfig strategy;
    public final String businessName;
    /**
     * Shared among the tasks given the same map: each task writes businessName → TRUE when it
     * ends, whether it succeeded, failed or was canceled.
     */
    public final ConcurrentHashMap resultMap;
    public final CIPSBusinessCleaner cleanerCallback;
    /**
     * Counted down exactly once per run, from the finally block.
     */
    public final CountDownLatch doneLatch;
    public final IdleTaskDelegate storageHelper;

    public BusinessLimitTask( IdleTaskDelegate storageHelper, StrategyConfig.CacheRule businessConfig, String businessName,
                       CIPSBusinessCleaner cleanerCallback, StrategyConfig.DefaultStrategyConfig strategy, ConcurrentHashMap resultMap, CountDownLatch doneLatch ) {
        this.storageHelper = storageHelper;
        this.businessConfig = businessConfig;
        this.businessName = businessName;
        this.cleanerCallback = cleanerCallback;
        this.strategy = strategy;
        this.resultMap = resultMap;
        this.doneLatch = doneLatch;
    }

    @Override
    public final void run() {
        try {
            // The resolved maps are stored back on businessConfig, so sizeOf, trimCache,
            // clearFiles and the callbacks below all see the same file sets.
            this.businessConfig.configFiles = IdleTaskDelegate.resolvePaths( storageHelper, this.businessConfig.configPaths );
            this.businessConfig.dataFiles = IdleTaskDelegate.resolvePaths( storageHelper, this.businessConfig.dataPaths );
            this.businessConfig.cacheFiles = IdleTaskDelegate.resolvePaths( storageHelper, this.businessConfig.cachePaths );
            long configBytes = this.storageHelper.sizeOf( this.businessConfig.configFiles );
            // The config limit is the strategy's getMinFreeSize. For example, with a limit of
            // 51200 and config files of 60000 bytes, an excess of 8800 is passed to onConfigExceed
            // and the config files are then measured again.
            long configLimit = this.strategy.getMinFreeSize();
            Map< String, Set< String > > configFiles = this.businessConfig.configFiles;
            // config size that is not counted as cleaned
            long configRemaining = 0L;
            if ( configFiles != null ) {
                long configExcess = configBytes - configLimit;
                // Config within its limit is counted as still present, so it adds nothing to the
                // freed total.
                if ( configExcess <= 0 ) {
                    configRemaining = configBytes;
                } else if ( this.cleanerCallback != null ) {
                    this.cleanerCallback.onConfigExceed( businessName, this.businessConfig, configLimit, configExcess );
                    configRemaining = this.storageHelper.sizeOf( configFiles );
                } else {
                    configRemaining = 0L;
                }
            }
            // Cancellation checkpoint before the cache phase; the catch below tells a cancellation
            // apart from a failure.
            storageHelper.checkCancel();
            // cacheBefore is measured before trimming so that totalBefore reflects the state
            // before this pass.
            long cacheBefore = this.storageHelper.sizeOf( this.businessConfig.cacheFiles );
            // The value trimCache returns is used as the cache size in the overflow sum below.
            long cacheBytes = IdleTaskDelegate.trimCache( this.storageHelper, this.businessName, strategy, this.businessConfig, this.cleanerCallback );
            storageHelper.checkCancel();
            long dataBytes = this.storageHelper.sizeOf( this.businessConfig.dataFiles );
            long sizeLimit = this.businessConfig.sizeLimit;
            // Example: cache 60 MB plus data 70 MB against a sizeLimit of 100 MB gives an overflow
            // of 30 MB.
            long overflow = cacheBytes + dataBytes - sizeLimit;
            long totalBefore = cacheBefore + dataBytes + configBytes;
            if ( overflow > 0 ) {
                if ( this.cleanerCallback != null ) {
                    this.cleanerCallback.onStorageExceed( this.businessName, this.businessConfig, overflow );
                    // The callback may free space itself, so the overflow is computed again from
                    // fresh sizes before the built-in clearing is tried.
                    overflow = this.storageHelper.sizeOf( this.businessConfig.dataFiles ) + this.storageHelper.sizeOf( this.businessConfig.cacheFiles ) - sizeLimit;
                }
                if ( overflow > 0 ) {
                    if ( businessConfig.enableClearCache ) {
                        if ( cleanerCallback != null ) {
                            cleanerCallback.onClearCacheStart( businessName, businessConfig );
                        }
                        // Subtracting the bytes clearFiles returns means data files are cleared
                        // only if clearing the cache did not cover the whole overflow.
                        overflow -= IdleTaskDelegate.clearFiles( storageHelper, businessConfig.cacheFiles );
                        if ( cleanerCallback != null ) {
                            cleanerCallback.onClearCacheOver( businessName, businessConfig );
                        }
                    }
                    if ( businessConfig.enableClearData && overflow > 0 ) {
                        if ( cleanerCallback != null ) {
                            cleanerCallback.onClearDataStart( businessName, businessConfig );
                        }
                        IdleTaskDelegate.clearFiles( storageHelper, businessConfig.dataFiles );
                        if ( cleanerCallback != null ) {
                            cleanerCallback.onClearDataOver( businessName, businessConfig );
                        }
                    }
                }
                // Sizes are measured again after clearing so the freed total uses the real
                // remaining bytes.
                dataBytes = this.storageHelper.sizeOf( this.businessConfig.dataFiles );
                cacheBytes = this.storageHelper.sizeOf( this.businessConfig.cacheFiles );
            }
            // Example: before the pass, cache 40, data 70 and config 10 (totalBefore 120).
            // Afterwards cache 0, data 70 and configRemaining 10, so diff is 40, which is reported
            // as selfClean.
            long diff = totalBefore - dataBytes - cacheBytes - configRemaining;
            if ( diff > 0 ) {
                HashMap<String, Object> ext = new HashMap<>();
                ext.put("channel", businessName);
                ext.put("category", "storage");
                ext.put("window", sizeLimit);
                ext.put("size", totalBefore);
                ext.put("adjusted", cleanerCallback != null);
                CipsGlobals.reportEvent(diff, "err_info", "selfClean", ext);
            }
        } catch ( Throwable t ) {
            // code 4 marks a canceled task
            if ( !( t instanceof CIPRuntimeException ) || ( ( CIPRuntimeException ) t ).code != 4 ) {
                // Any failure other than a cancellation is reported with its message; a
                // cancellation is only logged.
                HashMap< String, Object > map = new HashMap<>();
                map.put( "channel", businessName );
                map.put( "originallog", t.getMessage() );
                map.put( "adjusted", cleanerCallback != null );
                CipsGlobals.reportEvent( 0L, "err_info", "businessCleanExec", map );
            } else {
                XLog.e( "CIPSBusinessLimitTask", "handleBusiness canceled:", businessName, "，error:", t.getLocalizedMessage() );
            }
        } finally {
            // Runs on every outcome, so a waiter on doneLatch is never left blocked by a failed or
            // canceled task.
            resultMap.put( businessName, Boolean.TRUE );
            doneLatch.countDown();
        }
    }
}
