/*
 * Declares an empty interface with no methods.
 */
package com.meituan.android.internationalBase.neo.protocol.helper;

public interface DocPrefetchHelper {
}
