/*
 * Exposes openPage to MSI callers in the globalPay scope. It checks that the request has a String
 * pageMode, copies every request entry into a Bundle and starts GPRecceActivity with it. Both
 * outcomes are reported through context.onSuccess, and the code field (400 or 200) tells them
 * apart.
 */
package com.sankuai.globalpay.service.api

import android.os.Bundle
import androidx.annotation.UiThread
import com.google.gson.JsonObject
import com.meituan.msi.annotations.MsiApiMethod
import com.meituan.msi.api.IMsiApi
import com.meituan.msi.bean.a_2
import com.sankuai.globalpay.service.activity.GPRecceActivity
import com.sankuai.globalpay.service.ext.BundleUtils.putBundleValue

class GPOpenPageApi : IMsiApi {

    @MsiApiMethod(
        name = "openPage",
        request = HashMap::class,
        response = HashMap::class,
        onUiThread = true,
        scope = "globalPay"
    )
    @UiThread
    fun openPage(param: HashMap<String, Any?>?, context: a_2) {
        val pageMode = param?.get("pageMode")
        // A null request, or a pageMode that is missing or not a String (such as the number 1),
        // returns code 400 and starts no activity.
        if (param == null || pageMode !is String) {
            context.onSuccess(mapOf("code" to 400, "message" to "missing page_mode"))
            return
        }
        val bundle = Bundle()
        // Entries go through putBundleValue, so null values are dropped and maps and lists arrive
        // as JSON strings. pageMode itself is copied along with the rest.
        param.forEach { (key, value) ->
            bundle.putBundleValue(key, value)
        }
        GPRecceActivity.start(context.activity, bundle)
        context.onSuccess(mapOf("code" to 200, "message" to "success", "data" to JsonObject()))
    }
}
