/*
 * Handles the web page's "loading" bridge call. It reads a loading type, action and text from the
 * payload, checks the action, and posts a LoadingTask to the main thread. It answers 200 at once,
 * without waiting for the indicator to change.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;

import java.util.Arrays;

public class LoadingBridgeCommand extends NeoBridge {

    /**
     * Tag string built from the class name plus "_loading_dialog".
     */
    public static final String LOADING_DIALOG_TAG = "LoadingBridgeCommand" + "_loading_dialog";

    @Override
    public final @NonNull String getAction() {
        return "loading";
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        // Each field has a default, so type and text may be left out of the payload. A missing
        // action stays "" and is rejected below.
        String loadingType = "loading_default";
        String loadingAction = "";
        String loadingText = "";
        if (payload.has("loading_type")) {
            loadingType = payload.get("loading_type").getAsString();
        }
        if (payload.has("loading_action")) {
            loadingAction = payload.get("loading_action").getAsString();
        }

        if (payload.has("loading_text")) {
            loadingText = payload.get("loading_text").getAsString();
        }

        // Only the exact strings "show" and "hidden" are accepted; anything else, including a
        // missing action, gets 403 and nothing is posted.
        if (!Arrays.asList("show", "hidden").contains(loadingAction)) {
            return buildResponse(null, "Forbidden", 403);
        }

        runOnMainThread(new LoadingTask(context, loadingType, loadingAction, loadingText));
        return buildResponse(null, "", 200);
    }
}
