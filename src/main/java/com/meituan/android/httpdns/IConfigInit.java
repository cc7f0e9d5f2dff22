/*
 * Contract for starting a config source for an optional app key that passes settings to the given
 * ConfigUpdater.
 */
package com.meituan.android.httpdns;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IConfigInit {
    void init(@NonNull Context context, @Nullable String appKey, @NonNull ConfigUpdater listener);
}
