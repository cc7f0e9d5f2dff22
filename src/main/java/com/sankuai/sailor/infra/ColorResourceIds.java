package com.sankuai.sailor.infra;

/**
 * Colour resource ids of the infrastructure (push notifications).
 */
public final class ColorResourceIds {
    public static int sailor_brand_color = com.sankuai.sailor.baseadapter.R.color.sailor_brand_color;
}
