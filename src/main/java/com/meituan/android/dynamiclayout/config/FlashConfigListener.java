/*
 * Serves two roles: as a config callback it copies each new Boolean into
 * DynamicLayoutConfig.enableSkeletonLoading, and as a FlashAdapter differ it does no diff work at
 * all.
 */
package com.meituan.android.dynamiclayout.config;

import androidx.recyclerview.widget.DiffUtil;

import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.sankuai.sailor.flash.list.FlashAdapter;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

import java.util.ArrayList;

public final class FlashConfigListener implements ValueChangeCallback<Boolean>, FlashAdapter.FlashDiffer {

    @Override
    public void onValueChanged(Boolean newValue, Boolean oldValue) {
        DynamicLayoutConfig.enableSkeletonLoading = newValue;
    }

    /**
     * Ignores the diff result, the items and the change holder, and returns an already-completed
     * Completable, so subscribers finish at once.
     */
    @Override
    public rx.Completable diff(DiffUtil.DiffResult changes, ArrayList items, FlashDataStore.ChangeInfoHolder changeInfoHolder) {
        return rx.Completable.complete();
    }
}
