/*
 * Forwards feature success and failure to a task-listener callback so a business-level load can
 * report into the cross-business collector; the exception is dropped because fail takes no
 * argument.
 */
package com.sankuai.waimai.alita.core.feature;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.tasklistener.TaskListener.TaskCallback;

import org.json.JSONObject;

public final class CallbackAdapter implements FeatureCallback {
    public final TaskCallback callback;

    public CallbackAdapter(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(@Nullable Exception e) {
        callback.fail();
    }

    @Override
    public final void onSuccess(@Nullable JSONObject result) {
        callback.succeed(result);
    }
}
