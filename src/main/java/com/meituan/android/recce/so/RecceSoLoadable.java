/*
 * Empty marker interface, implemented by RecceSoLoader.
 */
package com.meituan.android.recce.so;

public interface RecceSoLoadable {
}
