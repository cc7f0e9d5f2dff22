/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.meituan.android.yoda.util;

public final class YodaUtil {
}
