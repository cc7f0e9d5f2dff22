/*
 * Releases the list cache when memory runs low. It does so on the system's low-memory callback, on
 * trim levels at or above TRIM_MEMORY_RUNNING_CRITICAL, or when trimIfOverThreshold finds heap use
 * above thresholdPercent. Each path calls releaseSoon only after setCache has supplied a non-null
 * host.
 */
package com.meituan.android.dynamiclayout.api.list;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class MemoryTrimListener implements ComponentCallbacks2 {

    public ListHost cache;

    public int thresholdPercent;

    public MemoryTrimListener(Context context) {
        new WeakReference<>(context);
    }

    public void trimIfOverThreshold() {
        // totalMemory is scaled by 100 so the ratio becomes a percentage: 60 MB allocated of a 100
        // MB max gives 60, which exceeds a threshold of 50 and triggers release.
        final float totalMemory = Runtime.getRuntime().totalMemory() * 100.0f;
        final float maxMemory = Runtime.getRuntime().maxMemory();
        if ((totalMemory / maxMemory) > thresholdPercent) {
            if (cache == null) {
                return;
            }
            cache.releaseSoon();
        }
    }

    public void setCache(ListHost cache) {
        this.cache = cache;
    }

    public void setThreshold(int thresholdPercent) {
        this.thresholdPercent = thresholdPercent;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // 忽略不处理
    }

    @Override
    public void onLowMemory() {
        if (cache == null) {
            return;
        }
        cache.releaseSoon();
    }

    @Override
    public void onTrimMemory(int level) {
        // Background trim levels have larger constants than running-critical, so they also pass
        // this check.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            if (cache == null) {
                return;
            }
            cache.releaseSoon();
        }
    }
}
