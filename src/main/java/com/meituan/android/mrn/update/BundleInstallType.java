package com.meituan.android.mrn.update;

/**
 * How a bundle was installed: WHOLE, from the whole bundle file.
 */
public enum BundleInstallType {
    WHOLE
}
