/*
 * Hands a component from its constructor to MPViewPagerAdapter.fillPage through a single static
 * slot: each construction overwrites instance, and takePending reads and clears it.
 */
package com.sankuai.waimai.machpro.component.viewpager;

import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

public class PendingComponentHolder extends MPViewComponent {
    /**
     * Holds only the latest holder; constructing a second one before a take loses the first.
     */
    public static PendingComponentHolder instance;

    public PendingComponentHolder(MPContext mpContext) {
        super(mpContext);
        instance = this;
    }

    // Returns the most recently constructed holder once, then clears it.
    public static PendingComponentHolder takePending() {
        PendingComponentHolder pendingComponentHolder = instance;
        instance = null;
        return pendingComponentHolder;
    }

}
