/*
 * Deprecated contract that resolves a scheme string into a typed value.
 */
package com.meituan.android.dynamiclayout.controller.variable;

@Deprecated
public interface ValueResolver<T> {

    T resolve(String scheme);
}
