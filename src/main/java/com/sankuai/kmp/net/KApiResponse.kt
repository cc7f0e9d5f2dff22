/*
 * Serializable response envelope; fields absent from input fall back to code -1 and null message
 * and data.
 */
package com.sankuai.kmp.net

import kotlinx.serialization.Serializable

@Serializable
data class KApiResponse<T>(
    val code: Int = -1,
    val message: String? = null,
    val data: T? = null
) {
    override fun toString(): String {
        return "BaseResponse:(code=$code, message='$message', data=$data)"
    }
}
