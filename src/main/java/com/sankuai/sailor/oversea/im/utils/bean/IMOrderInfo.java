package com.sankuai.sailor.oversea.im.utils.bean;

/**
 * What the chat keeps about one order, stored as JSON by OrderInfoManager until expireTime.
 */
public final class IMOrderInfo {
    /**
     * The shop's sequence number of the order.
     */
    public String shopSeq;

    /**
     * Milliseconds of SNTP time after which the entry is dropped.
     */
    public long expireTime;

    public String getShopSeq() {
        return shopSeq;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
