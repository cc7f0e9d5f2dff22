/*
 * Computes whether the core-params optimisation is on and pairs that flag with the experiment key
 * of the cached AB strategy. K3HomePagePerfOptAbTest runs it once, lazily, through
 * coreParamsKeyPair.
 */
package com.sankuai.sailor.baseadapter.utils

import android.text.TextUtils
import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.android.cipstorage.CipStorage

class CoreParamsOptAbKeyFetcher : () -> Pair<Boolean, String?> {
    override fun invoke(): Pair<Boolean, String?> {
        val context = SecurityHelper.getContext().applicationContext

        // Starts as the text "null", not a null reference, so an error before the strategy is read
        // still reports that text. Once the strategy is read, a missing strategy makes the key a
        // real null.
        var expKey: String? = "null"
        val optAbKey = try {
            val cacheStrategy = HomePageOptFlags.getAbStrategy(context)
            expKey = cacheStrategy?.expKey
            var startupOptEnableValue = "false"
            if (cacheStrategy != null && !TextUtils.isEmpty(cacheStrategy.expKey)) {
                val param = cacheStrategy.param
                param?.let {
                    // A missing key gives null, whose toString() is "null", and that counts as
                    // disabled.
                    startupOptEnableValue = it["coreParamsOptEnable"].toString()
                }
            }
            // Only "true" in any case or "1" enable it: "TRUE" does, "yes" does not.
            val startupOptEnable = "true".equals(startupOptEnableValue, ignoreCase = true) || "1" == startupOptEnableValue
            // When the AB value is false, the locally stored flag in the K3Home store decides, and
            // it defaults to false.
            val coreParamsOptEnable = startupOptEnable ||
                    CipStorage.getInstance(SecurityHelper.getContext(), "K3Home")
                        .getBoolean("coreParamsOptEnable", false)
            Pair(coreParamsOptEnable, expKey)
        } catch (e: Throwable) {
            TunnelLogger.logFormattedThrowable("K3HomePagePerfOptABTestKt",
                "fetch ab key coreParamsOptEnable,meet error", e
            )
            // Any error disables the optimisation but keeps whatever expKey was already read.
            Pair(false, expKey)
        }
        return optAbKey
    }
}
