package com.tencent.qcloud.tuikit.callkit.adapter.push

import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterLogger
import org.json.JSONObject

/**
 * Reads one value out of a push message's "ext" field, the JSON object that the caller's
 * offline push info carries as its extra info (callUuid, callerId, calleeId).
 */
object TencentPushExtParser {

    /**
     * Null when ext is empty, is not a JSON object, or has no non-empty value under key.
     */
    fun parseCallUuid(ext: String?, key: String): String? {
        if (ext.isNullOrEmpty()) {
            return null
        }
        return try {
            JSONObject(ext).optString(key).takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            CallAdapterLogger.warn("parse push ext failed, key=$key", e)
            null
        }
    }
}
