/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.meituan.android.dynamiclayout.api.options;

public final class DefaultOptions {
}
