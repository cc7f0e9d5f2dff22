package com.meituan.android.common.badge;

/**
 * A field that an app adds to its badge beyond the standard ones: its key and current value.
 */
public interface CustomizedProvider {
    String key();

    String value();
}
