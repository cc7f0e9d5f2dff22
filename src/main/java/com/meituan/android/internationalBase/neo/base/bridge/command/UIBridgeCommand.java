/*
 * Handles the "ui" action by posting a task built from the bridge context and the request to the
 * main thread, then replying at once with an empty JSON object and status 200.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;

public class UIBridgeCommand extends NeoBridge {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final JsonObject handle(BridgeContext bridgeContext, JsonObject jsonObject) {
        // The reply does not wait for the posted task, so the caller gets 200 even if that task
        // later fails.
        NeoBridge.runOnMainThread(new androidx.core.location.a_2(bridgeContext, jsonObject, 2));
        return buildResponse(new JsonObject(), "", 200);
    }

    @Override
    @NonNull
    public final String getAction() {
        return "ui";
    }
}
