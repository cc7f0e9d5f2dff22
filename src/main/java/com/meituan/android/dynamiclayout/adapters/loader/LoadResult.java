/*
 * Contract for a load outcome that reports whether payload bytes arrived.
 */
package com.meituan.android.dynamiclayout.adapters.loader;

public interface LoadResult {
    boolean hasData();
}
