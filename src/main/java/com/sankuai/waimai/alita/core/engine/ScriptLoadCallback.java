package com.sankuai.waimai.alita.core.engine;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;

/**
 * Told how loading a bundle's script into the JS engine ended: the task key and value on success,
 * the error on failure.
 */
public interface ScriptLoadCallback {
    void onSuccess(@Nullable String taskKey, @Nullable AlitaJSValue value);

    void onFailed(@Nullable Exception e);
}
