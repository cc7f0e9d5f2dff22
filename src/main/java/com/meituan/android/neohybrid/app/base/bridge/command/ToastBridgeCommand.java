/*
 * Shows a toast when the web side asks. handle requires toast_text and gives 403 without it. It
 * takes toast_duration or 2000 by default, converts a 57 dp bottom margin to pixels, and queues a
 * ToastTask on the UI thread before replying 200 succ.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;
import com.sankuai.meituan.android.ui.widget.DisplayUtils;

public class ToastBridgeCommand extends NeoBridge {

    public static final int DEFAULT_FLAG = 0;

    @SuppressLint("WrongConstant")
    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        if (!requestData.has("toast_text")) {
            return buildResponse(null, "Forbidden", 403);
        }

        // toast_duration replaces this default when present and must be readable as an int.
        int toastDuration = 2000;
        if (requestData.has("toast_duration")) {
            toastDuration = requestData.get("toast_duration").getAsInt();
        }
        String text = requestData.get("toast_text").getAsString();

        // The margin is converted once here on the calling thread, before the task runs.
        int marginBottom = DisplayUtils.dp2px(context.getContext(), 57.0f);
        ToastTask uiTask = new ToastTask(context, text, toastDuration, marginBottom);

        runOnUiThread(uiTask);

        return buildResponse(null, "succ", 200);
    }

    @Override
    @NonNull
    public final String getBridgeName() {
        return "toast";
    }

}
