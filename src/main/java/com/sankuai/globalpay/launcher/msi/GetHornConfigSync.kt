/*
 * MSI API that answers a page's getHornConfigSync call on the UI thread with the Horn config JSON
 * for the requested hornKey. For "international_precashier" it also adds an "enable_ksi" flag,
 * computed from the calling activity and the optional bizName. Each call ends in exactly one
 * callback: success with {"data": json}, an error if reading throws, or "Unknown horn key".
 */
package com.sankuai.globalpay.launcher.msi

import android.app.Activity
import androidx.annotation.UiThread
import com.dianping.nvnetwork.debug.HornConfigUtils
import com.meituan.msi.annotations.MsiApiMethod
import com.meituan.msi.api.ApiErrors
import com.meituan.msi.api.IMsiApi
import com.meituan.msi.bean.ApiCallback

class GetHornConfigSync : IMsiApi {

    @UiThread
    @MsiApiMethod(
        name = "getHornConfigSync",
        scope = "globalPay",
        request = HashMap::class,
        response = HashMap::class,
        onUiThread = true
    )
    fun getHornConfigSync(request: HashMap<String, Any>?, callback: ApiCallback) {
        // A null request, an empty request, a missing hornKey or a null value all yield a null
        // key; for example, {"hornKey": null} reports "Unknown horn key". Any other value is
        // converted with toString.
        val key = request?.takeIf { it.isNotEmpty() && it.containsKey("hornKey") }.let {
            it?.get("hornKey")
        }?.toString()
        var result: Map<String, Any?>? = null
        var throwable: Throwable? = null
        if (key != null) {
            try {
                val hornJson = HornConfigUtils.getHornJson(key)
                if (key == "international_precashier") {
                    val context: Activity = callback.getActivity()
                    hornJson.addProperty(
                        "enable_ksi",
                        HornConfigUtils.isKsiEnabled(context, request?.get("bizName") as? String ?: "")
                    )
                }
                result = mapOf("data" to hornJson)
            } catch (t: Throwable) {
                throwable = t
            }
        }

        if (result != null) {
            callback.onSuccess(result)
        }
        if (throwable != null) {
            callback.onError(
                "Parse horn response error: $throwable",
                ApiErrors.of(29999)
            )
        }
        if (key == null) {
            callback.onError("Unknown horn key", ApiErrors.of(29999))
        }
    }
}
