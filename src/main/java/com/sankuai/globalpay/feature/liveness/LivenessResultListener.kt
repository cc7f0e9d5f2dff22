/*
 * Handles the recognition result sent back from the liveness web page and answers the caller
 * through msiContext.onSuccess. It first calls subscribeGlobalPay for the response listener and
 * publishes a close event keyed by GPWebViewActivity's class name, then snapshots the detection's
 * fields. Null data yields a 400 reply. Data carrying both base64 and encrypted counts as success
 * and is either submitted to the server through SubmitSelfieCallback or returned directly.
 * Anything else is mapped by its code to cancel or failure.
 */
package com.sankuai.globalpay.feature.liveness

import android.net.Uri
import com.dianping.nvlbservice.MiscHelper
import com.dianping.nvnetwork.util.MiscUtils
import com.google.gson.JsonObject
import com.meituan.android.dynamiclayout.utils.log.JsonPairs
import com.meituan.msi.event.MsiEventListener
import com.sankuai.globalpay.service.activity.GPWebViewActivity
import com.sankuai.globalpay.service.config.PayParams
import com.sankuai.globalpay.service.network.NetworkRequests
import com.sankuai.globalpay.service.report.ReportBuilder
import com.sankuai.globalpay.service.report.type.Log
import com.sankuai.globalpay.service.report.type.Lx
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils
import com.sankuai.globalpay.service.view.LoadingView

class LivenessResultListener(val detection: LivenessDetection) : MsiEventListener {
    override fun onEvent(type: String, source: String, data: JsonObject?, tag: String) {
        //取消订阅扫描识别结果
        MiscUtils.subscribeGlobalPay("liveness_detection_response", detection.responseListener)
        //关闭人脸识别页面
        MiscUtils.publishEvent(null, "closePage" + GPWebViewActivity::class.java.name, "globalPay")

        // Snapshot mutable LivenessDetection fields before dereferencing
        val ctx = detection.msiContext ?: return
        val valLabMap = detection.valLabMap
        val toActivity = ctx.activity
        val needSubmitSelfie = detection.needSubmitSelfie
        val needLivenessResult = detection.needLivenessResult
        val authOrderNo = detection.authOrderNo
        val clientId = detection.clientId

        // A null payload is treated as a failure: listeners are unregistered and a 400 reply with
        // an empty data object is sent, tracked with a fixed message.
        if (data == null) {
            //关闭监听识别结果
            detection.unregisterListeners()
            //执行回调
            detection.msiContext?.let { ctx ->
                val dataObj = JsonObject()
                val fallback = JsonObject()
                fallback.addProperty("code", 400)
                fallback.addProperty("message", MiscHelper.getI18nTextService().getText("payfe_open_account_fail", "Activation failed, please try again."))
                fallback.add("data", dataObj)
                val lx = Lx.create()
                lx.setBid("b_forex_pay_common_error_sc")
                lx.putParam("liveness_detection_fail", "action")
                lx.putParam("data is null.", "message")
                lx.send()
                ctx.onSuccess(fallback)
            }
            return
        }

        Log.debug("LivenessDetection", "handleWebResult: $data")

        // Missing keys default to empty strings, which keeps the success branch below from being
        // taken.
        val base64Raw = GlobalJsonUtils.getString(data, "base64", "")
        val encryptedRaw = GlobalJsonUtils.getString(data, "encrypted", "")

        // URL-decode base64 and encrypted from WebView success result
        val base64 = Uri.decode(base64Raw)
        val encrypted = Uri.decode(encryptedRaw)

        // Both values must be non-empty after decoding. A payload with base64 but no encrypted
        // falls through to the code handling, where a missing code of -1 makes it a cancel.
        if (base64.isNotEmpty() && encrypted.isNotEmpty()) {
            // 成功，上报
            val lx = Lx.create()
            lx.bindActivity(detection.msiContext?.activity)
            lx.setLogType(Lx.LogType.SC)
            lx.setBid("b_forex_pay_f8i8rhmf_sc")
            lx.setCid("c_forex_pay_lh9rg1xk")
            lx.send()

            if (needSubmitSelfie) {
                // Submit the selfie to the server
                val callback = LivenessResultCallback(detection, needLivenessResult, base64, encrypted)

                val userId = PayParams.getUserId()
                val regionVal = MiscHelper.getEnvService().region ?: ""
                val cityId = MiscHelper.getEnvService().cityId
                // A missing or non-numeric city id, such as "abc", is sent as 0; a missing region
                // is sent as an empty string.
                val cityIdVal = cityId?.toIntOrNull() ?: 0

                val selfieResult = JsonObject()
                selfieResult.addProperty("base64", base64)
                selfieResult.addProperty("encrypted", encrypted)

                val params = JsonPairs.buildPair("authOrderNo", authOrderNo, "userId", userId)
                params.addProperty("clientId", clientId)
                params.add("selfieResult", selfieResult)
                params.addProperty("region", regionVal)
                params.addProperty("cityId", cityIdVal)

                val apiUrl = "/forex/auth/submit-selfie"
                // The loading view shown here is dismissed by SubmitSelfieCallback on both a
                // response and a network failure.
                LoadingView.showLoading(toActivity)

                val successCallback = SubmitSelfieCallback(toActivity, callback)
                NetworkRequests.sendRequest(apiUrl, params, successCallback)
            } else {
                // No server submission: return the WebView result directly
                detection.unregisterListeners()
                detection.msiContext?.let { ctx ->
                    val result = JsonObject()
                    // With needLivenessResult false the reply is still code 200, but its data
                    // object is empty.
                    if (needLivenessResult) {
                        result.addProperty("base64", base64)
                        result.addProperty("encrypted", encrypted)
                    }
                    val buildSuccessParams = JsonObject()
                    buildSuccessParams.addProperty("code", 200)
                    buildSuccessParams.addProperty("message", "success")
                    buildSuccessParams.add("data", result)
                    ctx.onSuccess(buildSuccessParams)
                }
            }
            // Global report params are removed only on this success path; the null, cancel and
            // failure paths leave them in place.
            ReportBuilder.removeGlobalParams(valLabMap as Map<String, Any>?)
            return
        }

        val code = GlobalJsonUtils.getInt(data, "code", -1)
        // The message defaults to "cancel" for failures as well, so a failing payload with no
        // message is tracked as "cancel".
        val message = GlobalJsonUtils.getString(data, "message", "cancel")

        //关闭监听识别结果
        detection.unregisterListeners()
        //执行回调
        detection.msiContext?.let { ctx ->
            val params = when (code) {
                -1, 101, 73704 -> {
                    // 取消
                    val response = JsonObject()
                    response.addProperty("code", 101)
                    response.addProperty("message", MiscHelper.getI18nTextService().getText("payfe_open_account_fail", "Activation failed, please try again."))
                    val lx = Lx.create()
                    lx.setBid("b_forex_pay_common_error_sc")
                    lx.putParam("liveness_detection_cancel", "action")
                    // Unlike buildCancelResponse, the tracking message here comes from the web
                    // result rather than the fixed "cancel".
                    lx.putParam(message, "message")
                    lx.putParam(System.currentTimeMillis(), "duration")
                    lx.send()
                    response
                }
                else -> {
                    // 失败
                    val dataObj = JsonObject()
                    LivenessResponses.buildFailResponse(dataObj, message)
                }
            }
            ctx.onSuccess(params)
        }

    }

}
