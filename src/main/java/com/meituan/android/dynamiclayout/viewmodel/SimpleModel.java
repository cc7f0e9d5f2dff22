/*
 * Concrete ElementModel subclass that only inherits the base attribute handling.
 */
package com.meituan.android.dynamiclayout.viewmodel;

public final class SimpleModel extends ElementModel {
}
