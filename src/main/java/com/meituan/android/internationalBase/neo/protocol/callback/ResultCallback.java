package com.meituan.android.internationalBase.neo.protocol.callback;

import com.google.gson.JsonObject;

/**
 * A waiting page's hand-off: the doc prefetch plugin calls the one it finds under
 * "doc_prefetch_callback_" + url with the saved response.
 */
public interface ResultCallback {
    void onResult(JsonObject result);
}
