/*
 * Receives the submit-selfie HTTP result, dismisses the loading view first on every path, and
 * reports to the LivenessResultCallback. notifySuccess is called only for HTTP 200 with a body
 * whose resultCode is "00000000" and whose data.status is 2. Every other case, including parse
 * errors and network failures, calls notifySuccessWithResult with the server's resultMessage or an
 * empty string.
 */
package com.sankuai.globalpay.feature.liveness

import android.app.Activity
import com.google.gson.JsonObject
import com.sankuai.globalpay.service.registry.net.HttpResponse2
import com.sankuai.globalpay.service.registry.net.ResponseCallback
import com.sankuai.globalpay.service.report.type.Log
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils
import com.sankuai.globalpay.service.view.LoadingView

class SubmitSelfieCallback(
    val activity: Activity,
    val callback: LivenessResultCallback
) : ResponseCallback {

    override fun onResponse(response: HttpResponse2) {
        LoadingView.dismissLoading(activity)

        val statusCode = response.statusCode
        val body = response.body
        if (statusCode == 200 && body != null) {
            // A JSON null field or a non-object data throws from the Gson accessors, and the catch
            // turns that into the empty-message result.
            try {
                val responseJson = GlobalJsonUtils.fromJson(body, JsonObject::class.java)
                val resultCode = responseJson?.get("resultCode")?.asString
                val dataObj = responseJson?.getAsJsonObject("data")
                val dataStatus = dataObj?.get("status")?.asInt
                Log.debug("LivenessDetection", "submitSelfie response: httpCode=${statusCode}, resultCode=${resultCode}, dataStatus=${dataStatus}")
                // Example: resultCode "00000000" with status 1 is not a success and passes the
                // server's resultMessage on.
                if ("00000000" == resultCode && dataStatus != null && dataStatus == 2) {
                    callback.notifySuccess()
                } else {
                    val resultMessage = responseJson?.get("resultMessage")?.asString ?: ""
                    callback.notifySuccessWithResult(resultMessage)
                }
            } catch (e: Exception) {
                Log.error("LivenessDetection", "submitSelfie parse error: ${e.message}")
                callback.notifySuccessWithResult("")
            }
        } else {
            Log.error("LivenessDetection", "submitSelfie http error: httpCode=${statusCode}")
            callback.notifySuccessWithResult("")
        }
    }

    override fun onFailure(throwable: Throwable) {
        LoadingView.dismissLoading(activity)
        Log.error("LivenessDetection", "submitSelfie network failure: ${throwable.message}")
        callback.notifySuccessWithResult("")
    }
}
