/*
 * Maps the feedback card type to FeedbackCardDelegate; each create call returns a new delegate
 * instance for the registry to hold.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.FeedbackCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class FeedbackCardProvider implements CardDelegateProvider {
    @Override
    public String getCardType() {
        return "kflexbox_sailor_c_feedback_card";
    }

    @Override
    public CardDelegate<? extends FlashBaseViewHolder> create() {
        return new FeedbackCardDelegate();
    }
}
