/*
 * Declares an empty final class with no members, with unused warnings suppressed.
 */
package com.meituan.android.dynamiclayout.utils;

@SuppressWarnings("unused")
public final class UnusedUtils {
}
