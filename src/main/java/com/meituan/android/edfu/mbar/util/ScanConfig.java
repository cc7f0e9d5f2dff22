package com.meituan.android.edfu.mbar.util;

/**
 * The scanner's settings; the scan page runs with the builder's defaults, which set nothing.
 */
public final class ScanConfig {

    public static final class Builder {
        public ScanConfig build() {
            return new ScanConfig();
        }
    }
}
