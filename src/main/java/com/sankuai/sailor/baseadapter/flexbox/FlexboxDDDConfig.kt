/*
 * Supplies the DDD local thread pool size for flexbox businesses, reading overrides from the
 * flexbox_ddd object in HornConfigManager's full config. getLocalThreadPoolSize decides whether a
 * business gets a device-sized pool. getDevicePoolSize maps the device level to a floor and a
 * config key, and getHornPoolSize reads that key. Each config failure is logged and falls back to
 * a default, so the size returned is never below 2.
 */
package com.sankuai.sailor.baseadapter.flexbox

import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.met.mercury.load.core.DDDConfiguration
import com.meituan.metrics.speedmeter.CHomepageMeter
import com.meituan.metrics.util.DeviceUtil
import com.sankuai.sailor.baseadapter.horn.HornConfigManager
import com.sankuai.sailor.baseadapter.utils.K3HomePagePerfOptAbTest
import org.json.JSONObject

/**
 * flexbox 业务 DDD 线程池相关
 */
object FlexboxDDDConfig : DDDConfiguration {
    /**
     * Returns the configured size for key, raised to at least defaultPoolSize. A missing
     * flexbox_ddd object gives the default. A missing key makes optInt return 0, so maxOf(0, 2)
     * gives 2, while a configured 6 gives 6.
     */
    private fun getHornPoolSize(defaultPoolSize: Int, key: String): Int {
        try {
            val hornConfig = HornConfigManager.getInstance().hornAllConfig
            val flexboxDDD = hornConfig?.optJSONObject("flexbox_ddd")
            // 使用 Horn 配置的线程数量，但不小于默认值
            return maxOf(flexboxDDD?.optInt(key) ?: defaultPoolSize, defaultPoolSize)
        } catch (throwable: Throwable) {
            TunnelLogger.logRawTagged(
                "FlexboxDDDLoaderConf",
                "getHornThreadPoolSize failed, key: $key, use default: $defaultPoolSize, e: ${throwable.message}",
            )
            return defaultPoolSize
        }
    }

    private fun getDevicePoolSize(): Int {
        val poolSize =
            try {
                // The device level picks both the floor and the config key. HIGH and MIDDLE use
                // floor 2 with their own keys, LOW uses floor 4, and any other level uses floor 4
                // with the middle key.
                val deviceLevel = DeviceUtil.getDeviceLevel(SecurityHelper.getContext().applicationContext)
                when (deviceLevel) {
                    DeviceUtil.LEVEL.HIGH -> {
                        getHornPoolSize(DEFAULT_FLEXBOX_LOCAL_THREAD_POOL_SIZE, "high")
                    }
                    DeviceUtil.LEVEL.MIDDLE -> {
                        getHornPoolSize(DEFAULT_FLEXBOX_LOCAL_THREAD_POOL_SIZE, "middle")
                    }
                    DeviceUtil.LEVEL.LOW -> {
                        getHornPoolSize(4, "low")
                    }
                    else -> {
                        getHornPoolSize(4, "middle")
                    }
                }
            } catch (throwable: Throwable) {
                TunnelLogger.logRawTagged(
                    "FlexboxDDDLoaderConf",
                    "getLocalThreadPoolSize failed," + "e: ${throwable.message}",
                )
                DEFAULT_FLEXBOX_LOCAL_THREAD_POOL_SIZE
            }
        // This final clamp keeps the result at least 2 even if the device lookup throws. For
        // example, LOW with no config gives maxOf(4, 2) = 4.
        return maxOf(poolSize, DEFAULT_FLEXBOX_LOCAL_THREAD_POOL_SIZE)
    }

    override fun getLocalThreadPoolSize(business: String): Int {
        // With the compose switch off, every business gets the default size and no meter step is
        // recorded.
        if (!K3HomePagePerfOptAbTest.isComposeEnabled) {
            return DEFAULT_FLEXBOX_LOCAL_THREAD_POOL_SIZE
        }
        CHomepageMeter.recordStep("optFlexboxThreadCnt")

        // 这里使用 Horn 控制哪些业务可以使用 DDD 线程池
        val useDDD =
            try {
                val hornConfig = HornConfigManager.getInstance().hornAllConfig
                val flexboxDDD = hornConfig?.optJSONObject("flexbox_ddd")
                // Only an entry under the business name that reads as true enables the
                // device-sized pool. An absent object or absent key reads as false.
                flexboxDDD?.optBoolean(business, false) ?: false
            } catch (throwable: Throwable) {
                TunnelLogger.logRawTagged(
                    "FlexboxDDDLoaderConf",
                    "getHornBusinessEnabled failed, key: ${business}, use default: false" + ", e: ${throwable.message}",
                )
                false
            }
        if (useDDD) {
            return getDevicePoolSize()
        }

        // 原本的 flexbox 业务默认使用 DDD 线程池(默认开启拿不到开关内容)
        if (KEY_BUSINESS_FLEXBOX == business) {
            return getDevicePoolSize()
        }
        // 其他业务默认都使用普通的线程池
        return DEFAULT_FLEXBOX_LOCAL_THREAD_POOL_SIZE
    }

    private const val KEY_BUSINESS_FLEXBOX = "kflexbox"

    /**
     * 默认的 flexbox 线程池数量
     */
    private const val DEFAULT_FLEXBOX_LOCAL_THREAD_POOL_SIZE = 2
}
