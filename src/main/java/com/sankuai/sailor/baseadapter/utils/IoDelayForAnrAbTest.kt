/*
 * Decides whether IO delay for ANR is on. The AB parameter is cached as a string in
 * cachedIoDelayValue, so after the first successful lookup later calls skip the strategy manager.
 * Every missing value or failure stores "1", so the default is enabled.
 */
package com.sankuai.sailor.baseadapter.utils

import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.sankuai.sailor.abtest.ABStrategyManager
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil

object IoDelayForAnrAbTest {

    // "-1" 表示尚未读取过AB配置
    @JvmField
    var cachedIoDelayValue: String = "-1"

    /**
     * 判断是否开启AB实验
     *
     * @return true ab开启
     */
    @JvmStatic
    fun isIoDelayEnabled(): Boolean {
        // This check runs before the cache is read, so non-Sailor apps always get false and the
        // cache stays untouched.
        if (!AppIdentityUtil.isSailorApp()) {
            return false
        }

        val ioDelayEnabled: String
        // Any value other than the sentinel "-1" is used as it is, including one assigned from
        // outside, because the field is public.
        if ("-1" != cachedIoDelayValue) {
            ioDelayEnabled = cachedIoDelayValue
        } else {
            // For example, param {io_delay_for_anr: "0"} stores "0" and returns false. A missing
            // strategy, a missing key or a null value stores "1".
            ioDelayEnabled = try {
                val cachedStrategy = ABStrategyManager.getInstance(SecurityHelper.getContext()).findCachedStrategy("android_startup_v1", "io_delay_for_anr")
                if (cachedStrategy == null) {
                    cachedIoDelayValue = "1"
                    "1"
                } else {
                    val param = cachedStrategy.param
                    if (param != null && param.containsKey("io_delay_for_anr")) {
                        // A value that is not a String makes this cast throw, and the catch below
                        // turns that into "1".
                        val value = param["io_delay_for_anr"] as String? ?: "1"
                        cachedIoDelayValue = value
                        value
                    } else {
                        cachedIoDelayValue = "1"
                        "1"
                    }
                }
            } catch (exception: Exception) {
                TunnelLogger.logFormattedThrowable("DelayIOForAnrABTest", "error", exception)
                cachedIoDelayValue = "1"
                "1"
            }
        }

        return "1" == ioDelayEnabled
    }

}
