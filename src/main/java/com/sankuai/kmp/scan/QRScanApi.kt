/*
 * Opens a QR scan page through the router and hands its result to a caller's callback by way of a
 * local broadcast. invoke stores the callback and packs dismissOpportunity and schemes into a
 * Bundle. It then registers localReceiver and opens the page; if no activity handles the route, it
 * unregisters the receiver and logs the error. When the broadcast arrives, the receiver stores the
 * intent's resultCode in the shared field, passes a status/data map to the stored callback and
 * unregisters itself. reportStatus later reports that stored code without the scanned data.
 */
package com.sankuai.kmp.scan

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dianping.nvnetwork.tnold.secure.AppContextHolder
import com.meituan.android.mss.utils.LogUtils
import com.sankuai.kmp.log.LogLevel
import com.sankuai.kmp.log.Logger
import com.sankuai.sailor.SailorInit
import com.sankuai.sailor.baseadapter.mach.utils.QRScanUtil
import com.sankuai.sailor.baseline.BaselineState
import com.sankuai.waimai.foundation.router.Router

class QRScanApi {

    /**
     * 结果码，1 为成功
     */
    private var resultCode = 1;
    /**
     * Set by invoke and read by localReceiver; a second invoke replaces it, so only the latest
     * caller gets the broadcast result.
     */
    private var callback: ((Map<String, Any?>) -> Unit)? = null

    fun invoke(params: Map<String, Any?>?, onResult: (Map<String, Any?>) -> Unit) {
        val context = AppContextHolder.getContext()
        callback = onResult
        try {
            // Accepts a Number or any value whose string parses as an Int, e.g. "2" gives 2; a
            // missing key gives 0.
            val dismissOpportunity = params!!["dismissOpportunity"]?.run {
                this as? Number ?: run { this.toString().toInt() }
            }?.toInt() ?: 0

            val schemes = params["schemes"] as String?
            val bundle = Bundle().apply {
                putInt("dismissOpportunity", dismissOpportunity)
                putString("schemes", schemes)
            }
            // Registered before the page opens, so the receiver is in place before the page can
            // send its result.
            QRScanUtil.registerBroadcastReceiver(context, localReceiver)

            Router.open(
                context,
                "${(BaselineState.props as SailorInit.SailorProps).uriProps().buildSchemeHost()}/scanQRCodePage",
                bundle
            )

        } catch (e: ActivityNotFoundException) {
            QRScanUtil.unregisterBroadcastReceiver(context)
            Logger.log(LogLevel.ERROR, "QRScanApi", "showQRCode error: ${e.message}")
        }
    }

    /**
     * The inner key is "" when resultCode is 1 and "desc" otherwise, and its value is always "",
     * e.g. code 3 gives {"status": 3L, "data": {"desc": ""}}.
     */
    fun reportStatus(callback: (Map<String, Any?>) -> Unit) {
        callback.invoke(
            hashMapOf(
                "status" to resultCode.toLong(),
                "data" to hashMapOf((if (resultCode == 1) "" else "desc") to "")
            )
        )
    }

    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val data = intent.dataString
            // 将接收到的广播数据传递到回调函数中
            Logger.log(LogLevel.INFO, "QRScanApi", "Received local broadcast with data: $data")
            // A missing extra falls back to 3; every code other than 1 is reported through
            // QRScanUtil before the callback runs.
            onActivityResult(intent) {
                resultCode = it.getIntExtra(
                    "resultCode",
                    3
                )

                if (resultCode != 1) {
                    QRScanUtil.reportScanSuccess(if (resultCode == 2) 8 else 4, 2, "")
                }

                val data = it.getStringExtra("result_url")
                // On code 1 the result_url goes under "result", otherwise under "desc"; status is
                // sent as a Long.
                callback?.invoke(
                    hashMapOf(
                        "status" to resultCode.toLong(),
                        "data" to hashMapOf(
                            (if (resultCode == 1) "result" else "desc") to data
                        )
                    )
                )
            }
            // Unregistering after each broadcast pairs one registration with each invoke.
            QRScanUtil.unregisterBroadcastReceiver(AppContextHolder.getContext())
        }
    }

    /**
     * Logs the call, then runs function synchronously on the same intent.
     */
    private fun onActivityResult(intent: Intent, function: (Intent) -> Unit) {
        val logTag = "QRScanApi"

        LogUtils.info(logTag, "onActivityResult")
        function(intent)
    }
}
