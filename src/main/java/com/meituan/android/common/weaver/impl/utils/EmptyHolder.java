/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.meituan.android.common.weaver.impl.utils;

public final class EmptyHolder {

}
