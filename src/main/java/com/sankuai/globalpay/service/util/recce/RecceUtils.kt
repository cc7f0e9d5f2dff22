/*
 * Tears down Recce views and instances, works out a bundle version string and reports failed
 * version lookups as an Lx event. getRecceVersion tries the newest offline bundle's name first,
 * then the highest-versioned collected resource and its info, and calls reportVersionError when
 * these give nothing. destroyRecceView frees the view before the instance, and nested finally
 * blocks make each later step run even if an earlier one throws.
 */
package com.sankuai.globalpay.service.util.recce

import android.content.Context
import com.meituan.android.recce.RecceInstanceManager
import com.meituan.android.recce.RecceInstance
import com.meituan.android.recce.offline.RecceOfflineBundle
import com.meituan.android.recce.offline.RecceOfflineManager
import com.meituan.android.recce.offline.RecceOfflineUtils
import com.meituan.android.recce.views.RecceRootView
import com.sankuai.globalpay.service.report.type.Lx

internal object RecceUtils {

    /**
     * Lowest version getRecceVersion returns.
     */
    private const val FIXED_VERSION = "7.13.0"

    @JvmStatic
    fun destroyRecceView(recceRootView: RecceRootView?, recceInstance: RecceInstance?) {
        try {
            recceRootView?.run {
                try {
                    // When recceContext or the component looked up by rootViewTag is null, the
                    // application is unmounted instead.
                    recceContext?.getComponent(rootViewTag)?.destroy()
                        ?: unmountRecceApplication()
                } finally {
                    // Runs even if destroy or unmount throws, so the handler and child views are
                    // cleared either way.
                    setRenderEventHandler(null)
                    removeAllViews()
                }
            }
        } finally {
            recceInstance?.run {
                // The id is read before release() and is removed from the instance registry even when
                // release() throws.
                val instanceId = instanceId
                try {
                    release()
                } finally {
                    RecceInstanceManager.getInstance().remove(instanceId)
                }
            }
        }
    }

    @JvmStatic
    fun getRecceVersion(context: Context): String {
        val instance = RecceOfflineManager.findNewestBundle(context)
        val version = instance?.name?.takeIf { it.isNotEmpty() } ?: run {
            val bundleList = RecceOfflineUtils.collectResources(context, "wasai_finance_global_pay")
            // compareVersions orders the bundles, and the result is null only when no resources
            // were collected.
            val recceOfflineBundle = bundleList.maxWithOrNull { a, b -> RecceOfflineUtils.compareVersions(a.version, b.version) }
            if (recceOfflineBundle == null) {
                reportVersionError(null)
                null
            } else {
                val offlineInfo = recceOfflineBundle.getInfo(context)
                // Only read the bundle's stored info when the offline info has no version
                val localInfo = if (offlineInfo?.version.isNullOrEmpty()) {
                    RecceOfflineUtils.readOfflineInfo(context, recceOfflineBundle.getPath(context))
                } else {
                    null
                }
                val bundleVersion = offlineInfo?.version?.takeIf { it.isNotEmpty() }
                    ?: localInfo?.version?.takeIf { it.isNotEmpty() }
                if (bundleVersion == null) {
                    // Here the offline info had no version, so localInfo was read, and its biz is
                    // used only when the offline biz is missing or empty.
                    reportVersionError(offlineInfo?.biz?.takeIf { it.isNotEmpty() } ?: localInfo?.biz)
                }
                bundleVersion
            }
        }
        // Versions below FIXED_VERSION are raised to it
        return if (version.isNullOrEmpty() || RecceOfflineUtils.compareVersions(version, FIXED_VERSION) < 0) {
            // Also returned when no version was found, after the error has been reported.
            FIXED_VERSION
        } else {
            version
        }
    }

    @JvmStatic
    fun reportVersionError(biz: Map<String, Any?>?) {
        Lx.create().apply {
            setBid("b_forex_pay_common_error_sc")
            putAllParams(
                buildMap<String, Any?> {
                    put("bundle_name", "wasai_finance_global_pay")
                    put("error_message", "recce_version 获取失败")
                    put("error_code", 405)

                    // A null or empty map sends the event without biz_info.
                    if (!biz.isNullOrEmpty()) {
                        put("biz_info", biz)
                    }
                }
            )
        }.send()
    }
}
