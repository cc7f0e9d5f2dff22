/*
 * Holds a call outcome as a status code plus message, and extends Exception so the outcome can be
 * thrown and caught.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

data class CallResult(val code: Int, val msg: String) : Exception(msg) {

    companion object {

        /**
         * The codes run from 0 to 9 with no gaps, and each _NO_RETRY code comes right after its
         * plain counterpart.
         */
        const val SL_CALL_STATUS_SUCCESS = 0

        const val SL_CALL_STATUS_UNREACHABLE = 1

        const val SL_CALL_STATUS_UNREACHABLE_NO_RETRY = 2

        const val SL_CALL_STATUS_NOT_ANSWERED = 3

        const val SL_CALL_STATUS_NOT_ANSWERED_NO_RETRY = 4

        const val SL_CALL_STATUS_REJECTED = 5

        const val SL_CALL_STATUS_CANCEL = 6

        const val SL_CALL_STATUS_DIALOG_CLOSE = 7

        const val SL_CALL_STATUS_ON_THE_PHONE = 8

        const val SL_CALL_STATUS_ON_WAITING = 9
    }
}
