/*
 * Receives the FlashResult from ComponentParseTask, unpacks option data, panel items and dataId in
 * that order, hands them to the filter bar presenter together with the feed options captured at
 * construction, and then asks the K3FilterBarDelegate to render the holder at the stored position.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarPresenter;

import java.util.List;

import rx.functions.Action1;

/**
 * Applies parsed filter data to the presenter and renders the card.
 */
public final class FilterOptionsCallback implements Action1 {

    public final K3FilterBarDelegate delegate;
    public final K3FilterBarPresenter presenter;
    public final FlashNativeViewHolder holder;
    /**
     * Captured when the callback is built and passed unchanged to updateData, even if the options
     * change before the result arrives.
     */
    public final FeedOptions feedOptionsSnapshot;
    public final int position;

    public FilterOptionsCallback(K3FilterBarDelegate delegate, K3FilterBarPresenter presenter, FeedOptions feedOptions,
                                  FlashNativeViewHolder holder, int position) {
        this.delegate = delegate;
        this.presenter = presenter;
        this.feedOptionsSnapshot = feedOptions;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void call(Object o) {
        // The casts expect a FlashResult laid out as ComponentParseTask builds it; any other shape
        // fails with ClassCastException.
        FlashResult result = (FlashResult) o;
        K3OptionData option = (K3OptionData) result.getFirst();
        List items = (List) result.getSecond();
        String dataId = (String) result.getThird();
        // The presenter is updated before render so the card draws from the new data.
        presenter.updateData(option, items, dataId, feedOptionsSnapshot);
        delegate.render(holder, position);
    }
}
