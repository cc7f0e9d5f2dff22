/*
 * Maps the native feed slot card type to FeedSlotBridgeDelegate; each create call returns a new
 * delegate instance for the registry to hold.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.FeedSlotBridgeDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class NativeFeedSlotCardProvider implements CardDelegateProvider {
    @Override
    public String getCardType() {
        return "native_sailor_c_home_page_feedslot_slot";
    }

    @Override
    public CardDelegate<? extends FlashBaseViewHolder> create() {
        return new FeedSlotBridgeDelegate();
    }
}
