/*
 * Maps a CallKitServiceType to an ICallKitService; TENCENT yields a new TencentKitServiceImpl on
 * every call, never a cached one.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit.factory

import com.tencent.qcloud.tuikit.callkit.adapter.kit.factory.impl.txcall.TencentKitServiceImpl

/**
 * CallService 工厂
 * CallService Factory
 */
object CallKitServiceFactory {
    fun createCallKitService(type: CallKitServiceType): ICallKitService {
        return when (type) {
            CallKitServiceType.TENCENT -> TencentKitServiceImpl()
        }
    }
}
