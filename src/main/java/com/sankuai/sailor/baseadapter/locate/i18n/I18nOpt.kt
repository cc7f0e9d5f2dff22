/*
 * Reads the remote optimization config and decides whether recorded core location parameters may
 * be reused. The feature flags are computed lazily once, while tolerances are read from config
 * again on each call and fall back to defaults on missing keys or errors. canUseCoreParams chains
 * these steps: it reports the experiment, checks the flag, validates the parameters and the latest
 * address, then compares the distance with the region's tolerance.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import com.android.meituan.multiprocess.TunnelLogger
import com.meituan.metrics.speedmeter.CHomepageMeter
import com.sankuai.sailor.baseadapter.horn.HornConfigManager
import com.sankuai.sailor.baseadapter.locate.distanceMeters
import com.sankuai.sailor.baseadapter.location.LocationAddressManager
import com.sankuai.sailor.baseadapter.location.LocationParam
import com.sankuai.sailor.baseadapter.utils.K3HomePagePerfOptAbTest
import com.rallavik.android.i18n.I18nFacade

internal object I18nOpt {
    /**
     * Evaluated once per process, so later config or experiment changes do not affect it. It needs
     * both the config flag and the experiment's first value.
     */
    private val enabledLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { isHornOptEnabled() && K3HomePagePerfOptAbTest.coreParamsKey.first }
    /**
     * Holds the isHornOptEnabled result for isCacheEnabled, so its value is fixed after the first
     * call.
     */
    private val hornOptLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { isHornOptEnabled() }

    fun isHornOptEnabled(): Boolean {
        try {
            val hornConfig = HornConfigManager.getInstance().getHornAllConfig()
            val v2Config = hornConfig?.optJSONObject("I18nOptKey_V2")
            // A missing config or key counts as enabled, and only a thrown error disables it.
            return v2Config?.optBoolean("enable", true) ?: true
        } catch (t: Throwable) {
            TunnelLogger.logFormattedThrowable("I18nOpt", "meet error ${t.message}", t)
            return false
        }
    }

    fun isCacheEnabled(): Boolean {
        return hornOptLazy.value
    }

    fun isEnabled(): Boolean {
        return enabledLazy.value
    }

    fun getTolerance(): Int {
        val region = I18nFacade.getRegion2()
        var tolerance = 10000
        // With no current region, the default of 10000 is returned without reading config.
        if (region.isNullOrBlank()) return tolerance
        try {
            val hornConfig = HornConfigManager.getInstance()?.getHornAllConfig()
            // Looks up the upper-cased region and falls back to 10000 when that key is absent.
            tolerance = hornConfig?.optJSONObject("I18nOptKey_V2")?.optJSONObject("tolerance")?.optInt(region.uppercase(), 10000) ?: tolerance
        } catch (t: Throwable) {
            TunnelLogger.logFormattedThrowable("I18nOpt", "meet error ${t.message}", t)
        }
        return tolerance
    }

    fun getCacheTolerance(region: String?): Int {
        var tolerance = 100
        if (region.isNullOrBlank()) return tolerance
        try {
            val hornConfig = HornConfigManager.getInstance()?.getHornAllConfig()
            // Works like getTolerance but is keyed by the given region, with a default of 100.
            tolerance = hornConfig?.optJSONObject("I18nOptKey_V2")?.optJSONObject("cacheTolerance")?.optInt(region.uppercase(), 100) ?: tolerance
        } catch (t: Throwable) {
            TunnelLogger.logFormattedThrowable("I18nOpt", "meet error ${t.message}", t)
        }
        return tolerance
    }

    fun canUseCoreParams(param: LocationParam): Boolean {
        // The experiment is reported on every call, before any check can return.
        I18nReporter.reportCoreParamsAb(K3HomePagePerfOptAbTest.coreParamsKey.second)
        if (!isEnabled()) return false
        CHomepageMeter.recordStep("coreParamsOptEnable")
        if (!LocationParam.isValid(param)) {
            return false
        }

        val latestAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo()
        if (latestAddressInfo == null || !latestAddressInfo.isValidAddress) {
            TunnelLogger.logRawTagged("I18nOpt", "PoiLocationManger.getInstance().recentlyAddressInfo is not valid")
            return false
        }

        // Rejects when the distance between the requested and actual coordinates exceeds the
        // current region's tolerance.
        if (distanceMeters(
                param.latitude.toDouble(), param.longitude.toDouble(), param.actualLatitude.toDouble(), param.actualLongitude.toDouble(),
            ) > getTolerance()
        ) {
            TunnelLogger.logRawTagged("I18nOpt", param.toString() + " beyond " + getTolerance())
            return false
        }
        return true
    }
}
