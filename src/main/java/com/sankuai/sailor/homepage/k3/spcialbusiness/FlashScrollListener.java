/*
 * Forwards each scroll-distance change of a FlashListView to
 * StickyManager.updateStickyForPosition. It passes the list and data store fixed at construction
 * and ignores the distance value itself.
 */
package com.sankuai.sailor.homepage.k3.spcialbusiness;

import com.sankuai.sailor.flash.list.FlashListView;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

public final class FlashScrollListener implements FlashListView.OnScrollDistanceListener {

    public final StickyManager manager;
    public final FlashListView listView;
    public final FlashDataStore dataItem;

    public FlashScrollListener(StickyManager manager, FlashListView flashListView, FlashDataStore dataItem) {
        this.manager = manager;
        listView = flashListView;
        this.dataItem = dataItem;
    }

    @Override
    public void onScrollDistanceChanged(int scrollDistance) {
        manager.updateStickyForPosition(listView, dataItem);
    }
}
