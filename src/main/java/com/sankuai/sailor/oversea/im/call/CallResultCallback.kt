package com.sankuai.sailor.oversea.im.call

import com.tencent.qcloud.tuikit.callkit.adapter.api.CallProcessResult
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRequest
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo

/**
 * Hands the call kit's progress (call page opened, call begun) on to the business, with the
 * call's source and task filled in from its request and RTC info where the kit left them empty.
 */
class CallResultCallback(
    private val rtcInfo: CallRtcInfo,
    private val request: CallRequest,
    private val processBlock: ((CallProcessResult) -> Unit)?
) : (CallProcessResult) -> Unit {

    override fun invoke(result: CallProcessResult) {
        if (result.source == null) {
            result.source = request.source ?: rtcInfo.source
        }
        if (result.taskId == null) {
            result.taskId = request.orderInfo.deliveryTaskId
        }
        processBlock?.invoke(result)
    }
}
