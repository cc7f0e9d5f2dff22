/*
 * Decides for one page load whether to force server-side rendering. A chain of gates returns a
 * non-applied "NOT USE" result; past the gates, a device level listed for the page forces SSR.
 * Otherwise, when the config asks for an offline check on a device that is neither LOW nor
 * UN_KNOW, an out-of-date offline bundle forces SSR. A KnbPageLoadResult is returned on every
 * path, exceptions included.
 */
package com.meituan.android.knb.pageLoadStrategy;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.offline.OfflineUtils;
import com.meituan.android.knb.pageLoadStrategy.config.PageLoadBlacklistConfig;
import com.meituan.android.knb.pageLoadStrategy.config.PageLoadStrategyConfig;
import com.meituan.metrics.util.DeviceUtil;

import java.util.List;
import java.util.Map;

/**
 * KNB页面加载策略工具类
 *
 * <p>该类提供了KNB页面加载策略的核心功能，判断是否启用SSR并生成最终URL。
 * 实现了基于设备级别的SSR策略控制。</p><br>
 */
public final class KnbPageLoadStrategyUtils {

    /**
     * 获取页面加载策略结果
     *
     * @param url           原始URL
     * @param startupParams 启动参数
     * @param skipStrategy  为true时不使用加载策略
     *
     * @return KnbPageLoadResult对象
     */
    @NonNull
    public static KnbPageLoadResult getPageLoadResult(String url, StartupParams startupParams, boolean skipStrategy, Context context) {
        // A new default instance is the fallback when no remote config is present.
        PageLoadStrategyConfig remoteConfig = KnbRemoteConfigManager.getInstance().getConfig(PageLoadStrategyConfig.class, new PageLoadStrategyConfig());
        try {
            // The gates short-circuit in order. An exception anywhere in the chain, such as from a
            // null startupParams in the blacklist lookup, lands in the catch and gives the same
            // "NOT USE" result.
            if (TextUtils.isEmpty(url) ||
                    KnbRemoteConfigManager.getInstance().getConfig(PageLoadBlacklistConfig.class, new PageLoadBlacklistConfig()).isBlacklisted(startupParams.getKnbUid()) ||
                    remoteConfig == null ||
                    !remoteConfig.isEnabled() ||
                    !startupParams.isPageLoadStrategy() ||
                    skipStrategy ||
                    TextUtils.isEmpty(startupParams.getKnbUid()) ||
                    !com.meituan.android.knb.common.url_set_id.UrlSetIdChecker.matchesUrlSetId(url, startupParams.getKnbUid())) {
                return new KnbPageLoadResult(false, false, "NOT USE", "Empty", url, startupParams, null);
            }
        } catch (Exception e) {
            KnbLog.e("knb_pageLoadStrategy", "KnbPageLoadStrategyUtils", "isPageLoadStrategyEnable error: ", e);
            return new KnbPageLoadResult(false, false, "NOT USE", "Empty", url, startupParams, null);
        }

        try {
            String identifier = startupParams.getKnbUid();
            Map<String, String> configParams = remoteConfig.getStartupParams(identifier);
            List<String> supportLevel = remoteConfig.getDeviceLevels(identifier);
            // With no context the level is UN_KNOW, which only hits if the config lists that name.
            DeviceUtil.LEVEL deviceLevel = context != null ? DeviceUtil.getDeviceLevel(context) : DeviceUtil.LEVEL.UN_KNOW;
            String hitDeviceLevel = null;
            if (deviceLevel != null) {
                for (String sLevel : supportLevel) {
                    // Levels are compared ignoring case, so a config entry "high" matches HIGH;
                    // null entries are skipped.
                    if (sLevel != null && sLevel.equalsIgnoreCase(deviceLevel.name())) {
                        hitDeviceLevel = deviceLevel.name();
                        break;
                    }
                }
            }
            // A device-level hit wins; the offline-bundle check is only reached when no listed
            // level matched.
            if (!TextUtils.isEmpty(hitDeviceLevel)) {
                return new KnbPageLoadResult(true, true, "deviceLevel", hitDeviceLevel, url, startupParams, configParams);
            } else if (remoteConfig.shouldCheckOfflineBundle(identifier)) {
                String checkResult = null;

                if (context != null) {
                    DeviceUtil.LEVEL deviceLevelForCheck = DeviceUtil.getDeviceLevel(context);
                    // LOW and UN_KNOW devices skip the check and leave checkResult null. Such a
                    // device falls through to "NOT MATCH".
                    if (deviceLevelForCheck != null && deviceLevelForCheck != DeviceUtil.LEVEL.LOW && deviceLevelForCheck != DeviceUtil.LEVEL.UN_KNOW) {
                        checkResult = OfflineUtils.isOfflineBundleUpToDate(url, startupParams, context) ? "offline_available" : "offline_unavailable";
                    }
                }
                // Only a definite "offline_unavailable" forces SSR. An available bundle, or a
                // check that was skipped, ends in "NOT MATCH".
                if ("offline_unavailable".equals(checkResult)) {
                    return new KnbPageLoadResult(true, true, "offlinePackageUnavailable", "true", url, startupParams, configParams);
                }

            }
            // Both "NOT MATCH" and the "Exception" result below are built as enabled, so their
            // URLs still pass through disableForceSsr.
            return new KnbPageLoadResult(true, false, "NOT MATCH", "Empty", url, startupParams, null);
        } catch (Exception e) {
            KnbLog.e("knb_pageLoadStrategy", "KnbPageLoadStrategyUtils", "getPageLoadResultByStrategy error: ", e);
            return new KnbPageLoadResult(true, false, "Exception", "Empty", url, startupParams, null);
        }
    }
}
