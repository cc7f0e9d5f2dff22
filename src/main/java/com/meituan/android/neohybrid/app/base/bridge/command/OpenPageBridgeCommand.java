/*
 * Asks the host to open a page when the request carries a url key. handle answers 404 when url is
 * missing. Otherwise it queues a task built from the whole request and the context on the UI
 * thread and replies 200 without waiting for it.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.alvotia.internal.f2;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;

public class OpenPageBridgeCommand extends NeoBridge {
    public static final int DEFAULT_FLAG = 0;

    @Override
    @NonNull
    public final String getBridgeName() {
        return "openPage";
    }

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        if (requestData.has("url")) {
            // Only the presence of url is checked here, not its value or its type.
            NeoBridge.runOnUiThread(new f2(requestData, context, 1));
        } else {
            return buildResponse(null, null, 404);
        }

        return buildResponse(null, null, 200);
    }
}
