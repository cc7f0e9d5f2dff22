package com.meituan.android.mrn.config;

/**
 * The layout an MRN page shows while its bundle loads.
 */
public final class LoadingLayoutConfig {
    public final int layoutId;

    public LoadingLayoutConfig(int layoutId) {
        this.layoutId = layoutId;
    }
}
