package com.sankuai.sailor.oversea.im.constant;

/**
 * The IM channels of the app; ChannelIdRegistry maps each to its numeric channel id.
 */
public enum IMChannelName {
    /**
     * Chats between the user and the courier.
     */
    Keeta,
    /**
     * Chats of the grocery business.
     */
    Keemart,
    /**
     * Chats between the user and the merchant.
     */
    Keeta_Merchant
}
