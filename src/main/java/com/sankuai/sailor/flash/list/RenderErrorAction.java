/*
 * Rx error callback paired with RenderCompleteAction. After logging the throwable, it performs the
 * same index rebuild, dynamic refresh, diff dispatch and cardManager hand-off, so the adapter
 * still receives the computed updates when preparation fails. It ends by posting
 * PostRenderRunnable, which calls the data source's onDispatchFinished.
 */
package com.sankuai.sailor.flash.list;

import androidx.compose.ui.graphics.colorspace.m;
import androidx.recyclerview.widget.DiffUtil;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.dynamic.DynamicListController;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

import java.util.ArrayList;

import rx.functions.Action1;

public final class RenderErrorAction implements Action1<Throwable> {
    public final FlashAdapter adapter;
    public final boolean hasDynamicUpdate;
    public final DiffUtil.DiffResult diffResult;
    public final ArrayList items;
    public final FlashDataStore.ChangeInfoHolder listener;
    public final FlashListView listView;

    public RenderErrorAction(FlashAdapter adapter, boolean hasDynamicUpdate, DiffUtil.DiffResult diffResult,
            ArrayList items, FlashDataStore.ChangeInfoHolder listener, FlashListView listView) {
        this.adapter = adapter;
        this.hasDynamicUpdate = hasDynamicUpdate;
        this.diffResult = diffResult;
        this.items = items;
        this.listener = listener;
        this.listView = listView;
    }

    @Override
    public final void call(Throwable throwable) {
        FlashAdapter adapter = this.adapter;
        Object[] args = {throwable};
        // The throwable goes in as the single format argument for the message.
        TunnelLogger.logFormattedWithTag("Flash_Adapter", "Render Prepare error", args);
        adapter.dataSource.rebuildIndexes();
        DynamicListController dynamicListController = adapter.dynamicManager;
        if (dynamicListController != null && this.hasDynamicUpdate) {
            dynamicListController.getListEngine().refreshItems();
        }
        // The diff is still applied on error, keeping the adapter in step with the data store
        // whose indexes were just rebuilt.
        this.diffResult.dispatchUpdatesTo(adapter.updateCallback);
        m cardManager = adapter.cardManager;
        if (cardManager != null) {
            cardManager.a(this.items, this.listener);
        }
        PostRenderRunnable runnable = new PostRenderRunnable(adapter);
        // Posted rather than run inline, so onDispatchFinished happens after this callback
        // returns.
        this.listView.post(runnable);
    }
}
