package com.meituan.android.common.weaver.impl.natives;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;

/**
 * A native page's route event on the timeline. Its form is not in the tree; the rules read only
 * whether it has been consumed.
 */
public abstract class NativeRouteEvent implements WeaverEvent {
    public boolean isConsumed;
}
