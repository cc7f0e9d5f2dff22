package com.tencent.qcloud.tuikit.callkit.adapter.kit.factory

/**
 * Call Signaling type：Tencent call
 *
 *  TENCENT
 */
enum class CallKitServiceType {
    /**
     * Sole member; each member needs a branch in CallKitServiceFactory.
     */
    TENCENT
}
