/*
 * Receives the outcome of an in-app call started by CallEntryManager and logs its code and
 * message. For certain codes it falls back to a regular call through startFallbackCall, then
 * always runs the dismiss callback.
 */
package com.sankuai.sailor.oversea.im.call.entry

import android.app.Activity
import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry
import com.sankuai.sailor.oversea.im.ui.adapter.DismissDialogAction
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult

class CallResultHandler(
    private val activity: Activity,
    private val deliveryTaskInfo: IMDeliveryTaskInfo,
    private val entryManager: CallEntryManager,
    private val callback: DismissDialogAction,
    private val phoneNum: String,
) : (Any?) -> Unit {

    override fun invoke(t: Any?) {
        val callResult = t as CallResult
        TunnelLogger.logRawTagged(
            ChannelIdRegistry.TAG,
            "IM page in-app call result, code=${callResult.code}, msg=${callResult.msg}",
        )
        // Codes 2 and 4 launch the fallback with the stored phone number and task; any other code,
        // e.g. 0, only dismisses.
        if (callResult.code == 2 || callResult.code == 4) {
            CallEntryManager.startFallbackCall(activity, phoneNum, deliveryTaskInfo)
        }
        // Runs for every result, after any fallback launch.
        callback.invoke()
    }

}
