/*
 * Re-evaluates sticky visibility whenever the list's layout changes. It calls
 * StickyManager.updateStickyForPosition with the list view and data store given at construction;
 * the new and old bounds are not used.
 */
package com.sankuai.sailor.homepage.k3.spcialbusiness;

import android.view.View;

import com.sankuai.sailor.flash.list.FlashListView;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

public final class StickyLayoutListener implements View.OnLayoutChangeListener {

    public final StickyManager manager;
    public final FlashListView listView;
    public final FlashDataStore dataItem;

    public StickyLayoutListener(StickyManager manager, FlashListView flashListView, FlashDataStore dataItem) {
        this.manager = manager;
        listView = flashListView;
        this.dataItem = dataItem;
    }

    @Override
    public void onLayoutChange(
            View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        listView.getScrollDistance();
        manager.updateStickyForPosition(listView, dataItem);
    }
}
