package com.meituan.met.mercury.load.core;

import androidx.annotation.Nullable;

/**
 * The outcome of loading one resource.
 */
public interface DDLoadCallback {

    void onSuccess(@Nullable DDResource resource);

    void onFail(Exception e);
}
