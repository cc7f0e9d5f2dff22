/*
 * View id constants for the shop list and product card layouts, used to reach views such as the
 * add-to-cart button, price block, tags and dietary info. Each id is a static int, and the values
 * rise in step with the alphabetical order of the names.
 */
package com.sankuai.sailor.kmp.shop;

public final class ShopIds {
    /**
     * Four consecutive ids, 2131427416 to 2131427419, cover the add button's content, its icon,
     * and the add-to-cart container and view.
     */
    public static int add_button_content = 2131427416;
    public static int add_icon = 2131427417;
    public static int add_to_cart_button_container = 2131427418;
    public static int add_to_cart_button_view = 2131427419;
    public static int available_time = 2131427473;
    public static int available_time_container = 2131427474;
    public static int available_time_icon = 2131427475;
    public static int bottom_divider = 2131427505;
    /**
     * The calorie and dining count ids come in pairs, each with an _inline twin, so the row form
     * and the inline form are separate views with separate ids.
     */
    public static int calorie_healthy_row = 2131427588;
    public static int calorie_text = 2131427589;
    public static int calorie_text_inline = 2131427590;
    public static int card_dining_count_tag = 2131427601;
    public static int card_dining_count_tag_inline = 2131427602;
    public static int card_root = 2131427603;
    public static int cart_count = 2131427606;
    public static int category_title = 2131427608;
    public static int content_bottom_barrier = 2131427712;
    public static int content_container = 2131427713;
    public static int content_row = 2131427716;
    public static int customizable_text = 2131427736;
    public static int delivery_tag_slot = 2131427746;
    public static int delivery_tag_view = 2131427747;
    /**
     * This shares its name with ShopDrawables.dietary_arrow but holds a different value,
     * 2131427764 against 2131231115, because one is a view id and the other is a drawable id; the
     * two cannot be swapped.
     */
    public static int dietary_arrow = 2131427764;
    public static int dietary_content = 2131427765;
    public static int dietary_details_container = 2131427766;
    public static int dietary_info_view = 2131427767;
    public static int dietary_title = 2131427768;
    public static int dietary_title_row = 2131427769;
    public static int dining_count_inline = 2131427771;
    public static int dining_count_row = 2131427772;
    public static int dining_icon = 2131427773;
    public static int dining_icon_inline = 2131427774;
    public static int discount_tag_slot = 2131427781;
    /**
     * final_price, its container and its tag have consecutive values, 2131427882 to 2131427884.
     */
    public static int final_price = 2131427882;
    public static int final_price_container = 2131427883;
    public static int final_price_tag = 2131427884;
    public static int fold_arrow = 2131427917;
    public static int fold_text = 2131427918;
    public static int footer_divider = 2131427920;
    public static int healthy_info_icons_container = 2131427972;
    public static int minus_icon = 2131428350;
    public static int no_more_container = 2131428461;
    public static int no_more_text = 2131428462;
    public static int no_single_container = 2131428463;
    public static int no_single_icon = 2131428464;
    public static int no_single_text = 2131428465;
    public static int origin_price = 2131428498;
    public static int origin_price_row = 2131428499;
    /**
     * The price ids, 2131428585 to 2131428590, cover the block view, the primary row, the tag
     * blocks below and on top, the inline tag container and the tag view.
     */
    public static int price_block_view = 2131428585;
    public static int price_row_primary = 2131428586;
    public static int price_tag_block_below = 2131428587;
    public static int price_tag_block_top = 2131428588;
    public static int price_tag_inline_container = 2131428589;
    public static int price_tag_view = 2131428590;
    public static int product_description = 2131428599;
    public static int product_image = 2131428600;
    public static int product_image_card = 2131428601;
    public static int product_image_overlay = 2131428602;
    public static int product_name = 2131428603;
    public static int product_price = 2131428604;
    public static int recommend_tag_container = 2131428666;
    public static int recommend_tag_icon = 2131428667;
    public static int recommend_tag_text = 2131428668;
    public static int right_column_container = 2131428709;
    public static int right_top_container = 2131428712;
    public static int sale_count_tag = 2131428762;
    public static int service_info_column_container = 2131428834;
    public static int service_info_row_container = 2131428835;
    /**
     * This has the same name as ShopLayouts.shop_list, 2131624389, but this value, 2131428838,
     * identifies a view and not a layout.
     */
    public static int shop_list = 2131428838;
    public static int space_right_anchor = 2131428877;
    /**
     * There are three split point ids, 2131428887 to 2131428889: the base one plus the numbered _1
     * and _2.
     */
    public static int split_point = 2131428887;
    public static int split_point_1 = 2131428888;
    public static int split_point_2 = 2131428889;
    public static int spu_info_tag_view = 2131428893;
    public static int supplement_info_row = 2131428934;
    /**
     * The tag ids, 2131428971 to 2131428976, name the container and an item's root, icon, text,
     * sub text and text line.
     */
    public static int tag_container = 2131428971;
    public static int tag_item_icon = 2131428972;
    public static int tag_item_root = 2131428973;
    public static int tag_item_sub_text = 2131428974;
    public static int tag_item_text = 2131428975;
    public static int tag_item_text_line = 2131428976;
}
