/*
 * Deprecated marker that extends NodeListener and declares no members of its own.
 */
package com.meituan.android.dynamiclayout.widget;

import com.meituan.android.dynamiclayout.viewnode.NodeListener;

@Deprecated
public interface LegacyDotWidget extends NodeListener {
}
