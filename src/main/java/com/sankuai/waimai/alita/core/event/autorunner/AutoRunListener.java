/*
 * Relays the outcome of one script execution to two receivers. The per-run result callback given
 * at construction is called first, then the manager's shared autoRunCallback if one is set at that
 * moment. The per-run callback is called without a null check, so it must be non-null.
 */
package com.sankuai.waimai.alita.core.event.autorunner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;

public final class AutoRunListener implements com.sankuai.waimai.alita.core.engine.ExecuteCallback {
    @NonNull
    public final AutoRunManager manager;
    public final AutoRunManager.AutoRunResultCallback callback;

    public AutoRunListener(@NonNull AutoRunManager manager, AutoRunManager.AutoRunResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable String script, @Nullable AlitaJSValue value) {
        AutoRunManager.AutoRunResultCallback originCallback = this.callback;
        originCallback.onSuccess(script, value);

        // The manager's callback is read on each call, not stored at construction, so setting or
        // clearing it on the manager later still takes effect.
        AlitaAutoRunManager.AutoRunCallback manageCallback = this.manager.autoRunCallback;
        if (manageCallback != null) {
            manageCallback.onRunSuccess(script, value);
        }
    }

    @Override
    public void onFailed(@Nullable Exception e) {
        AutoRunManager.AutoRunResultCallback originCallback = this.callback;
        originCallback.onFailed(e);

        AlitaAutoRunManager.AutoRunCallback manageCallback = this.manager.autoRunCallback;
        if (manageCallback != null) {
            manageCallback.onRunFailed(e);
        }
    }
}
