/*
 * Page adapter factory that accepts every URL, because canHandleRequest returns true
 * unconditionally, and returns a new SailorMPPageAdapter from each create call.
 */
package com.sankuai.sailor.task;

import com.sankuai.sailor.baseadapter.mach.container.SailorMPPageAdapter;
import com.sankuai.waimai.machpro.container.MPPageAdapter;
import com.sankuai.waimai.machpro.container.MPPageAdapterCreator;

public final class DaltaVoPageAdapterCreator extends MPPageAdapterCreator {
    @Override
    public final boolean canHandleRequest(String url) {
        return true;
    }

    @Override
    public final MPPageAdapter create() {
        return new SailorMPPageAdapter();
    }
}
