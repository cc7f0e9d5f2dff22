package com.sankuai.sailor.flash.list;

import androidx.recyclerview.widget.DiffUtil;

import com.sankuai.sailor.flash.list.data.FlashDataStore;

import java.util.ArrayList;

/**
 * Applies each diff of the store to the adapter once the adapter's differ has prepared the new
 * items; the diff is applied on error too.
 */
public final class DiffRenderListener implements FlashDataStore.UpdateListener {
    public final FlashAdapter adapter;
    public final FlashListView listView;

    public DiffRenderListener(FlashAdapter adapter, FlashListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onDiff(DiffUtil.DiffResult diffResult, ArrayList items, FlashDataStore.ChangeInfoHolder changeInfoHolder,
            boolean hasDynamicUpdate) {
        FlashAdapter adapter = this.adapter;
        adapter.subscriptions = adapter.dynamicConfig.diff(diffResult, items, changeInfoHolder).subscribe(
                new RenderCompleteAction(adapter, hasDynamicUpdate, diffResult, items, changeInfoHolder, listView),
                new RenderErrorAction(adapter, hasDynamicUpdate, diffResult, items, changeInfoHolder, listView));
    }
}
