/*
 * Deprecated final element model subclass that declares no members of its own.
 */
package com.meituan.android.dynamiclayout.viewmodel;

@Deprecated
public final class LegacyAction extends ElementModel {
}
