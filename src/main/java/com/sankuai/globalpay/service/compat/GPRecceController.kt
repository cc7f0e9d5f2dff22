/*
 * Builds and hosts the Recce page for GPRecceActivity. The init block turns the activity arguments
 * into the page URL: every Bundle entry becomes a query parameter, and then a JSON envParams
 * object is appended holding app, device, user, location and screen values. The result is loaded
 * into a new RecceRootView through a configured RecceInstance. The other methods forward the
 * activity's result, permission, back-press and teardown callbacks to the root view or to
 * KnbBridgeHelper, so the activity has to call them from its matching callbacks.
 * notifySafeAreaChanged sends the activity's current insets to the page and is called from
 * RecceCompatCallback.onComplete.
 */
package com.sankuai.globalpay.service.compat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import com.dianping.nvlbservice.ServiceLocator
import com.dianping.nvlbservice.n
import com.dianping.video.VideoUtils
import com.google.gson.JsonObject
import com.meituan.android.cipstorage.l
import com.meituan.android.mss.utils.CommonUtils
import com.meituan.android.recce.common.bridge.knb.KnbBridgeHelper
import com.meituan.android.recce.views.RecceRootView
import com.sankuai.globalpay.service.activity.GPRecceActivity
import com.sankuai.globalpay.service.config.PayBaseConfig
import com.sankuai.globalpay.service.container.neo.recce.packages.CustomApiPackage
import com.sankuai.globalpay.service.ext.BundleUtils.buildUriWithBundle
import com.sankuai.globalpay.service.ext.SafeAreaInsets.bottomInset
import com.sankuai.globalpay.service.ext.SafeAreaInsets.topInset
import com.sankuai.globalpay.service.ext.JsonObjectExtKt.putBooleanProperty
import com.sankuai.globalpay.service.ext.JsonObjectExtKt.putIntegerProperty
import com.sankuai.globalpay.service.ext.JsonObjectExtKt.putStringProperty
import com.sankuai.globalpay.service.report.ReportBuilder
import com.sankuai.globalpay.service.util.system.ScreenUtils

class GPRecceController(val activity: GPRecceActivity, val arguments: Bundle) {
    /**
     * Assigned in init before the page load starts. The forwarding methods below reach the loaded
     * page through it.
     */
    val rootView: RecceRootView?

    init {
        // With no "url" argument, the default recce URL is used.
        val urlString = arguments.getString("url") ?: "recce://pay/wasai_finance_global_pay"
        // Every argument becomes a query parameter, including "url" itself. A Uri.Builder is
        // returned so that envParams can still be appended before build.
        val baseTargetUri = arguments.buildUriWithBundle(urlString)
        // The whole object is serialized into a single envParams query parameter, after all the
        // argument parameters.
        val envParams = JsonObject().apply {
            putIntegerProperty(this, "appId", 517)
            putStringProperty(this, "appName", "Sailor")
            // the config is queried, but the reported app version is a fixed string
            PayBaseConfig.getProvider().versionName
            putStringProperty(this, "appVersion", "3.12.411")
            putStringProperty(this, "cityId", ServiceLocator.getEnvService().getCityId())
            putStringProperty(this, "clientChannel", "Web")
            putStringProperty(this, "currentHost", ServiceLocator.getEnvService().getHost(activity, ServiceLocator.getEnvService().getEnv()))
            putStringProperty(this, "deviceIdfa", "")
            putStringProperty(this, "deviceModel", Build.MODEL)
            putStringProperty(this, "deviceUuid", PayBaseConfig.getProvider().uuid)
            // Milliseconds since boot, sent as a decimal string.
            putStringProperty(this, "elapsedTimeSinceBoot", SystemClock.elapsedRealtime().toString())
            putIntegerProperty(this, "isDebug", if (l.h()) 1 else 0)
            // Becomes "1" only when the is_preload argument equals exactly "1". A missing or
            // different value gives "0".
            putStringProperty(this, "isPreload", if (arguments.getString("is_preload") == "1") "1" else "0")
            putBooleanProperty(this, n.i().isReplaceRiyalSymbol())
            putStringProperty(this, "isRootedDevice", VideoUtils.isRooted().toString())
            putStringProperty(this, "isRtlLocale", if (n.i().isActivityLocalized(activity)) "1" else "0")
            putStringProperty(this, "isSavedState", "0")
            putStringProperty(this, "lat", ServiceLocator.getEnvService().getLat())
            putStringProperty(this, "lng", ServiceLocator.getEnvService().getLng())
            // The default URL does not contain standard_cashier, so it yields "pre-cashier". A URL
            // such as ".../standard_cashier" yields "standard-cashier".
            putStringProperty(this, "nbType", if (urlString.contains("standard_cashier")) "standard-cashier" else "pre-cashier")
            putStringProperty(this, "os", "android")
            putStringProperty(this, "osVersion", PayBaseConfig.getProvider().osVersion)
            putStringProperty(this, "region", ServiceLocator.getEnvService().getRegion())
            putStringProperty(this, "screenBrightness", ScreenUtils.getScreenBrightness(activity).toString())
            // The flag is inverted: supported capabilities give "0" and unsupported ones give "1".
            putStringProperty(this, "unsupportedDeviceCapabilities", if (ScreenUtils.supportsDeviceCapabilities(activity)) "0" else "1")
            putStringProperty(this, "userId", ServiceLocator.getEnvService().getUserId())
            putStringProperty(this, "userToken", ServiceLocator.getEnvService().getToken())
        }

        val finalTargetUrl = baseTargetUri
            .appendQueryParameter("envParams", envParams.toString())
            .build()
            .toString()
        // The render handler receives both the new root view and this controller.
        rootView = RecceRootView(activity).apply {
            setRenderEventHandler(RecceRenderHandler(this, this@GPRecceController))
        }
        com.meituan.android.recce.RecceInstance.RecceInstanceBuilder(activity, finalTargetUrl).apply {
            setPreload(arguments.getString("isPreload") == "1")
            // Uses the same isActivityLocalized result that sets isRtlLocale, so the layout
            // direction matches the flag the page receives.
            setForceRTL(n.i().isActivityLocalized(activity))
            setBridgeProvider(CustomApiPackage(null))
            // The callback gets this controller so that its onComplete can cast the target back
            // and send the safe-area event.
            setCallback(RecceCompatCallback(this@GPRecceController))
            setExceptionHandler(com.dianping.nvnetwork.tnold.secure.SecurityHelper(0))
            // every report of the page carries the pay pages' global params, the page's own included
            setStatistics { ReportBuilder.globalParams }
        }.let {
            // The built instance and the final URL, which includes envParams, are handed to the
            // root view together.
            rootView?.loadUrl(it.build(), finalTargetUrl)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // KnbBridgeHelper receives activity results only if GPRecceActivity forwards them here.
        KnbBridgeHelper.onActivityResult(activity, requestCode, resultCode, data)
    }

    fun onBackPressed(): Boolean {
        // Returns the root view's answer, or false when there is no root view, so the activity can
        // fall back to its default back handling.
        return rootView?.onBackPressed() ?: false
    }

    fun unmountApplication() {
        rootView?.unmountRecceApplication()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Permission results reach the bridge only through this forwarding call.
        KnbBridgeHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    companion object {
        fun notifySafeAreaChanged(controller: GPRecceController) {
            // The payload is a JSON string of the form {"topInset":n,"bottomInset":n}, sent as the
            // safeAreaDidChange event.
            controller.rootView?.dispatchEvent2Host(
                "safeAreaDidChange",
                JsonObject().apply {
                    // The insets are read in pixels from the activity and converted to dp with
                    // CommonUtils.pxToDp before they are sent.
                    putIntegerProperty(this, "topInset", CommonUtils.pxToDp(controller.activity.topInset))
                    putIntegerProperty(this, "bottomInset", CommonUtils.pxToDp(controller.activity.bottomInset))
                }.toString()
            )
        }
    }
}
