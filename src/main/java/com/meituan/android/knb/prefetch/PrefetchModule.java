/*
 * Runs prefetch for one page. The constructor decides whether the page gets a prefetch id and
 * gathers the params sent with the request. startPrefetch then registers that request with the
 * PrefetchManager once, appendPrefetchId puts the id on the page URL, and destroy removes the
 * manager entry for the id. The shared prefetchId is the gate: while it is null, startPrefetch and
 * appendPrefetchId do nothing. The business id used for the config lookup and the black list comes
 * from the startup params through getBusinessId.
 */
package com.meituan.android.knb.prefetch;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.codelog.Utils.UtilsHelper;
import com.meituan.android.data.prefetch.PrefetchManager;
import com.meituan.android.data.prefetch.utils.RequestIdGenerator;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.offline.OfflineModule;
import com.meituan.android.knb.prefetch.config.PrefetchBlackListConfig;
import com.meituan.android.knb.prefetch.config.PrefetchConfig;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.android.knb.protocol.prefetch.PrefetchModuleApi;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PrefetchModule extends KnbBaseModule<PrefetchConfig> implements PrefetchModuleApi {

    /**
     * Makes registerPrefetch run at most once per module, even when startPrefetch is called again
     * or from several threads.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Raw map of extra request params, filled once in the constructor. It holds knbMonitorId,
     * project, businessTag and url only when they are present, and always holds traceId.
     */
    public final HashMap prefetchParams = new HashMap<>();
    public final OfflineModule offlineManager;
    /**
     * Stays null unless every constructor check passes.
     */
    public String prefetchId;

    public PrefetchModule(KnbContextImpl knbContext, OfflineModule offlineManager) {
        super(knbContext);
        this.offlineManager = offlineManager;
        PrefetchBlackListConfig blackListConfig = KnbRemoteConfigManager.getInstance()
                .getConfig(PrefetchBlackListConfig.class);
        // An id is made only when all of these hold: the prefetch switch is on or no config is
        // loaded; the URL matches the business id's URL set id; the business id is not
        // black-listed; the business id is non-empty; the startup params are null or
        // RuntimeConfigUtils.isNotCached returns true for them; and the URL has no prefetch id
        // yet. Because getBusinessId returns null without startup params, a page without them
        // never gets an id.
        if ((config == null || ((PrefetchConfig) config).prefetchSwitch)
                && com.meituan.android.knb.common.url_set_id.UrlSetIdChecker.matchesUrlSetId(knbContext.getUrl(), getBusinessId())
                && (blackListConfig == null || blackListConfig.urlSetIds == null
                        || blackListConfig.urlSetIds.isEmpty()
                        || !blackListConfig.urlSetIds.contains(getBusinessId()))
                && !TextUtils.isEmpty(getBusinessId())
                && (knbContext.getStartupParams() == null
                        || RuntimeConfigUtils.isNotCached(knbContext.getStartupParams()))
                && !UriUtils.hasPrefetchId(knbContext.getUrl())) {
            // 生成预获取 id
            this.prefetchId = RequestIdGenerator.generateId();
        }

        KnbPage page = knbContext.getStartupParams();
        String url = knbContext.getUrl();
        String traceId = knbContext.getRaptor().getTraceId();

        // 可监控化项目标识，用于监控
        String monitorId = UriUtils.getMonitorId(page, url);
        // The same monitor id is stored under both knbMonitorId and project.
        if (!TextUtils.isEmpty(monitorId)) {
            prefetchParams.put("knbMonitorId", monitorId);
            prefetchParams.put("project",
                    monitorId);
        }

        if (page != null) {
            // The cast expects the page to be a StartupParams; any other KnbPage implementation
            // throws ClassCastException here.
            String businessTag = ((StartupParams) page).getBusinessTag();
            if (!TextUtils.isEmpty(businessTag)) {
                prefetchParams.put("businessTag", businessTag);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            prefetchParams.put("url", url);
        }
        // Stored even when null, since HashMap accepts null values.
        prefetchParams.put("traceId", traceId);
    }

    @Override
    public void startPrefetch(String url) {
        if (TextUtils.isEmpty(prefetchId) || TextUtils.isEmpty(url)) {
            return;
        }
        String businessId = getBusinessId();

        if (TextUtils.isEmpty(businessId)) {
            return;
        }

        // Looks up this business id's data config in the offline module's prefetch config stream.
        // With no match, nothing is registered.
        com.meituan.android.data.prefetch.protocol.PrefetchConfig dataConfig = UtilsHelper.findPrefetchConfig(
        		offlineManager.getPrefetchConfigStream(), businessId);

        if (dataConfig != null) {
        	// Reported each time a config is found, including calls made after the request was
        	// already registered.
        	context.getRaptor().reportEvent("knb.prefetch.initialization.start");
            // The compare-and-set lets only the first caller register.
            if (started.compareAndSet(false, true)) {
                PrefetchManager.getInstance().registerPrefetch(
                		UriUtils.parseUriSafely(url), prefetchId, dataConfig, prefetchParams);
            }
        }
    }

    @Override
    public final Class<PrefetchConfig> getConfigClass() {
        return PrefetchConfig.class;
    }

    @Override
    public void destroy() {
        PrefetchManager.getInstance().removeManager(prefetchId);
    }

    public String appendPrefetchId(String url) {
        if (TextUtils.isEmpty(prefetchId)) {
            return url;
        }

        Uri uri = UriUtils.parseUriSafely(url);
        if (uri == null || !uri.isHierarchical()) {
            return url;
        }
        if (uri.getQueryParameter("prefetch_id") == null) {
            url = uri.buildUpon().appendQueryParameter("prefetch_id", prefetchId).build().toString();
        }

        return url;
    }

    /**
     * Returns null without startup params. Otherwise it returns whatever
     * RuntimeConfigUtils.getBackTitle gives for them, which this class uses as the business id.
     */
    public final String getBusinessId() {
        if (context.getStartupParams() == null) { //判断是否为空
            return null;
        }
        return RuntimeConfigUtils.getBackTitle(context.getStartupParams());
    }
}
