/*
 * Decides once at construction whether DOM caching is on for this page, then serves a cached DOM
 * stream. prefetchDomCache reads a JSON snapshot from cipher storage into snapshotRef and releases
 * initLatch. getDomCacheStream blocks on that latch, uses the snapshot if its validation info
 * matches the caller's parameters, and otherwise falls back to a default snapshot opened through
 * the offline module. So prefetchDomCache must run, and pass shouldLoadFor, before
 * getDomCacheStream can return.
 */
package com.meituan.android.knb.domcache;

import android.text.TextUtils;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.knb.common.JsonUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.domcache.config.DomCacheBlacklistConfig;
import com.meituan.android.knb.domcache.config.DomCacheConfig;
import com.meituan.android.knb.offline.OfflineModule;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.KnbPage;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * DOM缓存能力
 */
public final class DomCacheModule extends KnbBaseModule<DomCacheConfig> {

    /**
     * Fixed at construction: false when the key is blacklisted, when the config switch is off, or
     * when the startup params do not request DOM caching.
     */
    public final boolean enabled;
    /**
     * Count of one; released once by prefetchDomCache so that getDomCacheStream never reads
     * snapshotRef before the prefetch attempt has finished.
     */
    public final CountDownLatch initLatch;
    /**
     * Stays empty when storage has no entry, parsing returns null, or reading throws.
     */
    public final AtomicReference<DomCacheSnapshot> snapshotRef;
    /**
     * Taken from the startup params subtitle; used for the blacklist check, the storage key and
     * URL matching.
     */
    public final String cacheKey;

    public DomCacheModule(KnbContextImpl knbContext) {
        super(knbContext);
        this.initLatch = new CountDownLatch(1);
        this.snapshotRef = new AtomicReference<>();

        // 获取配置
        if (config == null) {
            config = new DomCacheConfig();
        }

        // 获取黑名单配置
        DomCacheBlacklistConfig blacklistConfig = knbContext.getOrDefault(DomCacheBlacklistConfig.class, new DomCacheBlacklistConfig());

        // 解析KEY（带黑名单过滤）
        this.cacheKey = RuntimeConfigUtils.getSubtitle(knbContext.getStartupParams());
        // A blacklisted key turns the module off whatever the config switches say.
        boolean inBlackList = blacklistConfig.isUrlInSet(cacheKey);
        if (inBlackList) {
            this.enabled = false;
        } else {
            if (config == null) {
                config = new DomCacheConfig();
            }
            if (config.getDomCacheEnable()) {
                KnbPage startupParams = knbContext.getStartupParams();
                // Needs both the remote switch and a non-null startup page whose isDomCache flag
                // is set.
                this.enabled = startupParams != null && ((StartupParams) startupParams).isDomCache();
            } else {
                this.enabled = false;
            }
        }
    }

    @Override
    public final Class<DomCacheConfig> getConfigClass() {
        return DomCacheConfig.class;
    }

    /**
     * 获取容器DOM缓存, 如果获取不到, 判断默认DOM缓存开关, 如果默认DOM缓存开关开启，则尝试获取默认DOM缓存，未开启返回null
     */
    public final InputStream getDomCacheStream(Map<String, String> paramMap) {
        InputStream domCacheStream = null;
        try {
            // Blocks the calling thread until prefetchDomCache counts down; an interrupt lands in
            // the catch below and yields null.
            initLatch.await();
            DomCacheSnapshot customDomCache = snapshotRef.get();

            // A snapshot whose validation info does not match falls back to the default snapshot
            // rather than to null.
            if (customDomCache != null && customDomCache.matchesValidation(paramMap)) {
                domCacheStream = customDomCache.openDomCacheStream();
            } else {
                domCacheStream = getDefaultDomCacheStream();
            }

        } catch (Exception e) {
            // Any failure, including one from the fallback path, is logged and null is returned.
            KnbLog.c(knbContext, "knb_domcache", "KnbDomCacheModule", "等待MSI获取DOM缓存快照失败", e);
        }
        return domCacheStream;
    }

    /**
     * 容器预取DOM缓存快照
     */
    public final void prefetchDomCache() {
        KnbContextImpl knbContext = this.knbContext;
        String url = knbContext.getUrl();

        // When this check fails, nothing is read and the latch is not released.
        if (shouldLoadFor(url)) {
            String finalKey = cacheKey;
            KnbError error = KnbError.DOM_CACHE_LOAD_ERROR;
            CountDownLatch finalInitLatch = initLatch;
            AtomicReference<DomCacheSnapshot> finalSnapshotRef = snapshotRef;
            try {
                // For a cacheKey of "abc" the storage key is "knb_domcache_abc".
                String key = "knb_domcache_" + finalKey;
                DomCacheSnapshot obj = JsonUtils.fromJson2(MiscUtils.getCipherValue(key, key), DomCacheSnapshot.class);
                // A null parse result leaves snapshotRef empty rather than holding null
                // explicitly.
                if (obj != null) {
                    finalSnapshotRef.set(obj);
                }
            } catch (Exception e) {
                KnbLog.c(knbContext, "knb_domcache", "KnbDomCacheModule", "从MSI共享存储中获取DOM缓存快照失败", e);
            } finally {
                // Done in finally so that waiting readers are released even when reading or
                // parsing throws.
                finalInitLatch.countDown();
                // Reports one error whenever no snapshot ended up stored, whether through an
                // exception or a null parse.
                if (finalSnapshotRef.get() == null) {
                    KnbRaptorLinker raptorLinker = knbContext.getRaptor();
                    if (raptorLinker != null) {
                        raptorLinker.reportError("domCacheError", error);
                    }
                }
            }
        }
    }

    /**
     * 获取默认DOM
     */
    public final InputStream getDefaultDomCacheStream() {
        // 获取配置
        if (config == null) {
            config = new DomCacheConfig();
        }

        // This separate switch governs only the fallback; with it off, getDomCacheStream returns
        // null whenever the custom snapshot is missing or rejected.
        boolean defaultDomCacheEnabled = config.getDefaultDomCacheEnable();

        KnbContextImpl knbContext = this.knbContext;
        if (!defaultDomCacheEnabled) {
            KnbLog.g(knbContext, "knb_domcache", "KnbDomCacheModule", "未开启默认容器快照");
            return null;
        }

        String key = RuntimeConfigUtils.getUrl(knbContext.getStartupParams());
        if (TextUtils.isEmpty(key) || !key.startsWith("domcache")) {
            KnbLog.k(knbContext, "knb_domcache", "KnbDomCacheModule", "默认快照KEY非法，使用默认KEY");
            key = "defaultDomCache";
        }
        KnbModule offlineModule = knbContext.getModule(KnbModuleType.KNB_OFFLINE);

        // When no offline module of this type is registered, the result is null with no log.
        if (offlineModule instanceof OfflineModule) {
            KnbRaptorLinker raptorLinker = knbContext.getRaptor();
            if (raptorLinker != null) {
                // The start and end events bracket the blocking openOfflineStream call so that its
                // duration can be measured.
                raptorLinker.reportEvent("knb.defaultDom.block.start");
            }
            InputStream stream = ((OfflineModule) offlineModule).openOfflineStream(key, true);
            if (raptorLinker != null) {
                raptorLinker.reportEvent("knb.defaultDom.block.end");
            }
            if (stream == null) {
                KnbLog.g(knbContext, "knb_domcache", "KnbDomCacheModule", "离线包中不包含默认DOM快照");
            }
            return stream;
        }

        return null;
    }

    public final boolean shouldLoadFor(String url) {
        // Needs both the enabled flag and a match of the URL against cacheKey by UrlSetIdChecker.
        return enabled && com.meituan.android.knb.common.url_set_id.UrlSetIdChecker.matchesUrlSetId(url, cacheKey);
    }
}
