package com.sankuai.globalpay.service.compat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import com.dianping.nvlbservice.ServiceLocator
import com.dianping.nvlbservice.n
import com.google.gson.JsonObject
import com.alvotia.internal.f0
import com.meituan.android.cipstorage.l
import com.meituan.android.recce.views.RecceRootView
import com.sankuai.globalpay.service.activity.GPRecceActivity
import com.sankuai.globalpay.service.config.PayBaseConfig
import com.sankuai.globalpay.service.container.neo.recce.packages.CustomApiPackage
import com.sankuai.globalpay.service.ext.BundleUtils.buildUriWithBundle
import com.sankuai.globalpay.service.ext.SafeAreaInsets.bottomInset
import com.sankuai.globalpay.service.ext.SafeAreaInsets.topInset
import com.sankuai.globalpay.service.ext.putBooleanProperty
import com.sankuai.globalpay.service.ext.putIntegerProperty
import com.sankuai.globalpay.service.ext.putStringProperty
import com.sankuai.globalpay.service.util.system.ScreenUtils

class GPRecceController(val activity: GPRecceActivity, val arguments: Bundle) {
    val rootView: RecceRootView?

    init {
        val urlString = arguments.getString("url") ?: "recce://pay/wasai_finance_global_pay"
        val baseTargetUri = arguments.buildUriWithBundle(urlString)
        val envParams = JsonObject().apply {
            putIntegerProperty("appId", 517)
            putStringProperty("appName", "Sailor")
            // the config is queried, but the reported app version is a fixed string
            PayBaseConfig.provider().appVersion()
            putStringProperty("appVersion", "3.12.411")
            putStringProperty("cityId", ServiceLocator.getEnvService().getCityId())
            putStringProperty("clientChannel", "Web")
            putStringProperty("currentHost", ServiceLocator.getEnvService().g(activity, ServiceLocator.getEnvService().d()))
            putStringProperty("deviceIdfa", "")
            putStringProperty("deviceModel", Build.MODEL)
            putStringProperty("deviceUuid", PayBaseConfig.provider().deviceUuid())
            putStringProperty("elapsedTimeSinceBoot", SystemClock.elapsedRealtime().toString())
            putIntegerProperty("isDebug", if (l.h()) 1 else 0)
            putStringProperty("isPreload", if (arguments.getString("is_preload") == "1") "1" else "0")
            putBooleanProperty(n.i().a())
            putStringProperty("isRootedDevice", com.dianping.video.a_2.e().toString())
            putStringProperty("isRtlLocale", if (n.i().e(activity)) "1" else "0")
            putStringProperty("isSavedState", "0")
            putStringProperty("lat", ServiceLocator.getEnvService().getLat())
            putStringProperty("lng", ServiceLocator.getEnvService().getLng())
            putStringProperty("nbType", if (urlString.contains("standard_cashier")) "standard-cashier" else "pre-cashier")
            putStringProperty("os", "android")
            putStringProperty("osVersion", PayBaseConfig.provider().osVersion())
            putStringProperty("region", ServiceLocator.getEnvService().getRegion())
            putStringProperty("screenBrightness", ScreenUtils.getScreenBrightness(activity).toString())
            putStringProperty("unsupportedDeviceCapabilities", if (ScreenUtils.supportsDeviceCapabilities(activity)) "0" else "1")
            putStringProperty("userId", ServiceLocator.getEnvService().getUserId())
            putStringProperty("userToken", ServiceLocator.getEnvService().getToken())
        }

        val finalTargetUrl = baseTargetUri
            .appendQueryParameter("envParams", envParams.toString())
            .build()
            .toString()
        rootView = RecceRootView(activity).apply {
            setRenderEventHandler(RecceRenderHandler(this, this@GPRecceController))
        }
        com.meituan.android.recce.a_2.a_3(activity, finalTargetUrl).apply {
            g(arguments.getString("isPreload") == "1")
            f(n.i().e(activity))
            c(CustomApiPackage(null))
            b(RecceCompatCallback(this@GPRecceController))
            e(com.dianping.nvnetwork.tnold.secure.SecurityHelper(0))
            d(f0(this@GPRecceController))
        }.let {
            rootView?.loadUrl(it.a(), finalTargetUrl)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        com.meituan.android.recce.common.bridge.knb.b.c(activity, requestCode, resultCode, data)
    }

    fun onBackPressed(): Boolean {
        return rootView?.onBackPressed() ?: false
    }

    fun unmountApplication() {
        rootView?.unmountRecceApplication()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        com.meituan.android.recce.common.bridge.knb.b.d(activity, requestCode, permissions, grantResults)
    }

    companion object {
        fun notifySafeAreaChanged(controller: GPRecceController) {
            controller.rootView?.dispatchEvent2Host(
                "safeAreaDidChange",
                JsonObject().apply {
                    putIntegerProperty("topInset", com.meituan.android.mss.utils.b.c(controller.activity.topInset))
                    putIntegerProperty("bottomInset", com.meituan.android.mss.utils.b.c(controller.activity.bottomInset))
                }.toString()
            )
        }
    }
}
