/*
 * Declares an empty final class with no fields or methods.
 */
package com.meituan.metrics.exitinfo;

public final class ExitInfoPlaceholder {
}
