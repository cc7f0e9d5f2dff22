package com.meituan.android.internationalBase.neo.framework.kernel;

/**
 * The callback a web kernel is handed through WebCompat.setKernelCallback; its callers name only
 * the type.
 */
public interface KernelCallback {
}
