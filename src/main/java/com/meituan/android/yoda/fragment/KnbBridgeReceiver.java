/*
 * Receives broadcasts carrying a JSON string in the "data" extra and passes the parsed object to
 * the fragment's handleH5Publish. Intents with no extras are rejected early, and an empty or
 * absent string is ignored. The fragment's request code and tag are used in every log line.
 */
package com.meituan.android.yoda.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.compose.ui.graphics.n1;

import com.meituan.android.yoda.monitor.YodaLogger;

import org.json.JSONObject;

public final class KnbBridgeReceiver extends BroadcastReceiver {

    public final YodaKNBFragment fragment;

    public KnbBridgeReceiver(YodaKNBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || null == intent.getExtras()) {
            n1.c(new StringBuilder("registerKNBBridge.onReceive, js param error. requestCode = "), fragment.requestCode, fragment.tag);
            return;
        }

        BaseBundle extras = intent.getExtras();
        // getString returns null when the key is absent, and TextUtils.isEmpty below treats null
        // and "" alike.
        String jsPublishParam = extras != null ?
                extras.getString("data") : "";

        YodaLogger.logInfo(fragment.tag, "registerKNBBridge.onReceive, requestCode = " + fragment.requestCode
                + ", jsPublishParam = " + jsPublishParam);
        if (!TextUtils.isEmpty(jsPublishParam)) {
            // The JSONObject constructor throws on malformed text. The catch also covers
            // exceptions thrown inside handleH5Publish, so none leave onReceive.
            try {
                fragment.handleH5Publish(new JSONObject(jsPublishParam));
            } catch (Exception e) {
                n1.c(new StringBuilder("handleH5Publish, exception = ").append(e.getMessage())
                        .append(", requestCode = "), fragment.requestCode, fragment.tag);
            }
        }
    }
}
