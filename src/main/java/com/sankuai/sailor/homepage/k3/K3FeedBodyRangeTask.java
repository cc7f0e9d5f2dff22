/*
 * Builds one feed-body section for a slice of a puzzle response as a Callable. The view model's
 * feed repository converts the items between the given indices. The result becomes a single
 * FEED_BODY section of a FlashListWrapper. Slot 1 of the caller's shared flag array records
 * whether the slice holds any valid card.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.utils.ComponentIdLists;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class K3FeedBodyRangeTask implements Callable {

    public final PuzzleResponse response;

    public final K3HomeViewModel viewModel;

    public final int startIndex;

    public final int endIndex;

    public final boolean[] changedFlags;

    public K3FeedBodyRangeTask(final K3HomeViewModel k3HomeViewModel, final PuzzleResponse puzzleResponse, final int i, final int i2, final boolean[] zArr) {
        this.viewModel = k3HomeViewModel;
        this.response = puzzleResponse;
        this.startIndex = i;
        this.endIndex = i2;
        this.changedFlags = zArr;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        K3HomeViewModel k3HomeViewModel = this.viewModel;
        k3HomeViewModel.getClass();
        ArrayList arrayList = new ArrayList();
        // Both bounds move inward by one, so startIndex 3 and endIndex 10 pass 4 and 9 to the
        // repository.
        arrayList.addAll(k3HomeViewModel.feedRepository.convertFeedBodyRange(this.response, this.startIndex + 1, this.endIndex - 1));
        FlashListWrapper flashListWrapper = new FlashListWrapper();
        FlashDataStore.SectionData sectionData = null;
        flashListWrapper.addSection(sectionData.create("FEED_BODY", arrayList));
        // An empty slice leaves slot 1 untouched, so it keeps whatever value it had before.
        if (!arrayList.isEmpty()) {
            this.changedFlags[1] = !ComponentIdLists.containsNoValidCard(arrayList);
        }
        return flashListWrapper;
    }
}
