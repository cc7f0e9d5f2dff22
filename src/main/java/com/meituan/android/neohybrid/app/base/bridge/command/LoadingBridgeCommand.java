/*
 * Shows or hides a loading indicator when the web side asks. handle reads loading_type (default
 * loading_default), loading_action and loading_text. It accepts only the actions show and hidden,
 * then queues a LoadingTask on the UI thread and replies 200.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;

import java.util.Arrays;

public class LoadingBridgeCommand extends NeoBridge {
    public static final String DIALOG_TAG = androidx.camera.core.c.a("LoadingBridgeCommand", "_loading_dialog");

    @Override
    @NonNull
    public final String getBridgeName() {
        return "loading";
    }

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        String loadingType = requestData.has("loading_type") ? requestData.get("loading_type").getAsString() : "loading_default";

        String loadingAction = "";
        if (requestData.has("loading_action")) {
            loadingAction = requestData.get("loading_action").getAsString();
        }
        String loadingText = requestData.has("loading_text") ? requestData.get("loading_text").getAsString() : "";
        // A missing loading_action stays "" and fails this check, giving 403 rather than a default
        // action. The match is case-sensitive.
        if (!Arrays.asList("show", "hidden").contains(loadingAction)) {
            return buildResponse(null, "Forbidden", 403);
        }

        LoadingTask loadingTask = new LoadingTask(context, loadingType, loadingAction, loadingText);
        // The reply does not wait for the task, so 200 only means the request was accepted and
        // queued.
        NeoBridge.runOnUiThread(loadingTask);
        return buildResponse(null, "", 200);
    }
}
