/*
 * Shows or hides a loading indicator on request. handle reads loading_type (default
 * "loading_default"), loading_action and loading_text, and accepts only "show" or "hidden" as the
 * action. It then posts a LoadingTask to the main thread and answers 200 at once, without waiting
 * for the UI change.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 页面加载框
 */
public class LoadingBridgeCommand extends NeoBridge {
    public static final String DIALOG_KEY = "LoadingBridgeCommand_loading_dialog";
    public static final HashMap dialogs = new HashMap<>();

    @NonNull
    @Override
    public final String getBridgeName() {
        return "loading";
    }

    @Override
    public final JsonObject handle(@Nullable final NeoFrameworkContext context, final JsonObject data) {
        // Any field that is present must be a JSON primitive for getAsString.
        String loadingType = data.has("loading_type") ? data.get("loading_type").getAsString() : "loading_default";
        String action = data.has("loading_action") ? data.get("loading_action").getAsString() : "";
        String loadingText = data.has("loading_text") ? data.get("loading_text").getAsString() : "";

        List<String> actions = Arrays.asList("show", "hidden");
        // Any other action, including a missing one (which defaults to ""), is refused with 403
        // before anything is scheduled.
        if (!actions.contains(action)) {
            return buildResponse(null, "Forbidden", 403);
        }

        Runnable runnable = new LoadingTask(loadingType, context, action, loadingText);
        runOnMainThread(runnable);

        return buildResponse(null, "", 200);
    }


}
