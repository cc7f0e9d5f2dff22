/*
 * Concrete ElementModel subclass with no added fields, methods or overrides.
 */
package com.meituan.android.dynamiclayout.viewmodel;

public final class PlainModel extends ElementModel {
}
