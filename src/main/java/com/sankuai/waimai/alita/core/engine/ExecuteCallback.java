package com.sankuai.waimai.alita.core.engine;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;

/**
 * Told how a run of a bundle's JS ended: the script key and its result, or the error.
 */
public interface ExecuteCallback {
    void onSuccess(@Nullable String script, @Nullable AlitaJSValue value);

    void onFailed(@Nullable Exception e);
}
