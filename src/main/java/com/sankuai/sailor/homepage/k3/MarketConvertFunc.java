/*
 * Runs as an Rx map step from a K3HomeResponse to a FlashListWrapper holding a single section
 * named "MARKET", whose items the view model's feed repository converts from the market data.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Turns a market part response into the MARKET section. A missing, loading or failed market
 * gives an empty section.
 */
public final class MarketConvertFunc implements Func1 {
    public final K3HomeViewModel viewModel;

    public MarketConvertFunc(K3HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object call(Object object) {
        PuzzleResponse marketData = ((K3HomeResponse) object).marketData;
        ArrayList marketItems = new ArrayList();
        // A response that is null, still loading or in error converts nothing, but the wrapper
        // still carries the MARKET section, with an empty item list.
        if (marketData != null && !marketData.isLoading() && !marketData.isError()) {
            marketItems.addAll(viewModel.feedRepository.convertMarketData(marketData));
        }
        FlashListWrapper wrapper = new FlashListWrapper();
        wrapper.addSection(FlashDataStore.SectionData.create("MARKET", marketItems));
        return wrapper;
    }
}
