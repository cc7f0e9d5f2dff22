/*
 * Supplies the default position of 0 and the update rule PositionStateUpdater applies: the given
 * position goes straight to the holder's c, and the value held before is never read.
 */
package com.sankuai.litho.component;

import androidx.core.util.Pools;

import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.v1;

@MountSpec(canMountIncrementally = true)
public final class VerticalScrollerPagerSpec {

    public static final int defaultPosition;

    static {
        defaultPosition = 0;
        new Pools.SynchronizedPool<>(2);
    }

    @OnUpdateState
    public static void updatePosition(@Param int position, v1<Integer> stateValue) {
        stateValue.c(position);
    }

}
