package com.meituan.metrics;

/**
 * Loads a native library that a metrics plugin needs; true once the library is loaded.
 */
public interface IMetricsLibLoader {

    boolean loadLibrary(String libName);
}
