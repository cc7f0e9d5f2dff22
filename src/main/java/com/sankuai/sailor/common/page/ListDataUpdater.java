/*
 * After a list change, trims the list engine's held entries down to the positions that the
 * adapter's data source says to keep for the change's list wrapper. It then prefetches the new
 * section's cards, starting at startPosition.
 */
package com.sankuai.sailor.common.page;

import com.meituan.android.dynamiclayout.api.list.ListHost;
import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.list.data.FlashDataStore.SectionData;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;

import java.util.ArrayList;

import rx.functions.Action0;

public final class ListDataUpdater implements Action0 {
    public final CommonListFragment fragment;
    public final FlashListChangeInfo changeInfo;
    public final int startPosition;
    public final SectionData model;

    public ListDataUpdater(CommonListFragment fragment, FlashListChangeInfo changeInfo, int startPosition, SectionData model) {
        this.fragment = fragment;
        this.changeInfo = changeInfo;
        this.startPosition = startPosition;
        this.model = model;
    }

    @Override
    public final void call() {
        final FlashBaseListFragment fragment = this.fragment;
        final ArrayList cards = fragment.adapter.getDataSource().getKeepPositions(this.changeInfo.flashListWrapper);
        fragment.dynamicHolder.getListEngine().clearExcept(cards);
        final ListHost listHost = fragment.dynamicHolder.getListEngine();
        final int startPosition = this.startPosition;
        final int size = this.model.getCards().size();
        // Prefetches one position per card with an inclusive end, so startPosition 4 with 3 cards
        // covers 4 through 6. An empty section gives an end one below the start.
        listHost.prefetchRange(startPosition, size + startPosition - 1, true);
    }
}
