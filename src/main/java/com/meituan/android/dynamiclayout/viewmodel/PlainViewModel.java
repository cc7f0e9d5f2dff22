/*
 * Element model that adds nothing to ElementModel and uses its behaviour as is.
 */
package com.meituan.android.dynamiclayout.viewmodel;

public final class PlainViewModel extends ElementModel {
}
