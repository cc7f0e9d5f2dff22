/*
 * Gives action subclasses read access to session values kept in the shared IMCallAdapterRuntime
 * object, and one method that writes room identifiers back there, so every action reads the same
 * state.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit.factory

import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapterRuntime

/**
 * 所有Action的基类
 * All Action Base Class
 */
abstract class BaseAction {

    val currentUserId: String
        get() = IMCallAdapterRuntime.userId

    val currentRoomId: String
        get() = IMCallAdapterRuntime.strRoomId

    val currentIntRoomId: Int
        get() = IMCallAdapterRuntime.intRoomId

    val currentCalleeId: String
        get() = IMCallAdapterRuntime.userData?.userId ?: ""

    /**
     * Reading this has a side effect: it first overwrites IMCallAdapterRuntime.callTimeOut with
     * the default, then returns it.
     */
    val configTimeout: Int
        get() {
            IMCallAdapterRuntime.callTimeOut = IMCallAdapterRuntime.getDefaultTimeoutSeconds()
            return IMCallAdapterRuntime.callTimeOut
        }

    /**
     * Leaving out intRoomId resets the numeric room id to 0 rather than keeping the old value.
     */
    fun updateRoomInfo(roomId: String, intRoomId: Int = 0) {
        IMCallAdapterRuntime.strRoomId = roomId
        IMCallAdapterRuntime.intRoomId = intRoomId
    }
}
