/*
 * Opens a hidden web view for a URL sent by the web side. handle rejects a missing url key and an
 * empty url, each with 400 and its own message. It then queues an OpenHiddenWebViewTask on the UI
 * thread and replies 200 without waiting for the page.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;

public class OpenHiddenWebViewBridgeCommand extends NeoBridge {

    public static final int DEFAULT_FLAG = 0;

    @Override
    @NonNull
    public final String getBridgeName() {
        return "openHiddenWebView";
    }

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        if(!requestData.has("url")){
            return buildResponse(null, "url not exist", 400);
        }
        // A JSON null url makes getAsString throw before the empty check is reached.
        String url = requestData.get("url").getAsString();
        if(TextUtils.isEmpty(url)) {
            return buildResponse(null, "url is null", 400);
        }

        NeoBridge.runOnUiThread(new OpenHiddenWebViewTask(this, context, url));
        return buildResponse(null, null, 200);
    }
}
