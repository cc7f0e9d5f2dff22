/*
 * CardRegistry.getInstance registers this provider so the order status card type key yields an
 * OrderStatusCardDelegate on lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.k3.order.OrderStatusCardDelegate;

public final class OrderStatusCardSupplier implements CardDelegateProvider {

    /**
     * An empty key here would make CardRegistry.register skip this provider.
     */
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_order_status_card_new";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new OrderStatusCardDelegate();
    }
}
