/*
 * Layout resource ids for the shop list, category items, section footers and product card pieces,
 * stored as static int fields.
 */
package com.sankuai.sailor.kmp.shop;

public final class ShopLayouts {
    public static int add_to_cart_button = 2131623984;
    public static int category_item = 2131624009;
    public static int dietary_info = 2131624066;
    public static int price_block = 2131624315;
    public static int price_tags = 2131624316;
    public static int product_card_item = 2131624318;
    /**
     * Several layouts have a productcard_ twin with its own id, for example price_block 2131624315
     * and productcard_price_block 2131624321; each pair is two separate resources.
     */
    public static int productcard_add_to_cart_button = 2131624319;
    public static int productcard_item = 2131624320;
    public static int productcard_price_block = 2131624321;
    public static int productcard_price_tags = 2131624322;
    public static int productcard_promotion_tag_item = 2131624323;
    public static int productcard_spu_info_tag = 2131624324;
    public static int promotion_tag_item = 2131624326;
    public static int section_footer = 2131624385;
    public static int shop_list = 2131624389;
    public static int spu_info_tag = 2131624392;
}
