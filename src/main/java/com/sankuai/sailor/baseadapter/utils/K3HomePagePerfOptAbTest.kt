/*
 * Holds the home-page performance switches as lazy properties, so each one is computed at most
 * once per process, on its first read. isComposeEnabled goes through isAbStrategyParamEnabled.
 * That method picks the AB scene and group from the Horn config via getHornStringOrDefault, then
 * reads one parameter from the cached strategy, and falls back to the K3Home stored flag.
 * coreParamsKey exposes the pair made by CoreParamsOptAbKeyFetcher.
 */
package com.sankuai.sailor.baseadapter.utils

import android.content.Context
import android.text.TextUtils
import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.android.cipstorage.CipStorage
import com.sankuai.sailor.abtest.ABStrategyManager
import com.sankuai.sailor.baseadapter.horn.HornConfigManager
import kotlin.LazyThreadSafetyMode

object K3HomePagePerfOptAbTest {

    /**
     * Public as the Lazy object itself, so isInitialized() can be checked without forcing
     * evaluation. isPerfOptEnabled reads through this same instance, so both share one value.
     */
    @JvmField
    val perfOptEnabledLazy: Lazy<Boolean> = lazy(CoreParamsOptEnableFunction())
    @JvmStatic
    val isPerfOptEnabled by perfOptEnabledLazy
    private val coreParamsKeyPair by lazy(LazyThreadSafetyMode.SYNCHRONIZED, CoreParamsOptAbKeyFetcher())
    @JvmStatic
    val isStartupOptEnabled by lazy(LazyThreadSafetyMode.SYNCHRONIZED, CachedOptEnableFunction())
    @JvmStatic
    val isAnrDelayEnabled by lazy(LazyThreadSafetyMode.SYNCHRONIZED, I18nOptEnableFunction())
    @JvmStatic
    val isComposeEnabled by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        isAbStrategyParamEnabled(SecurityHelper.getContext().applicationContext, "composeEnable")
    }

    /**
     * Every read returns the same cached pair, because the fetcher runs only on the first access.
     */
    @JvmStatic
    val coreParamsKey: Pair<Boolean, String?>
        get() = coreParamsKeyPair

    @JvmStatic
    fun isAbStrategyParamEnabled(context: Context, key: String?): Boolean {
        return try {
            val scene = getHornStringOrDefault("scene", "android_homepage_performance_opt")
            val group = getHornStringOrDefault("group", "android_homepage_performance_opt_exp5")
            val cacheStrategy = ABStrategyManager.getInstance(context).findCachedStrategy(scene, group)
            // Starts as "true", so with no strategy or an empty expKey the parameter counts as
            // enabled. If the param map lacks the key, the value becomes "null" and only the
            // K3Home stored flag can enable it.
            var value = "true"
            if (cacheStrategy != null && !TextUtils.isEmpty(cacheStrategy.expKey)) {
                val param = cacheStrategy.param
                param?.let {
                    value = it[key].toString()
                }
            }
            "true".equals(value, ignoreCase = true) || "1" == value ||
                    CipStorage.getInstance(SecurityHelper.getContext(), "K3Home").getBoolean("coreParamsOptEnable", false)
        } catch (e: Throwable) {
            TunnelLogger.logFormattedThrowable("K3HomePagePerfOptABTestKt", "fetch ab key $key,meet error", e)
            // Unlike CoreParamsOptAbKeyFetcher, an error here turns the switch on.
            true
        }
    }

    @JvmStatic
    fun getHornStringOrDefault(key: String, defaultValue: String): String {
        try {
            val config = HornConfigManager.getInstance().hornAllConfig
            if (config != null) {
                val startupOptConfig = config.optJSONObject("android_startup_opt")
                if (startupOptConfig != null) {
                    // Only an object under android_startup_opt in the Horn config is consulted. A
                    // missing config, a missing object, a missing key or an error all give
                    // defaultValue.
                    return startupOptConfig.optString(key, defaultValue) ?: defaultValue
                }
            }
        } catch (e: Throwable) {
            TunnelLogger.logFormattedThrowable("K3HomePagePerfOptABTestKt", "horn fetch key $key, meet error", e)
        }
        return defaultValue
    }
}
