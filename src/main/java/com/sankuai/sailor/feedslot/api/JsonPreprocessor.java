/*
 * The contract for rewriting a JSON object before it is used. FeedSlotManager looks
 * implementations up by type.
 */
package com.sankuai.sailor.feedslot.api;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * JSON预处理协议。
 */
public interface JsonPreprocessor {
    /**
     * 处理JSON数据，默认原样返回。
     */
    @NonNull
    default JSONObject preprocess(@NonNull JSONObject rawJson) {
        // The same instance is returned rather than a copy.
        return rawJson;
    }
}
