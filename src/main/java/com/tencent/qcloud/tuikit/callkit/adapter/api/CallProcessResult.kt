/*
 * Result holding a msg code, either OPEN_CALL_PAGE or CALL_BEGIN, plus optional source and taskId
 * that can change after creation.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

data class CallProcessResult(
    val msg: Int,
    var source: String? = null,
    var taskId: String? = null
) {
    companion object {
        const val OPEN_CALL_PAGE = 0
        const val CALL_BEGIN = 1
    }
}
