/*
 * Home page request parameters, carrying optional feed and market parameter groups on top of
 * FlashListPlaceholder.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.model.FlashListPlaceholder;

public final class K3HomeRequestParams extends FlashListPlaceholder {

    @Nullable
    public FeedListParams feedListParams;

    @Nullable
    public MarketParams marketParams;

    public int defaultIndex = -1;

    /**
     * Returns false when feedListParams or its optionsV2 is null. Otherwise the answer comes from
     * FeedOptions.isFilterOptionRefreshTag.
     */
    public boolean hasFilterOptionRefreshTag() {
        if (feedListParams != null) {
            FeedOptions feedOptions = feedListParams.optionsV2;
            if (feedOptions != null) {
                return feedOptions.isFilterOptionRefreshTag();
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Leaves defaultIndex out of the output.
        return "K3HomeRequestParams{" +
                "feedListParams=" + feedListParams +
                ", marketParams=" + marketParams +
                '}';
    }
}
