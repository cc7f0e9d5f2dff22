/*
 * Exposes the livenessDetection MSI API. Each call reads the request into this object's fields,
 * builds a liveness page URL, subscribes listeners to globalPay events and launches the
 * confirmation activity with the order number and client id. Every listener receives this
 * instance, so it can read the fields and msiContext written by the most recent call. Each call
 * resets both flags and overwrites every field, so a later call replaces the earlier call's state.
 * The subscriptions last until onDestroy unregisters them.
 */
package com.sankuai.globalpay.feature.liveness

import android.content.Intent
import android.net.Uri
import androidx.annotation.UiThread
import com.dianping.nvnetwork.util.MiscUtils
import com.meituan.android.cipstorage.CipsInfoHelper
import com.meituan.msi.annotations.MsiApiMethod
import com.meituan.msi.api.IMsiApi
import com.meituan.msi.bean.ApiCallback
import com.meituan.msi.lifecycle.ApiLifecycle
import com.sankuai.globalpay.service.report.ReportBuilder
import java.util.concurrent.atomic.AtomicBoolean

open class LivenessDetection : IMsiApi, ApiLifecycle {
    /**
     * Callback of the latest call; it also supplies the activity used for the test-environment
     * check and for the launch.
     */
    var msiContext: com.meituan.msi.bean.ApiCallback? = null
    var authOrderNo = ""
    var clientId = 0
    /**
     * Holds only the String keys with non-null values from the request's valLab map, and is empty
     * when valLab is missing or is not a map.
     */
    var valLabMap: Map<*, *> = emptyMap<String, Any>()
    var needSubmitSelfie = true
    var needLivenessResult = true
    var host = ""
    val isRequesting = AtomicBoolean(false)
    val isCancelled = AtomicBoolean(false)
    var url = ""

    val responseListener = LivenessResultListener(this)
    val cancelListener = LivenessSuccessListener(this)

    val loadedListener = LivenessLoadedListener(this)
    val startListener = LivenessLoadedListener2(this)

    @MsiApiMethod(
            name = "livenessDetection",
            onUiThread = true,
            request = HashMap::class,
            response = HashMap::class,
            scope = "globalPay"
    )
    @UiThread
    open fun livenessDetection(
            request: HashMap<String, Any>,
            apiCallback: com.meituan.msi.bean.ApiCallback
    ) {
        msiContext = apiCallback
        // Both flags start false on every call, so state from an earlier detection does not carry
        // over.
        listOf(isRequesting, isCancelled).forEach { it.set(false) }
        val rawValLab = request["valLab"] as? Map<*, *>
        val filteredValLab =
                rawValLab
                        ?.filterKeys { it is String }
                        ?.filterValues { it != null }
        valLabMap = filteredValLab ?: emptyMap<String, Any>()
        authOrderNo = request["authOrderNo"]?.toString() ?: ""
        // Accepts any Number and truncates it, e.g. 12.7 becomes 12; a missing or non-numeric
        // value gives 0.
        clientId = (request["clientId"] as? Number)?.toInt() ?: 0
        needSubmitSelfie = request["isNeedSubmitSelfie"] as? Boolean ?: true
        needLivenessResult = request["isNeedLivenessDetectionResult"] as? Boolean ?: true
        host = request["host"]?.toString() ?: ""
        // When host is empty, the base URL is chosen by the test-environment check.
        val baseUrl =
                host.ifEmpty() {
                    if (CipsInfoHelper.checkTestEnvironment(msiContext?.getActivity())) {
                        "https://pay-test.example"
                    } else {
                        "https://pay.example"
                    }
                }
        val builder = Uri.parse("$baseUrl/liveness.html").buildUpon()
        if (CipsInfoHelper.checkTestEnvironment(msiContext?.getActivity())) {
            builder.appendQueryParameter("greyUser", "1")
        }
        if (valLabMap.isNotEmpty()) {
            builder.appendQueryParameter("valLab", com.google.gson.Gson().toJson(valLabMap))
        }
        url = builder.build().toString()
        // The cast is unchecked; the filtering above leaves only String keys.
        @Suppress("UNCHECKED_CAST")
        ReportBuilder.putGlobalParams(valLabMap as Map<String, Any>)
        // The subscriptions are made before the activity starts, because that activity publishes
        // the start and cancel events these listeners receive.
        MiscUtils.subscribeEvent("liveness_detection_start", "globalPay", startListener)
        MiscUtils.subscribeEvent("liveness_detection_cancel", "globalPay", cancelListener)
        MiscUtils.subscribeEvent("liveness_detection_loaded", "globalPay", loadedListener)
        val activity = msiContext?.getActivity()
        // Without an activity nothing is launched, but the subscriptions above stay in place until
        // onDestroy.
        if (activity != null) {
            val intent =
                    Intent(
                                    "com.sankuai.globalpay.feature.liveness.action.LIVENESS_DETECTION_CONFIRM"
                            )
                            .setPackage(msiContext?.getActivity()?.packageName)
            intent.putExtra("authOrderNo", authOrderNo)
            intent.putExtra("clientId", clientId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroy() {
        unregisterListeners()
    }

    /**
     * runCatching swallows any exception, and once one unsubscribe call throws, the calls after it
     * in the block do not run.
     */
    fun unregisterListeners() {
        // 注销 MSI 事件订阅
        runCatching {
            MiscUtils.unsubscribeEvent("liveness_detection_start", startListener)
            MiscUtils.unsubscribeEvent("liveness_detection_loaded", loadedListener)
            MiscUtils.unsubscribeEvent("liveness_detection_response", responseListener)
            MiscUtils.unsubscribeEvent("liveness_detection_cancel", cancelListener)
        }
    }
}
