/*
 * Opens a URL in a hidden web view. handle requires url to be present and non-empty, answering 400
 * with a different message for each case. It then posts a BridgeRunnable carrying this bridge, the
 * context and the url to the main thread, and answers 200 with a null message without waiting for
 * it to run.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;

public class OpenHiddenWebViewBridgeCommand extends NeoBridge {
    public static final int DEFAULT_FLAG = 0;

    @NonNull
    @Override
    public final String getBridgeName() {
        return "openHiddenWebView";
    }

    @Override
    public final JsonObject handle(final NeoFrameworkContext context,
                                JsonObject msg) {
        if (!msg.has("url")) {
            return buildResponse(null, "url not exist", 400);
        }

        String url = msg.get("url").getAsString();
        if (TextUtils.isEmpty(url)) {
            return buildResponse(null, "url is null", 400);
        }

        Runnable runnable = new BridgeRunnable(this, context, url, 0);
        runOnMainThread(runnable);
        return buildResponse(null, null, 200);
    }

}
