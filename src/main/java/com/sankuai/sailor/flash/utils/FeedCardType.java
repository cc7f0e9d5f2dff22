/*
 * Enumerates feed card kinds, each carrying its card name string. Every constant also holds the
 * same list of three shop card names, which leaves out the theme and search cards.
 */
package com.sankuai.sailor.flash.utils;

import java.util.Arrays;
import java.util.List;

public enum FeedCardType {
    FeedsThemeCard("FeedsThemeCard"),
    FeedsCommonShopCard("FeedsCommonShopCard"), // 普通品牌卡
    FeedsGroceryShopCard("FeedsGroceryShopCard"),//商超
    FeedsDishesGoldenShopCard("FeedsDishesGoldenShopCard"),//菜品金卡
    SearchShopCard("SearchShopCard");

    public final String cardName;

    FeedCardType(String cardName) {
        this.cardName = cardName;
    }

    public final List<String> shopCardNames = Arrays.asList("FeedsGroceryShopCard", "FeedsCommonShopCard", "FeedsDishesGoldenShopCard");

    public final List<String> getShopCardNames() {
        return shopCardNames;
    }
}
