/*
 * Handles the "openPage" bridge call. It posts an OpenPageTask carrying the whole payload to the
 * main thread and answers 200. A payload without a url gets 404.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;

public class OpenPageBridgeCommand extends NeoBridge {

    public static final int NO_ERROR_CODE = 0;

    @Override
    public final @NonNull String getAction() {
        return "openPage";
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        // Only the presence of the url key is checked. Its value, even if empty or not a string,
        // is left for OpenPageTask to read from the payload.
        if (payload.has("url")) {
            runOnMainThread(new OpenPageTask(payload, context, 0));
            return buildResponse(null, null, 200);
        } else {
            return buildResponse(null, null, 404);
        }
    }
}
