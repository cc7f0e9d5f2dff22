package com.sankuai.sailor.baseadapter.commons.api;

/**
 * Gives the id of the shop the user is in, for the event-chain reports; registered in the
 * ServiceRegistry by the shop page.
 */
public interface ShopIdProvider {
    String getShopId();
}
