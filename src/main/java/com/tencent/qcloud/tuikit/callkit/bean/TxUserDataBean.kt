/*
 * Defines the custom data carried with a call: locale, user, order and call identifiers plus
 * numeric user-type codes, all serialized through GsonDecode. The display names sit outside the
 * constructor.
 */
package com.tencent.qcloud.tuikit.callkit.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 通话附带的自定义数据模型
 */
@Keep
data class TxUserDataBean(
    val currentLocale: String?,
    val userId: String?,
    val orderInfo: OrderInfo?,
    val callUuid: String?,
    val userType: Int = UserType.UNKNOWN.value,
    val remoteUserType: Int = UserType.UNKNOWN.value,
    val bizType: String? = null
){

    // 主叫/被叫的显示名称，不参与构造、equals 和 toString
    var callerDisplayName: String? = null
    var calleeDisplayName: String? = null

    /**
     * userType and remoteUserType store the Int value, not the enum name, and both default to
     * UNKNOWN (0).
     */
    enum class UserType(val value: Int, val desc: String) {
        UNKNOWN(0, "未知"),
        CUSTOMER(1, "用户"),
        COURIER(2, "骑手"),
        BUSINESS(3, "商家")
    }

    @Keep
    data class OrderInfo(
        val orderId: String? = null,
        val userName: String? = null,
        val shopName: String? = null,
        @SerializedName("seq", alternate = ["shopSeq"]) // 兼容处理：如果传的是 shopSeq，也能解析
        val seq: String? = null
    )

    companion object {
        fun fromJsonString(jsonString: String?): TxUserDataBean? {
            // Empty strings return null here; blank ones are rejected by GsonDecode.decode, which
            // also returns null on parse failure rather than throwing.
            return if (jsonString.isNullOrEmpty()) {
                null
            } else {
                try {
                    GsonDecode.decode(jsonString)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    fun toJsonString(): String {
        return GsonDecode.encode(this) // 使用 GsonDecode 进行序列化
    }
}
