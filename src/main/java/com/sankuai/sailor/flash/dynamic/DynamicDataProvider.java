package com.sankuai.sailor.flash.dynamic;

import android.util.Pair;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.feedslot.core.FeedSlotManager;

/**
 * Hands the list engine the data and the layout config of one position: the controller's config
 * with the list's loading-view pool, set up by the page, then by the card delegate registered at
 * that position, then by the provider of the position's feed slot (an ad card's pouch manager and
 * config go into the slot's extras, where AdPouchRenderDecorator.renderInto reads them).
 */
public final class DynamicDataProvider {
    public final DynamicListController owner;

    public DynamicDataProvider(DynamicListController dynamicListController) {
        this.owner = dynamicListController;
    }

    public final Pair<DynamicData, DynamicConfig.Builder> a(int position) {
        DynamicData data = this.owner.host.getDynamicData(position);
        DynamicConfig.Builder builder = this.owner.config.clone();
        builder.setItemViewPool(this.owner.viewPool);
        builder = this.owner.host.configureLayoutBuilder(builder, position, data);
        Object interceptor = this.owner.cardDelegates.get(Integer.valueOf(position));
        if (interceptor instanceof DynamicListController.ConfigInterceptor) {
            builder = ((DynamicListController.ConfigInterceptor) interceptor).intercept(builder);
        }
        builder = (DynamicConfig.Builder) FeedSlotManager.getInstance()
                .decorateItem(builder, this.owner.host.getFeedSlotInfo(position), position);
        return new Pair<>(data, builder);
    }
}
