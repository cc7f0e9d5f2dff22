package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

/**
 * 根据 cardType 创建 {@link CardDelegate}。
 */
public interface CardDelegateProvider {

    /**
     * 当前 provider 负责创建的卡片类型。
     */
    String getCardType();

    /**
     * 构造对应的 {@link CardDelegate} 实例。
     */
    CardDelegate<? extends FlashBaseViewHolder> create();
}
