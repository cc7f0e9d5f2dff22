/*
 * Maps the native_feed_loading card type to SkeletonCardDelegate; each create call returns a new
 * delegate instance for the registry.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.SkeletonCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class NativeFeedLoadingCardProvider implements CardDelegateProvider {
    @Override
    public String getCardType() {
        return "native_feed_loading";
    }

    @Override
    public CardDelegate<? extends FlashBaseViewHolder> create() {
        return new SkeletonCardDelegate();
    }
}
