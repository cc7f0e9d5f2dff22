package com.sankuai.waimai.alita.core.base.util;

import com.sankuai.waimai.alita.core.feature.FeatureCallback;

import org.json.JSONObject;

/**
 * Hands a feature result to its callback; a null callback is skipped.
 */
public final class CallbackUtils {

    private CallbackUtils() {
    }

    public static void notifySuccess(FeatureCallback callback, JSONObject result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void notifyFailure(FeatureCallback callback, Exception e) {
        if (callback != null) {
            callback.onFailed(e);
        }
    }
}
