package com.sankuai.waimai.machpro.component.list;

import com.sankuai.sailor.baseadapter.commons.mach.component.LoadMoreProvider;

/**
 * A list adapter with a load-more row: the provider makes the row, the state tells it what to show.
 */
public interface LoadMoreListAdapter {

    void setLoadMoreProvider(LoadMoreProvider provider);

    void setLoadMoreState(int state);
}
