package com.meituan.android.neohybrid.protocol.bridge;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.callback.NeoCallback;

/**
 * Base of one neohybrid bridge action. invoke runs handle at once; a 201 answer means the result
 * is pending and comes later through invokeCallback. The callback is per call, and each invoke
 * replaces it.
 */
public abstract class NeoBridge {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NeoCallback callback;

    /**
     * On the main thread the runnable runs inline; from any other thread it is queued on the
     * main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * @return the action name pages call this bridge by
     */
    @NonNull
    public abstract String getBridgeName();

    public abstract JsonObject handle(NeoContext context, JsonObject requestData);

    /**
     * Runs handle. An exception or a null answer becomes 500, a pending 201 without a callback
     * becomes 400, and a final answer is also handed to the callback when one is given.
     */
    public final JsonObject invoke(NeoContext context, JsonObject requestData, NeoCallback callback) {
        this.callback = callback;
        JsonObject response = null;
        try {
            response = handle(context, requestData);
        } catch (Exception e) {
            response = null;
        }
        if (response == null) {
            response = buildResponse(null, "Internal Server Error", 500);
        }
        int code = response.get("code").getAsInt();
        if (callback == null && code == 201) {
            response = buildResponse(null, "Bad Request", 400);
        } else if (callback != null && code != 201) {
            callback.onResult(response);
        }
        return response;
    }

    /**
     * Delivers a pending result on the main thread. Without a callback nothing is delivered.
     */
    public final void invokeCallback(final JsonObject data, final String message, final int code) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invokeCallback(data, message, code);
                }
            });
            return;
        }
        if (callback != null) {
            callback.onResult(buildResponse(data, message, code));
        }
    }

    /**
     * A null message becomes "" and null data becomes {}.
     */
    public final JsonObject buildResponse(JsonObject data, String message, int code) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message == null ? "" : message);
        response.add("data", data == null ? new JsonObject() : data);
        return response;
    }
}
