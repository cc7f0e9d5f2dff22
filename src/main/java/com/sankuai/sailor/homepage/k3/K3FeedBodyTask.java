/*
 * Builds the leading feed-body section of a puzzle response as a Callable. The view model's feed
 * repository converts items from index 0 up to startIndex, and these become one FEED_BODY section
 * of a FlashListWrapper. Slot 0 of the shared flag array records whether any valid card came back;
 * K3FeedBodyRangeTask writes slot 1 of the same array.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.utils.ComponentIdLists;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class K3FeedBodyTask implements Callable {
    public final boolean[] changedFlags;
    public final PuzzleResponse response;
    public final int startIndex;
    public final K3HomeViewModel viewModel;

    public K3FeedBodyTask(K3HomeViewModel k3HomeViewModel, PuzzleResponse puzzleResponse, int i, boolean[] zArr) {
        this.viewModel = k3HomeViewModel;
        this.response = puzzleResponse;
        this.startIndex = i;
        this.changedFlags = zArr;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        K3HomeViewModel k3HomeViewModel = this.viewModel;
        k3HomeViewModel.getClass();
        ArrayList arrayList = new ArrayList();
        // startIndex 3 passes bounds 0 and 3 to the repository.
        arrayList.addAll(k3HomeViewModel.feedRepository.convertFeedBodyRange(this.response, 0, this.startIndex));
        FlashListWrapper flashListWrapper = new FlashListWrapper();
        FlashDataStore.SectionData sectionData = null;
        flashListWrapper.addSection(sectionData.create("FEED_BODY", arrayList));
        // Slot 0 is only written for a non-empty result, so an empty one keeps its earlier value.
        if (!arrayList.isEmpty()) {
            this.changedFlags[0] = !ComponentIdLists.containsNoValidCard(arrayList);
        }
        return flashListWrapper;
    }
}
