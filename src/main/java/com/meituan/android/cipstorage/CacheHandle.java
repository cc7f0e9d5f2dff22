/*
 * Declares a single cleanup hook, clean(), for implementers to provide.
 */
package com.meituan.android.cipstorage;

public interface CacheHandle {
    void clean();
}
