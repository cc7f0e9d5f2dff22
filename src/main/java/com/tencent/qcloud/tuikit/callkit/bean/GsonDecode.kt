/*
 * Converts TxUserDataBean to and from JSON with one shared Gson instance, returning null instead
 * of throwing when input cannot be decoded.
 */
package com.tencent.qcloud.tuikit.callkit.bean

import com.google.gson.Gson

object GsonDecode {
    private val gson = Gson()

    /**
     * 安全地将 JSON 字符串直接解析为 TxUserDataBean，解析失败时返回 null。
     */
    fun decode(jsonString: String?): TxUserDataBean? {
        // Whitespace-only input returns null without reaching Gson.
        if (jsonString.isNullOrBlank()) return null

        return try {

            // --- 执行标准的 JSON 解析 ---
            gson.fromJson(jsonString, TxUserDataBean::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    fun encode(payload: TxUserDataBean): String {
        return gson.toJson(payload)
    }
}
