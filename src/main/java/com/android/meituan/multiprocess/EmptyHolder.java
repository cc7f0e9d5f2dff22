/*
 * Declares an empty final class with no members or behavior.
 */
package com.android.meituan.multiprocess;

public final class EmptyHolder {
}
