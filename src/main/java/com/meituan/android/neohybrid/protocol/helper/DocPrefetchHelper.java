/*
 * Declares an empty marker interface with no methods.
 */
package com.meituan.android.neohybrid.protocol.helper;

public interface DocPrefetchHelper {
}
