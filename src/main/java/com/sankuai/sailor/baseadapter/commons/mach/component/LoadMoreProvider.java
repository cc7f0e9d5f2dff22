package com.sankuai.sailor.baseadapter.commons.mach.component;

import com.sankuai.sailor.baseadapter.mach.component.WMLoadMoreViewHolder;

/**
 * Makes the load-more row of a list adapter.
 */
public interface LoadMoreProvider {

    WMLoadMoreViewHolder createViewHolder();
}
