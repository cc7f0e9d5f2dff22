/*
 * Concrete ElementModel subclass that adds no fields or behaviour of its own.
 */
package com.meituan.android.dynamiclayout.viewmodel;

public final class BareModel extends ElementModel {
}
