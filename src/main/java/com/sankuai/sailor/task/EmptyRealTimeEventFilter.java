/*
 * Returns null for both the black and the white real-time event filter rules, so neither kind of
 * rule is defined.
 */
package com.sankuai.sailor.task;

import com.sankuai.waimai.alita.platform.init.IAlitaRealTimeEventFilter;

public final class EmptyRealTimeEventFilter implements IAlitaRealTimeEventFilter {
    @Override
    public final com.sankuai.waimai.alita.platform.init.EventFilterRule getBlackFilter() {
        return null;
    }

    @Override
    public final com.sankuai.waimai.alita.platform.init.EventFilterRule getWhiteFilter() {
        return null;
    }
}
