/*
 * Reacts to the event that the liveness page has loaded. It first calls subscribeGlobalPay for the
 * start listener. Then, only when the detection holds an msiContext, it subscribes the response
 * listener to the recognition result and opens the web view activity at the detection's URL.
 */
package com.sankuai.globalpay.feature.liveness

import android.os.Bundle
import com.dianping.nvnetwork.util.MiscUtils
import com.google.gson.JsonObject
import com.meituan.msi.event.MsiEventListener
import com.sankuai.globalpay.service.activity.GPWebViewActivity
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils

class LivenessLoadedListener2(val detection: LivenessDetection) : MsiEventListener {
    override fun onEvent(type: String, source: String, data: JsonObject?, tag: String) {
        //取消订阅监听页面加载成功结果
        MiscUtils.subscribeGlobalPay("liveness_detection_loaded", detection.startListener)

        val authOrderNo = GlobalJsonUtils.getString(data, "authOrderNo", detection.authOrderNo)
        val clientId = GlobalJsonUtils.getInt(data, "clientId", detection.clientId)

        //执行加载回调
        detection.msiContext?.let { ctx ->
            val activity = ctx.activity
            val url = detection.url

            //监听识别结果
            MiscUtils.subscribeEvent("liveness_detection_response", "globalPay", detection.responseListener)

            //打开页面
            val extras = Bundle(3).apply {
                putString("url", url)
                putString("close_page_url", "sailorpayment://cashier/redirect")
                // This key is the same event name the response listener was subscribed under just
                // above, which ties the page's close to the result handling.
                putString("close_page_publish_key", "liveness_detection_response")
            }
            GPWebViewActivity.start(activity, extras)
        }
    }
}
