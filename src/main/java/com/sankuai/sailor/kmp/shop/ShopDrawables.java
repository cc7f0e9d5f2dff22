/*
 * Drawable resource ids for the shop views, covering overlays, add and minus icons, arrows,
 * placeholder and error images, and a promotion tag background, all kept as static int fields.
 */
package com.sankuai.sailor.kmp.shop;

public final class ShopDrawables {
    public static int bg_product_image_overlay = 2131230904;
    public static int dietary_arrow = 2131231115;
    public static int fg_press_overlay = 2131231183;
    public static int ic_shop_add = 2131231260;
    public static int ic_shop_advance_sale_warning = 2131231261;
    public static int ic_shop_arrow_bottom_grey = 2131231262;
    public static int ic_shop_default_error = 2131231263;
    public static int ic_shop_default_placeholder = 2131231264;
    public static int ic_shop_minus = 2131231265;
    public static int promotion_tag_bg = 2131231635;
}
