package com.meituan.android.mrn.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The layout an MRN page shows while its bundle loads.
 */
public final class LoadingLayoutConfig {
    public final int layoutId;

    public LoadingLayoutConfig(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Inflates the loading layout, not attached to any parent. */
    public View inflate(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
