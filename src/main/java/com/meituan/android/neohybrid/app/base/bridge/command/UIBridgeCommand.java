/*
 * Passes a UI request from the web side to a UiTask run on the UI thread and replies 200 at once
 * with an empty data object.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;

public class UIBridgeCommand extends NeoBridge {

    public static final int DEFAULT_FLAG = 0;

    @Override
    @NonNull
    public final String getBridgeName() {
        return "ui";
    }

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        // The whole request goes to the task, so this method accepts any body, and its fields are
        // read only by the task after the reply.
        UiTask uiTask = new UiTask(context, requestData);

        runOnUiThread(uiTask);

        return buildResponse(new JsonObject(), "", 200);
    }

}
