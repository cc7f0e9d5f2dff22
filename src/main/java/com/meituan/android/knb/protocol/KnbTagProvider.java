/*
 * Empty interface declaring no methods.
 */
package com.meituan.android.knb.protocol;

public interface KnbTagProvider {
}
