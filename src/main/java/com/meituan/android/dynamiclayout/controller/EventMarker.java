/*
 * Empty interface; implementing it adds a type but no methods.
 */
package com.meituan.android.dynamiclayout.controller;

public interface EventMarker {
}
