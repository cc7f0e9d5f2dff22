/*
 * Object exposed to page JavaScript, registered as "msi" by GPWebViewActivity. It forwards page
 * events into the app event bus and subscribes to events for the hosting activity. Each method
 * returns a JSON string holding a code and a message.
 */
package com.sankuai.globalpay.service.activity

import android.app.Activity
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.dianping.nvnetwork.util.MiscUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

@Keep
internal class GPMsiBridge(private val context: Activity) {

    @JavascriptInterface
    fun publish(eventName: String, scope: String, data: String): String {
        // Invalid JSON in data, or any throw from publishing, returns code 400 "fail" instead of
        // propagating into the WebView.
        return try {
            MiscUtils.publishEvent(Gson().fromJson(data, JsonObject::class.java), eventName, scope)
            JsonObject().apply {
                addProperty("code", 200)
                addProperty("message", "success")
            }
        } catch (e: Throwable) {
            JsonObject().apply {
                addProperty("code", 400)
                addProperty("message", "fail")
            }
        }.toString()
    }

    @JavascriptInterface
    fun subscribe(eventName: String, scope: String): String {
        MiscUtils.subscribeEventWithContext(context, eventName, scope, null)
        return JsonObject().apply {
            addProperty("code", 200)
            addProperty("message", "success")
        }.toString()
    }
}
