/*
 * Lifecycle states a list item moves through during loading and reuse.
 */
package com.meituan.android.dynamiclayout.api.list;

import androidx.annotation.Keep;

@Keep
public enum DynamicLayoutItemState {
    INIT, VISIBLE, INVISIBLE, PREFETCH, REUSE, SKELETON_LOADING, RECYCLER
}
