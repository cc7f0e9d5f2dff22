/*
 * Handles the "openHiddenWebView" bridge call. It checks the url field, then posts an
 * OpenHiddenWebViewTask to the main thread and answers 200 before the task runs.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;

public class OpenHiddenWebViewBridgeCommand extends NeoBridge {

    public static final int NO_ERROR_CODE = 0;

    @Override
    public final @NonNull String getAction() {
        return "openHiddenWebView";
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        // A missing url and an empty url are told apart by two different 400 messages.
        if (!payload.has("url")) {
            return buildResponse(null, "url not exist", 400);
        }

        String url = payload.get("url").getAsString();
        if (TextUtils.isEmpty(url)) {
            return buildResponse(null, "url is null", 400);
        }

        this.runOnMainThread(new OpenHiddenWebViewTask(this, context, url, 0));
        return buildResponse(null, null, 200);
    }
}
