/*
 * Rx success callback for render preparation. It logs visible and flat list sizes and rebuilds the
 * data store's indexes. When this update carried dynamic changes, it refreshes the dynamic list
 * engine. It then applies the precomputed DiffUtil result to the adapter, passes the items and
 * change holder to the adapter's cardManager when one is present, and posts a follow-up task on
 * the list view.
 */
package com.sankuai.sailor.flash.list;

import androidx.compose.ui.graphics.colorspace.m;
import androidx.recyclerview.widget.DiffUtil;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.passport.ActionRunnable;
import com.sankuai.sailor.flash.dynamic.DynamicListController;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

import java.util.ArrayList;

import rx.functions.Action0;

public final class RenderCompleteAction implements Action0 {
    public final FlashAdapter adapter;
    public final boolean hasDynamicUpdate;
    public final DiffUtil.DiffResult diffResult;
    public final ArrayList items;
    public final FlashDataStore.ChangeInfoHolder listener;
    public final FlashListView listView;

    public RenderCompleteAction(FlashAdapter adapter, boolean hasDynamicUpdate, DiffUtil.DiffResult diffResult,
            ArrayList items, FlashDataStore.ChangeInfoHolder listener, FlashListView listView) {
        this.adapter = adapter;
        this.hasDynamicUpdate = hasDynamicUpdate;
        this.diffResult = diffResult;
        this.items = items;
        this.listener = listener;
        this.listView = listView;
    }

    @Override
    public final void call() {
        FlashAdapter adapter = this.adapter;
        FlashDataStore flatManager = adapter.dataSource;
        TunnelLogger.logRawTagged("Flash_Adapter", "Render Prepare Complete itemListSize:" + flatManager.getVisibleCount() + ", bufferListSize:" + flatManager.getFlatList().size());
        // Runs before dispatchUpdatesTo, so any adapter lookup triggered by the diff sees the
        // rebuilt indexes.
        flatManager.rebuildIndexes();
        DynamicListController dynamicListController = adapter.dynamicManager;
        // Skipped when no controller is attached or the update had no dynamic change.
        if (dynamicListController != null && this.hasDynamicUpdate) {
            dynamicListController.getListEngine().refreshItems();
        }
        // Notifies the adapter through its updateCallback with the insert, remove, move and change
        // events computed earlier.
        this.diffResult.dispatchUpdatesTo(adapter.updateCallback);
        m cardManager = adapter.cardManager;
        if (cardManager != null) {
            cardManager.a(this.items, this.listener);
        }
        ActionRunnable runnable = new ActionRunnable(adapter, 1);
        // Posting runs the follow-up on a later main-thread turn, after this callback and its
        // notifications have returned.
        this.listView.post(runnable);
    }
}
