/*
 * Lists the business types a host client handles. Construction throws IllegalArgumentException
 * unless the set is non-empty and contains legacyDefaultBusinessType, so the default is always one
 * of the supported types.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

/**
 * - `clientRole`：运行时编排所属的宿主客户端角色。
 * - `supportedBusinessTypes`：宿主当前需要承接的业务类型。
 * - `legacyDefaultBusinessType`：兼容旧单类型入口使用的默认业务类型。
 */
@Keep
data class CallClientProfile(
    val clientRole: CallClientRole,
    val supportedBusinessTypes: Set<CallBusinessType>,
    val legacyDefaultBusinessType: CallBusinessType,
) {
    init {
        require(supportedBusinessTypes.isNotEmpty()) { "supportedBusinessTypes must not be empty" }
        require(supportedBusinessTypes.contains(legacyDefaultBusinessType)) {
            "legacyDefaultBusinessType must be supported"
        }
    }
}
