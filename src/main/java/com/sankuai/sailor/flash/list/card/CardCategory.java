package com.sankuai.sailor.flash.list.card;

/**
 * 卡片分类标记，用于区分原生、DaltaVo 以及动态化卡片。
 */
public @interface CardCategory {
    String CARD_CATEGORY_MACH_PRO = "mach_pro";
    String CARD_CATEGORY_NATIVE = "native";
    String CARD_CATEGORY_DYNAMIC_LAYOUT = "dynamic_layout";
}
