/*
 * Supplies the one state update that HorizontalScrollerPagerComponent's PagerStateUpdate calls:
 * updateState writes nextPage into the given v1 through c unchanged, with no bounds check, and the
 * caller reads the result back.
 */
package com.sankuai.litho.component;

import androidx.core.util.Pools;

import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.v1;
import com.sankuai.litho.HorizontalScrollerIndicatorPagerForLitho;

@MountSpec(canMountIncrementally = true)
public final class PagerSpec {

    private final static Pools.SynchronizedPool<HorizontalScrollerIndicatorPagerForLitho> MOUNT_POOL =
            new Pools.SynchronizedPool<>(2);

    @OnUpdateState
    public static void updateState(@Param int nextPage, v1<Integer> currentPage) {
        currentPage.c(nextPage);
    }
}
